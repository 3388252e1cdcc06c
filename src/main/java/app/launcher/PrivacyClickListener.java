/*
 * Click handler that opens the privacy screen.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Activity_Privacy;

public final class PrivacyClickListener implements View.OnClickListener {
    public final Context context;

    public PrivacyClickListener(Context theContext) {
        this.context = theContext;
    }

    @Override
    public void onClick(View view) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the stored context should be an Activity.
        context.startActivity(new Intent(context, Activity_Privacy.class));
    }
}
