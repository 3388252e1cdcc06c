/*
 * Builds a page with a single text button that starts the system live-wallpaper chooser, and
 * places a native ad in the layout's banner container. onAttach stores the context before
 * onCreateView runs, and onCreateView reads it for the button's typeface and for the error toast
 * shown on click.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.NativeAdHelper;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * Settings page for live wallpapers: its button opens the system live-wallpaper chooser.
 */
public class LiveWallpaperFragment extends Fragment {
    public Context context;
    public TextView chooseView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attach comes before onCreateView in the fragment lifecycle, so the typeface lookup and
        // the click toast find this field set.
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.laboflauncher_live_wallpaper_frag, viewGroup, false);
        // The ad helper gets the banner container, the host activity and the number 2.
        NativeAdHelper.showNativeAd((ViewGroup) view.findViewById(R.id.banner_container), requireActivity(), 2);
        this.chooseView = view.findViewById(R.id.choose_live_wall);
        this.chooseView.setTypeface(LauncherUtils.getTypeface(this.context));
        this.chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                try {
                    startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed activity handles the chooser action, so the tap does
                    // not crash the launcher.
                    Toast.makeText(context, "no activity found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
