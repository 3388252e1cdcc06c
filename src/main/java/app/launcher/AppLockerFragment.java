package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;

public class AppLockerFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public LinearLayout lockView;
    public LinearLayout appsLayout;
    public String pinCode = "";
    public int screenHeight;
    public int screenWidth;
    public Typeface typeface;

    @SuppressLint({"WrongConstant"})
    public final void refreshAppList() {
        this.appsLayout.setVisibility(0);
        this.appsLayout.removeAllViews();
        ViewGroup lay = new FlowLayout(this.context, null);
        this.appsLayout.addView(lay);
        final ArrayList<AppInfo> list = new ArrayList();
        final ArrayList<String> load = LauncherUtils.getLockedApps(this.context);
        // With no locked packages, a message is shown in place of the grid and nothing else is
        // built.
        if (load.size() == 0) {
            TextView infoTxt = new TextView(this.context);
            infoTxt.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            infoTxt.setGravity(17);
            infoTxt.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
            infoTxt.setTextColor(Color.parseColor("#111111"));
            // Example: 1080 px wide gives 54 px padding. All sizes here use integer percentages of
            // the screen.
            int padding = (this.screenWidth * 5) / 100;
            infoTxt.setPadding(padding, padding, padding, padding);
            infoTxt.setText(R.string.no_apps_found);
            infoTxt.setAlpha(0.7f);
            infoTxt.setTypeface(this.typeface);
            this.appsLayout.addView(infoTxt);
            return;
        }
        // Tiles follow the order of AppInfo.apps, not the stored order. Locked packages missing
        // from AppInfo.apps get no tile.
        for (int j = 0; j < AppInfo.apps.size(); j++) {
            AppInfo item = (AppInfo) AppInfo.apps.get(j);
            if (load.contains(item.packageName)) {
                list.add(item);
            }
        }
        for (int p = 0; p < list.size(); p++) {
            final AppInfo appItem = (AppInfo) list.get(p);
            final LinearLayout v = new LinearLayout(this.context);
            v.setOrientation(1);
            v.setGravity(1);
            // A tile is 24% of screen width (259 px on a 1080 px screen), so about four fit per
            // row.
            v.setLayoutParams(new FrameLayout.LayoutParams(((this.screenWidth * 24) / 100), -2));
            int padding2 = this.screenWidth / 100;
            v.setPadding(padding2, (this.screenHeight * 2) / 100, padding2, padding2);
            ImageView app_ic = new ImageView(this.context);
            // The icon pack chosen in the icon-pack settings is applied here.
            app_ic.setImageDrawable(LauncherUtils.getAppIcon(this.context, appItem.packageName, appItem.className, LauncherUtils.getIconPack(this.context)));
            // The icon is a square of 10% of screen width, for example 108 px on a 1080 px screen.
            app_ic.setLayoutParams(new LinearLayout.LayoutParams((this.screenWidth * 10) / 100, (this.screenWidth * 10) / 100));
            v.addView(app_ic);
            TextView tName = new TextView(this.context);
            tName.setText(appItem.label);
            tName.setTextColor(Color.parseColor("#111111"));
            v.addView(tName);
            tName.setTypeface(this.typeface);
            tName.setGravity(17);
            tName.setPadding(0, this.screenHeight / 100, 0, this.screenWidth / 100);
            tName.setEllipsize(TextUtils.TruncateAt.END);
            tName.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
            tName.setMaxLines(1);
            lay.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Flashes the tile white (-1) for 100 ms, then clears it to transparent and
                    // shrinks it over 400 ms.
                    ViewHelpers.tintWithHandler(v, Color.WHITE).postDelayed(new Runnable() {
                        public final void run() {
                            v.setBackgroundColor(0);
                            v.animate().scaleX(0.0f).setDuration(400);
                            v.animate().scaleY(0.0f).setDuration(400);
                            DockStore task5 = new DockStore(AppLockerFragment.this.context);
                            // Removes this package from the stored APP_LOCKER list and saves it
                            // back before the grid is rebuilt.
                            ArrayList<String> select5 = task5.getList("APP_LOCKER");
                            select5.remove(appItem.packageName);
                            task5.saveList("APP_LOCKER", select5);
                            Toast.makeText(AppLockerFragment.this.context, R.string.app_unlocked, Toast.LENGTH_SHORT).show();
                            // The grid is rebuilt from stored data, so the unlocked tile
                            // disappears in the next pass.
                            AppLockerFragment.this.refreshAppList();
                        }
                    }, 100);
                }
            });
        }
    }

    @Override
    public final void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.laboflauncher_app_locker_frag, viewGroup, false);
        // Screen size is read first because every size below is a percentage of it.
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.typeface = LauncherUtils.getTypeface(this.context);
        this.pinCode = LauncherUtils.getPin(this.context);
        this.lockView = (LinearLayout) view.findViewById(R.id.lock_view);
        this.appsLayout = (LinearLayout) view.findViewById(R.id.lock_apps_lay);
        // The app grid stays hidden until refreshAppList makes it visible.
        this.appsLayout.setVisibility(View.GONE);
        LinearLayout l = new LinearLayout(this.context);
        // Orientation 0 is horizontal and gravity 16 centers the key icon and prompt vertically.
        l.setOrientation(0);
        l.setGravity(16);
        ImageView iv = new ImageView(this.context);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((this.screenWidth * 8) / 100, (this.screenWidth * 8) / 100);
        ll.setMargins((this.screenWidth * 2) / 100, 0, 0, 0);
        iv.setLayoutParams(ll);
        iv.setImageResource(R.drawable.key_icon);
        l.addView(iv);
        TextView tv = new TextView(this.context);
        int padding = (this.screenWidth * 5) / 100;
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
        tv.setText(R.string.enter_pin_cont);
        tv.setTextColor(Color.parseColor("#111111"));
        tv.setTypeface(LauncherUtils.getTypeface(this.context));
        l.addView(tv);
        this.lockView.addView(l);
        final EditText pin = new EditText(this.context);
        LinearLayout.LayoutParams layDesc = new LinearLayout.LayoutParams((this.screenWidth * 50) / 100, -2);
        layDesc.setMargins((this.screenWidth * 3) / 100, 0, (this.screenWidth * 5) / 100, (this.screenWidth * 5) / 100);
        pin.setLayoutParams(layDesc);
        pin.setHint("");
        pin.setPadding((this.screenWidth * 3) / 100, this.screenHeight / 100, (this.screenWidth * 5) / 100, this.screenHeight / 100);
        // The PIN field takes at most 4 characters. Input type 2 is TYPE_CLASS_NUMBER, which
        // brings up a numeric keyboard.
        pin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#10000000"));
        // Stroke width is half a percent of screen width, for example 5 px on a 1080 px screen.
        drawable.setStroke(this.screenWidth / 200, Color.parseColor("#333333"));
        pin.setBackground(drawable);
        pin.setTextColor(Color.parseColor("#111111"));
        pin.setInputType(2);
        this.lockView.addView(pin);
        final Button v = new Button(this.context);
        v.setTextColor(Color.parseColor("#111111"));
        v.setText(getString(R.string.okay_str));
        v.setBackgroundColor(Color.parseColor("#fbfbfb"));
        this.lockView.addView(v);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.screenWidth * 60) / 100, -2);
        // A 60% width with a 15% left margin puts the button in the middle of the screen.
        layoutParams.setMargins((this.screenWidth * 15) / 100, 0, (this.screenWidth * 15) / 100, (this.screenHeight * 2) / 100);
        v.setLayoutParams(layoutParams);
        // The watcher gets this fragment and the PIN field. The OK button starts hidden.
        pin.addTextChangedListener(new PinTextWatcher(this, pin));
        v.setVisibility(View.GONE);
        return view;
    }
}
