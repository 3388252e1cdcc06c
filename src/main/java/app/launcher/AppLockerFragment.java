/*
 * Fragment screen for locked apps: a PIN prompt with an input field, and a grid of tiles for the
 * packages that are currently locked. onAttach keeps the context, which onCreateView needs to load
 * the screen size, typeface and stored PIN and to build the prompt; the apps area starts hidden.
 * refreshAppList shows that area and rebuilds it from the locked-app list. Tapping a tile takes
 * its package off the stored lock list and rebuilds the grid again. Text entry in the PIN field is
 * handed to PinTextWatcher along with this fragment.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
    /**
     * Stored PIN, read in onCreateView; it starts as an empty string so the field holds a value
     * before that runs.
     */
    public String pinCode = "";
    /**
     * Display size in pixels, read in onCreateView; every size below is a percentage of these,
     * computed as multiply then divide so integer division keeps precision.
     */
    public int screenHeight;
    public int screenWidth;
    public Typeface typeface;

    @SuppressLint({"WrongConstant"})
    public final void refreshAppList() {
        this.appsLayout.setVisibility(View.VISIBLE);
        this.appsLayout.removeAllViews();
        ViewGroup grid = new FlowLayout(this.context, null);
        this.appsLayout.addView(grid);
        final ArrayList<AppInfo> list = new ArrayList();
        final ArrayList<String> lockedApps = LauncherUtils.getLockedApps(this.context);
        // With nothing locked, a centred message is shown after the grid and the grid itself stays
        // empty.
        if (lockedApps.size() == 0) {
            TextView infoTxt = new TextView(this.context);
            infoTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            infoTxt.setGravity(Gravity.CENTER);
            infoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            infoTxt.setTextColor(Color.parseColor("#111111"));
            // Five percent of the width as padding, e.g. a 1080 px wide screen gives 54 px on each
            // side.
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
            AppInfo item = AppInfo.apps.get(j);
            if (lockedApps.contains(item.packageName)) {
                list.add(item);
            }
        }
        for (int p = 0; p < list.size(); p++) {
            final AppInfo appItem = list.get(p);
            final LinearLayout tile = new LinearLayout(this.context);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            // Tile width is 24 percent of the screen width, so on a 1080 px screen (1080*24)/100 =
            // 259 px, and about four tiles fit per row of a full-width FlowLayout.
            tile.setLayoutParams(new FrameLayout.LayoutParams(((this.screenWidth * 24) / 100), ViewGroup.LayoutParams.WRAP_CONTENT));
            int tilePadding = this.screenWidth / 100;
            // Side and bottom padding are 1 percent of the width and top padding is 2 percent of
            // the height, e.g. 10 px and 46 px on a 1080 x 2340 screen.
            tile.setPadding(tilePadding, (this.screenHeight * 2) / 100, tilePadding, tilePadding);
            ImageView iconView = new ImageView(this.context);
            // The icon pack chosen in the icon-pack settings is applied here.
            iconView.setImageDrawable(LauncherUtils.getAppIcon(this.context, appItem.packageName, appItem.className, LauncherUtils.getIconPack(this.context)));
            // Square icon at 10 percent of the width, 108 px on a 1080 px screen.
            iconView.setLayoutParams(new LinearLayout.LayoutParams((this.screenWidth * 10) / 100, (this.screenWidth * 10) / 100));
            tile.addView(iconView);
            TextView nameView = new TextView(this.context);
            nameView.setText(appItem.label);
            nameView.setTextColor(Color.parseColor("#111111"));
            tile.addView(nameView);
            nameView.setTypeface(this.typeface);
            nameView.setGravity(Gravity.CENTER);
            nameView.setPadding(0, this.screenHeight / 100, 0, this.screenWidth / 100);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            nameView.setMaxLines(1);
            grid.addView(tile);
            tile.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Flashes the tile white for 100 ms, then clears it to transparent and
                    // shrinks it over 400 ms.
                    ViewHelpers.tintWithHandler(tile, Color.WHITE).postDelayed(new Runnable() {
                        public final void run() {
                            tile.setBackgroundColor(Color.TRANSPARENT);
                            tile.animate().scaleX(0.0f).setDuration(400);
                            tile.animate().scaleY(0.0f).setDuration(400);
                            // The package is removed from the list stored under the APP_LOCKER key
                            // and the list is saved back; remove does nothing when the package is
                            // already absent.
                            DockStore store = new DockStore(AppLockerFragment.this.context);
                            ArrayList<String> storedList = store.getList("APP_LOCKER");
                            storedList.remove(appItem.packageName);
                            store.saveList("APP_LOCKER", storedList);
                            Toast.makeText(AppLockerFragment.this.context, R.string.app_unlocked, Toast.LENGTH_SHORT).show();
                            // The grid is then rebuilt at once, which removes the shrinking tile
                            // along with every other view in appsLayout.
                            AppLockerFragment.this.refreshAppList();
                        }
                    }, 100);
                }
            });
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Builds the lock screen into lock_view: a row with the key icon and prompt, then the PIN
        // field, then the OK button.
        View view = layoutInflater.inflate(R.layout.laboflauncher_app_locker_frag, viewGroup, false);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.typeface = LauncherUtils.getTypeface(this.context);
        this.pinCode = LauncherUtils.getPin(this.context);
        this.lockView = view.findViewById(R.id.lock_view);
        this.appsLayout = view.findViewById(R.id.lock_apps_lay);
        // Hidden until refreshAppList makes it visible.
        this.appsLayout.setVisibility(View.GONE);
        LinearLayout promptRow = new LinearLayout(this.context);
        // The key icon and prompt are centred vertically.
        promptRow.setOrientation(LinearLayout.HORIZONTAL);
        promptRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView keyIcon = new ImageView(this.context);
        // Key icon is a square 8 percent of the width, with a 2 percent left margin.
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams((this.screenWidth * 8) / 100, (this.screenWidth * 8) / 100);
        keyParams.setMargins((this.screenWidth * 2) / 100, 0, 0, 0);
        keyIcon.setLayoutParams(keyParams);
        keyIcon.setImageResource(R.drawable.key_icon);
        promptRow.addView(keyIcon);
        TextView prompt = new TextView(this.context);
        int padding = (this.screenWidth * 5) / 100;
        prompt.setPadding(padding, padding, padding, padding);
        prompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        prompt.setText(R.string.enter_pin_cont);
        prompt.setTextColor(Color.parseColor("#111111"));
        prompt.setTypeface(LauncherUtils.getTypeface(this.context));
        promptRow.addView(prompt);
        this.lockView.addView(promptRow);
        final EditText pin = new EditText(this.context);
        // PIN field is half the screen width, e.g. 540 px on a 1080 px screen.
        LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams((this.screenWidth * 50) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        pinParams.setMargins((this.screenWidth * 3) / 100, 0, (this.screenWidth * 5) / 100, (this.screenWidth * 5) / 100);
        pin.setLayoutParams(pinParams);
        pin.setHint("");
        pin.setPadding((this.screenWidth * 3) / 100, this.screenHeight / 100, (this.screenWidth * 5) / 100, this.screenHeight / 100);
        // The PIN field takes at most 4 characters. A number input brings up a numeric keyboard.
        pin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        GradientDrawable drawable = new GradientDrawable();
        // Fill is black at alpha 0x10 of 0xFF, a faint grey, with a border screenWidth/200 wide,
        // which is 5 px on a 1080 px screen.
        drawable.setColor(Color.parseColor("#10000000"));
        drawable.setStroke(this.screenWidth / 200, Color.parseColor("#333333"));
        pin.setBackground(drawable);
        pin.setTextColor(Color.parseColor("#111111"));
        pin.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.lockView.addView(pin);
        final Button okButton = new Button(this.context);
        okButton.setTextColor(Color.parseColor("#111111"));
        okButton.setText(getString(R.string.okay_str));
        okButton.setBackgroundColor(Color.parseColor("#fbfbfb"));
        this.lockView.addView(okButton);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.screenWidth * 60) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((this.screenWidth * 15) / 100, 0, (this.screenWidth * 15) / 100, (this.screenHeight * 2) / 100);
        okButton.setLayoutParams(layoutParams);
        // Each edit of the field goes to PinTextWatcher, which receives this fragment and the
        // field.
        pin.addTextChangedListener(new PinTextWatcher(this, pin));
        // The OK button is added and sized but left gone.
        okButton.setVisibility(View.GONE);
        return view;
    }
}
