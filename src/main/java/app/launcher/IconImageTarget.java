package app.launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * The first view goes to the superclass, while the bitmap is set on the second view.
 */
public final class IconImageTarget extends BitmapImageViewTarget {
    public final ImageView imageView;
    public final RecentAppsFragment owner;

    public IconImageTarget(RecentAppsFragment recentAppsFragment, ImageView imageView, ImageView imageView2) {

        super(imageView);
        owner = recentAppsFragment;
        this.imageView = imageView2;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // Drops the bitmap once the fragment is detached, since getResources on a detached
        // fragment throws.
        if (owner.iconCache != null && owner.isAdded()) {
            RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(owner.getResources(), bitmap);
            create.setCircular(true);
            imageView.setImageDrawable(create);
        }
    }
}
