package app.launcher;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;

/**
 * Tapping an app tile highlights it briefly, then writes the app into a slot of the current home
 * page.
 */
public final class AddToHomeClickListener implements View.OnClickListener {
    public final HomeFragment launcher;
    public final LinearLayout tileView;
    public final AppInfo item;
    public final FlowLayout flowContainer;

    public AddToHomeClickListener(HomeFragment launcher, LinearLayout view, AppInfo item, FlowLayout flowLayout) {

        this.launcher = launcher;
        tileView = view;
        this.item = item;
        flowContainer = flowLayout;
    }

    @Override
    public void onClick(View view) {
        // Animate tap
        tileView.setBackgroundColor(LauncherUtils.getThemeColor(HomeFragment.appContext));

        // The 100 ms delay leaves the highlight visible before it is cleared.
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {

                tileView.setBackgroundColor(Color.TRANSPARENT);

                String packageName = item.packageName;
                String className = item.className;
                ArrayList<String> pageItems = launcher.itemStore.getList(launcher.pageId);
                ArrayList<Integer> slotOrder = LauncherUtils.getEmptySlots();

                // Put the app into the first empty slot, or over the first slot holding a hidden app
                for (int slot : slotOrder) {
                    // Slots are visited in getEmptySlots' order, not by index. An entry is a
                    // "//"-separated string whose second field is the package.
                    String entry = pageItems.get(slot);
                    if (entry.contains("TAG_APP") && LauncherUtils.getHiddenApps(HomeFragment.appContext).contains(entry.split("//")[1])) {
                        Toast.makeText(HomeFragment.appContext, packageName, Toast.LENGTH_SHORT).show();
                    } else if (!entry.equalsIgnoreCase("TAG_EMPTY")) {
                        continue;
                    }
                    // New entry layout is TAG_APP//package//class//0.0//0.0. If no slot qualifies,
                    // the page is saved unchanged and no toast tells of an add.
                    pageItems.set(slot, "TAG_APP" + "//" + packageName + "//" + className + "//0.0//0.0");
                    Toast.makeText(HomeFragment.appContext, item.label + launcher.getString(R.string.added_to_home), Toast.LENGTH_SHORT).show();
                    break;
                }

                // Saved before refreshPage so the redraw reads the new list.
                launcher.itemStore.saveList(launcher.pageId, pageItems);
                launcher.reloadHomeItems();
                flowContainer.setAlpha(1.0f);
            }
        }, 100);
    }
}
