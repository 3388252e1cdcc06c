package allapps;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

/**
 * The letter grid that a header tap opens (IndexItemClickListener). A tapped letter jumps the list
 * to its section, and the grid zooms away as it does on Back in the main activity: the list and
 * the left strip come back.
 */
public final class SectionGridAdapter extends SectionIndexAdapter {

    public interface GridCallback extends SectionIndexAdapter.IndexCallback {
    }

    public SectionGridAdapter(ArrayList<String> letters, GridCallback callback) {
        super(letters, callback);
    }

    @Override
    void afterJump() {
        AllAppsFragment.indexGrid.animate().scaleX(1.5f).setDuration(250L);
        AllAppsFragment.indexGrid.animate().scaleY(1.5f).setDuration(250L);
        AllAppsFragment.indexGrid.animate().alpha(0.2f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AllAppsFragment.indexGrid.setVisibility(View.GONE);
                AllAppsFragment.allAppsLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(100L).playOn(AllAppsFragment.allAppsLayout);
                YoYo.with(Techniques.SlideInLeft).duration(200L).playOn(AllAppsFragment.leftLayout);
            }
        }, 250L);
    }
}
