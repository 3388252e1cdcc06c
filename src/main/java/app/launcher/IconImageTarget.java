/*
 * A Glide bitmap target that loads through one ImageView but shows the result, cropped to a
 * circle, on another. The bitmap is dropped when the owner fragment's iconCache is null or the
 * fragment is not added, since getResources is then not used on a detached fragment.
 * super.setResource is not called, so this override never sets a bitmap on loadView.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class IconImageTarget extends BitmapImageViewTarget {
    public final ImageView imageView;
    public final RecentAppsFragment owner;

    public IconImageTarget(RecentAppsFragment owner, ImageView loadView, ImageView shownView) {

        super(loadView);
        this.owner = owner;
        this.imageView = shownView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        if (owner.iconCache != null && owner.isAdded()) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(owner.getResources(), bitmap);
            rounded.setCircular(true);
            imageView.setImageDrawable(rounded);
        }
    }
}
