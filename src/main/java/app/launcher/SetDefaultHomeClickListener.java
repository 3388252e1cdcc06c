package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SetAsDefault;

/**
 * "Set as default home" row of the home menu: 200 ms after the tap the menu closes and the screen
 * that asks to make this launcher the default home opens, the same one the first-run notification
 * opens.
 */
public final class SetDefaultHomeClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final Context context;

    public SetDefaultHomeClickListener(LinearLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        layout.setBackgroundColor(Color.WHITE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                if (HomeFragment.popupMenu != null) {
                    HomeFragment.popupMenu.dismiss();
                }
                context.startActivity(new Intent(context, Laboflauncher_SetAsDefault.class));
            }
        }, 200);
    }
}
