/*
 * Holds the three views of one app row. They are looked up by id once, when the holder is created,
 * so binding code can set them without searching the view tree again.
 */
package allapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * One app row of the Start menu list (laboflauncher_list_item): icon tile and name.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final View itemLayout;
    public final ImageView icon;
    public final TextView name;

    public AppViewHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.item_layout);
        icon = itemView.findViewById(R.id.app_icon);
        name = itemView.findViewById(R.id.app_name);
    }
}
