/*
 * Handles a tap on a letter header. It flashes the header's background, then after 100 ms, if the
 * letter grid is hidden, shows the grid, hides the list, slides the left bar out and zooms the
 * grid in.
 */
package allapps;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class IndexItemClickListener implements View.OnClickListener {
    public final SectionViewHolder holder;

    public IndexItemClickListener(SectionViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.sectionText.setBackgroundColor(Color.parseColor("#10fbfbfb"));
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                holder.sectionText.setBackgroundColor(Color.TRANSPARENT);
                // Nothing happens when the grid is already showing; all the views here are reached
                // through the fragment's static fields.
                if (AllAppsFragment.indexGrid.getVisibility() == View.GONE) {
                    AllAppsFragment.indexGrid.setVisibility(View.VISIBLE);

                    AllAppsFragment.allAppsLayout.setVisibility(View.GONE);
                    YoYo.with(Techniques.SlideOutLeft)
                            .duration(300)
                            .playOn(AllAppsFragment.leftLayout);
                    // The grid starts at twice its size and shrinks to normal over 200 ms while
                    // fading to full opacity.
                    AllAppsFragment.indexGrid.setScaleX(2f);
                    AllAppsFragment.indexGrid.setScaleY(2f);

                    AllAppsFragment.indexGrid.animate().alpha(1f);
                    AllAppsFragment.indexGrid.animate().scaleX(1f).setDuration(200);
                    AllAppsFragment.indexGrid.animate().scaleY(1f).setDuration(200);
                }

            }
        };
        handler.postDelayed(r, 100);
    }
}
