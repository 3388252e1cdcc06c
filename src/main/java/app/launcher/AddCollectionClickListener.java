/*
 * Builds and shows the add-collection dialog when tapped. It stores the dialog, its progress bar,
 * content layout and adapter in fields of the CategoryFragment reached through the load task, so
 * later code of that fragment works on this dialog. The grid shows one tile per catalog category
 * in KEYS order, each tinted from the fragment's color palette. A second button opens a name
 * dialog whose OK button is handled by AddFragmentClickListener.
 */
package app.launcher;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;

/**
 * The "Add collection" block: a picker of the catalog's collections (a row already on the page is
 * highlighted) and a button for a collection with a name of one's own (AddFragmentClickListener).
 */
public final class AddCollectionClickListener implements View.OnClickListener {
    /**
     * Paired by index with NAMES: KEYS[i] is the stored key of the category labelled NAMES[i], so
     * both arrays must keep the same length and order.
     */
    public static final String[] KEYS = {"FIREBASE_SOCIAL_APPS", "FIREBASE_MEDIA_APPS", "FIREBASE_VIDEO_APPS",
            "FIREBASE_GAME_APPS", "FIREBASE_SHOPPING_APPS", "FIREBASE_KIDS_APPS", "FIREBASE_LIFESTYLE_APPS",
            "FIREBASE_MUSIC_APPS", "FIREBASE_PHOTOS_APPS", "FIREBASE_PRODUCTIVITY_APPS", "FIREBASE_TOOLS_APPS",
            "FIREBASE_BUISNESS_APPS", "FIREBASE_COMMUNICATION_APPS", "FIREBASE_ENTERTAINMENT_APPS",
            "FIREBASE_TRANSPORT_APPS", "FIREBASE_PERSONALIZATION_APPS"};
    public static final int[] NAMES = {R.string.category_social, R.string.category_media, R.string.category_video,
            R.string.category_games, R.string.category_shopping, R.string.category_kids, R.string.category_lifestyle,
            R.string.category_music, R.string.category_photos, R.string.category_productivity, R.string.category_tools,
            R.string.category_buisness, R.string.category_communication, R.string.category_entertainment,
            R.string.category_transport, R.string.category_personalization};

    public final CategoryFragment.LoadCategoriesTask loadTask;

    public AddCollectionClickListener(CategoryFragment.LoadCategoriesTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onClick(View view) {
        // Each tap replaces the fragment's dialog, progressBar, loadingLayout and adapter fields
        // with this new dialog's parts.
        final CategoryFragment fragment = loadTask.outer();
        fragment.dialog = new Dialog(fragment.context);
        fragment.dialog.setContentView(R.layout.laboflauncher_add_collection_dialog);
        fragment.progressBar = fragment.dialog.findViewById(R.id.collection_progress);
        fragment.loadingLayout = fragment.dialog.findViewById(R.id.collection_content);
        RecyclerView list = fragment.dialog.findViewById(R.id.collection_list);
        ArrayList<ShortcutItem> items = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            // label is the stored key, packageName the shown name and order the tint of the icon.
            ShortcutItem item = new ShortcutItem();
            item.label = KEYS[i];
            item.packageName = fragment.getString(NAMES[i]);
            item.icon = ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.add_button, null);
            // Palette colors repeat when there are fewer than 16: with 5 colors, item 7 takes
            // palette entry 2. An empty palette throws ArithmeticException here, because the
            // modulo divides by zero.
            item.order = Color.parseColor(fragment.colorPalette.get(i % fragment.colorPalette.size()));
            items.add(item);
        }
        // CollectionAdapter is an inner class of the fragment, so it is created through the
        // fragment instance.
        fragment.adapter = fragment.new CollectionAdapter(items);
        // Three tiles per row.
        list.setLayoutManager(new GridLayoutManager(fragment.context, 3));
        list.setAdapter(fragment.adapter);
        // ItemsCallback gets the same items list the adapter shows, so both work on one list
        // object.
        ItemAdapter.attach(list, new ItemsCallback(fragment, list, items));
        fragment.dialog.findViewById(R.id.collection_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new name dialog is built on each tap of the custom button; the collection
                // dialog is not dismissed here.
                Dialog nameDialog = new Dialog(fragment.context);
                nameDialog.setContentView(R.layout.laboflauncher_collection_name_dialog);
                EditText input = nameDialog.findViewById(R.id.collection_name_input);
                nameDialog.findViewById(R.id.collection_name_ok).setOnClickListener(new AddFragmentClickListener(fragment, input, nameDialog));
                nameDialog.show();
            }
        });
        fragment.dialog.show();
    }
}
