package allapps;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * One letter (laboflauncher_index_item): a header row of the app list, a cell of the letter grid
 * or an entry of the side index.
 */
public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView sectionText;

    public SectionViewHolder(View itemView) {
        super(itemView);
        sectionText = itemView.findViewById(R.id.section_text);
    }
}
