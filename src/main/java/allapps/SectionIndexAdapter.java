package allapps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;

/**
 * The side index of the Start menu: one letter per section; a tap jumps the list to it.
 */
public class SectionIndexAdapter extends RecyclerView.Adapter<SectionViewHolder> {

    public interface IndexCallback {
        void scrollToSection(View v);
    }

    public final ArrayList<String> letters;
    public final IndexCallback callback;

    public SectionIndexAdapter(ArrayList<String> letters, IndexCallback callback) {
        this.letters = letters;
        this.callback = callback;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        holder.sectionText.setText(letters.get(position));
        holder.sectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.scrollToSection(v);
                afterJump();
            }
        });
    }

    /** Runs after a tapped letter has jumped the list to its section. */
    void afterJump() {
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }
}
