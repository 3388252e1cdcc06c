package app.launcher;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

public final class HideLauncherViewsRunnable implements Runnable {
    @Override
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    public final void run() {
        // Both views are static fields of the main activity and must be set before this runs: the
        // calendar panel is hidden and loses the taskbar colour it got when the clock opened it.
        Laboflauncher_MainActivity.rl_calendar.setVisibility(View.GONE);
        Laboflauncher_MainActivity.mcalendar.setBackgroundColor(Color.TRANSPARENT);
    }
}
