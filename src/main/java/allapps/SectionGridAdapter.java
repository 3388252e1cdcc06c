package allapps;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import util.ViewInflater;

import java.util.ArrayList;

/**
 * The letter grid that a header tap opens (IndexItemClickListener). A tapped letter jumps the list
 * to its section, and the grid zooms away as it does on Back in the main activity: the list and
 * the left strip come back.
 */
public final class SectionGridAdapter extends RecyclerView.Adapter<SectionViewHolder> {

    public interface GridCallback {
        void scrollToSection(View v);
    }

    public final ArrayList<String> letters;
    public final GridCallback callback;

    public SectionGridAdapter(ArrayList<String> letters, GridCallback callback) {
        this.letters = letters;
        this.callback = callback;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(ViewInflater.inflate(parent, R.layout.laboflauncher_index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        holder.sectionText.setText(letters.get(position));
        holder.sectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.scrollToSection(v);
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
        });
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }
}
