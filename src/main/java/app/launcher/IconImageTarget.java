package app.launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The first view goes to the superclass, while the bitmap is set on the second view.
 */
public final class IconImageTarget extends y3.b_2 {
    public final ImageView imageView;
    public final RecentAppsFragment owner;

    public IconImageTarget(RecentAppsFragment recentAppsFragment, ImageView imageView, ImageView imageView2) {

        super(imageView);
        owner = recentAppsFragment;
        this.imageView = imageView2;
    }

    @Override
    public void j(Bitmap bitmap) {
        // Drops the bitmap once the fragment is detached, since getResources on a detached
        // fragment throws.
        if (owner.iconCache != null && owner.isAdded()) {
            k0.e_2 create = new k0.d_2(owner.getResources(), bitmap);
            create.b();
            imageView.setImageDrawable(create);
        }
    }
}
