/*
 * Applies the tapped font. The key font_<position> is written to the mypref preferences under
 * getTypeface, and a toast confirms the change. LauncherUtils.reloadHome is then set and the main
 * launcher activity is started. The position is the row index given by FontAdapter at bind time.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;


import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

public final class FontSelectListener implements View.OnClickListener {
    public final int position;
    public final FontPickerFragment.FontAdapter adapter;

    public FontSelectListener(FontPickerFragment.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onClick(View view) {
        if (!LauncherUtils.isPremium(this.adapter.fragment.context)) {
            this.adapter.fragment.requireActivity();
        }
        Context context = this.adapter.fragment.context;
        // Row 3, the first asset font, gives font_3.
        String typefaceKey = new StringBuilder("font_").append(position).toString();
        // commit writes synchronously, so the choice is stored before the toast and the new
        // activity start.
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("getTypeface", typefaceKey).commit();
        Toast.makeText(this.adapter.fragment.context, R.string.font_changed, Toast.LENGTH_SHORT).show();
        // The flag is raised before startActivity, so it is already true when the main activity
        // launches.
        LauncherUtils.reloadHome = true;
        this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.context, Laboflauncher_MainActivity.class));
    }
}
