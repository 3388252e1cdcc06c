/*
 * Drives a home-screen folder tile. A long press opens the item menu at the inherited initialX and
 * initialY touch point, records the page the drag starts from, tags the view and starts a drag
 * with the view as local state. A tap shrinks the tile to 95% for 100 ms, then restores it and
 * opens the folder activity for folderNames[1] on this page.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FolderActivity;

public final class FolderDragHandler extends LongPressTouchListener
{
    public final HomeFragment homeFragment;
    public final LinearLayout folderView;
    public final String[] folderNames;

    @Override
    public void onLongPress()
    {
        homeFragment.showItemMenu(folderView, folderView.getId(), initialX, initialY, true);
        LauncherUtils.dragSourcePage = homeFragment.pageId;
        // The tag and dragSourcePage are both set before the drag starts, so they are in place for
        // the drag events that follow.
        folderView.setTag("DRAG_VIEW_FOLDER");

        HomeFragment.ItemDragShadow shadow = new HomeFragment.ItemDragShadow(folderView);
        // No ClipData is passed; the folder view itself travels as the drag's local state.
        folderView.startDragAndDrop(null, shadow, folderView, View.DRAG_FLAG_OPAQUE);
        // The tile is hidden while the drag shadow stands in for it.
        folderView.setVisibility(View.INVISIBLE);
    }

    public FolderDragHandler(HomeFragment homeFragment, Context context, LinearLayout folderView, String[] folderNames)
    {
        super(context);

        this.homeFragment = homeFragment;
        this.folderView = folderView;
        this.folderNames = folderNames;
    }

    @Override
    public void onTap()
    {
        folderView.setScaleX(0.95f);
        folderView.setScaleY(0.95f);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                folderView.setScaleX(1.0f);
                folderView.setScaleY(1.0f);

                Intent intent = new Intent(context, Laboflauncher_FolderActivity.class);
                // Uses the second element of folderNames as the folder's name.
                intent.putExtra("folder_name", folderNames[1]);
                intent.putExtra("home_name", homeFragment.pageId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                homeFragment.startActivity(intent);
            }
        }, 100);
    }
}
