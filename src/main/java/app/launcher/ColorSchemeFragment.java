/*
 * Screen offering two grids of colour swatches, one for the dock and one for the accent colour,
 * built at runtime from hex strings. Each swatch is a square ImageView sized from the screen
 * width, wrapped in a padded RelativeLayout and added to a FlowLayout. Tapping a dock swatch
 * stores its hex string under "dock_color_code" in the "mypref" preferences, while tapping an
 * accent swatch hands off to ColorSwatchListener, which stores the parsed int under
 * "accent_color". Both paths then set LauncherUtils.reloadHome and restart the main activity about
 * 100 ms later.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.NativeAdHelper;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ColorSchemeFragment extends Fragment {
    public LinearLayout mainLayout;
    public ArrayList<String> dockColors;
    public ArrayList<String> accentColors;
    public Context context;
    public Typeface typeface;
    public FlowLayout secondSwatches, firstSwatches;
    public TextView secondTitle, firstTitle;
    public int screenWidth, screenHeight;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreateView and the swatch listeners use this context for views,
        // preferences and toasts.
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.laboflauncher_color_scheme, viewGroup, false);
        NativeAdHelper.showNativeAd((ViewGroup) view.findViewById(R.id.banner_container), requireActivity(), 2);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        this.typeface = LauncherUtils.getTypeface(this.context);
        this.dockColors = new ArrayList();
        this.accentColors = new ArrayList();
        this.mainLayout = view.findViewById(R.id.mainlay);
        this.secondTitle = view.findViewById(R.id.choose_color_1);
        this.secondSwatches = view.findViewById(R.id.color_flow_1);
        this.firstTitle = view.findViewById(R.id.choose_color_0);
        this.firstSwatches = view.findViewById(R.id.color_flow_0);
        // Padding of 3% of screen width on every side; a 1080 px wide screen gives 3240 / 100 = 32
        // px, since integer division truncates.
        this.mainLayout.setPadding(((screenWidth * 3)) / 100, ((screenWidth * 3)) / 100, ((screenWidth * 3)) / 100, ((screenWidth * 3)) / 100);


        this.secondTitle.setTypeface(this.typeface);
        this.firstTitle.setTypeface(this.typeface);
        // The dock title gets 5% of screen height above it, 96 px on a 1920 px tall screen, and 1%
        // below it, 19 px.
        this.secondTitle.setPadding(0, (screenHeight * 5) / 100, 0, screenHeight / 100);
        this.firstTitle.setPadding(0, screenHeight / 100, 0, screenHeight / 100);
        // Dock colours in display order; each must be a string Color.parseColor accepts, or
        // building the view throws.
        this.dockColors.add("#3c3f42");
        this.dockColors.add("#202021");
        this.dockColors.add("#5c3a3a");
        this.dockColors.add("#5c4f3a");
        this.dockColors.add("#585c3a");
        this.dockColors.add("#495c3a");
        this.dockColors.add("#3a5c3c");
        this.dockColors.add("#3a5c50");
        this.dockColors.add("#3a595c");
        this.dockColors.add("#3a485c");
        this.dockColors.add("#3a3c5c");
        this.dockColors.add("#493a5c");
        this.dockColors.add("#523a5c");
        this.dockColors.add("#5c3a5b");
        // Accent colours, also in display order; they fill the first flow layout.
        this.accentColors.add("#A4C400");
        this.accentColors.add("#60A917");
        this.accentColors.add("#008A00");
        this.accentColors.add("#00ABA9");
        this.accentColors.add("#1BA1E2");
        this.accentColors.add("#0050EF");
        this.accentColors.add("#6A00FF");
        this.accentColors.add("#AA00FF");
        this.accentColors.add("#F472D0");
        this.accentColors.add("#D80073");
        this.accentColors.add("#A20025");
        this.accentColors.add("#E51400");
        this.accentColors.add("#FA6800");
        this.accentColors.add("#F0A30A");
        this.accentColors.add("#E3C800");
        this.accentColors.add("#6D8764");
        this.accentColors.add("#647687");
        this.accentColors.add("#76608A");
        // Dock swatches go into secondSwatches, the layout under the second title.
        Iterator it = this.dockColors.iterator();
        while (it.hasNext()) {
            // Final so the anonymous click listener below can capture the exact string it saves.
            final String color = (String) it.next();
            int colorValue = Color.parseColor(color);
            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            relativeLayout.setPadding((screenWidth) / 100, (screenWidth) / 100, (screenWidth) / 100, (screenWidth) / 100);
            ImageView imageView = new ImageView(this.context);
            // Square swatch of 10% of screen width, 108 px on a 1080 px screen, inside 1% padding,
            // 10 px.
            imageView.setLayoutParams(new ViewGroup.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100));
            imageView.setBackgroundColor(colorValue);
            relativeLayout.addView(imageView);
            this.secondSwatches.addView(relativeLayout);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {

                    // commit writes synchronously, so the preference is saved before the delayed
                    // restart is even posted.
                    context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("dock_color_code", color).commit();
                    Toast.makeText(context, "Color Scheme Changed", Toast.LENGTH_SHORT).show();
                    // The restart runs 100 ms later on the UI thread's looper; isAdded guards
                    // against the fragment having been detached in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LauncherUtils.reloadHome = true;
                            if (isAdded()) startActivity(new Intent(context, Laboflauncher_MainActivity.class));
                        }
                    }, 100);
                }
            });
        }
        Iterator accentIterator = this.accentColors.iterator();
        while (accentIterator.hasNext()) {
            String accentColor = (String) accentIterator.next();
            int accentValue = Color.parseColor(accentColor);
            RelativeLayout accentLayout = new RelativeLayout(this.context);
            accentLayout.setPadding((screenWidth) / 100, (screenWidth) / 100, (screenWidth) / 100, (screenWidth) / 100);
            ImageView accentView = new ImageView(this.context);
            accentView.setLayoutParams(new ViewGroup.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100));
            accentView.setBackgroundColor(accentValue);
            accentLayout.addView(accentView);
            this.firstSwatches.addView(accentLayout);


            // ColorSwatchListener receives this fragment, for its context, and the container
            // passed to onCreateView; a null container makes it skip the relaunch.
            accentView.setOnClickListener(new ColorSwatchListener(this, accentColor, viewGroup));
        }
        return view;
    }
}
