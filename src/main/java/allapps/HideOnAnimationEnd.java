package allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

/**
 * Used when the all-apps view slides out. It becomes GONE only after the slide has finished, and
 * the home widget row comes back, as when the Start button or Back closes the panel.
 */
public final class HideOnAnimationEnd extends AnimatorListenerAdapter {

    @SuppressLint("WrongConstant")
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Laboflauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
        Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.VISIBLE);
    }
}
