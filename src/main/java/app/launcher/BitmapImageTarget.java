/*
 * Glide target that loads into one ImageView and shows the result as a circular image in another.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class BitmapImageTarget extends BitmapImageViewTarget {
    public final ImageView imageView;

    public BitmapImageTarget(Fragment fragment, ImageView loadView, ImageView shownView) {
        super(loadView);
        this.imageView = shownView;
    }

    @Override
    public final void setResource(Bitmap bitmap) {
        // The bitmap is wrapped and made circular before the drawable is shown.
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(this.imageView.getResources(), bitmap);
        rounded.setCircular(true);
        this.imageView.setImageDrawable(rounded);
    }
}
