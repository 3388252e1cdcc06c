package app.launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads into the image view given to the superclass, but shows the result in the second image
 * view.
 */
public final class BitmapImageTarget extends y3.b_2 {
    public final ImageView imageView;

    public BitmapImageTarget(HomeFragment homeScreenActivity, ImageView imageView2, ImageView imageView3) {
        super(imageView2);
        this.imageView = imageView3;
    }

    @Override
    public final void j(Bitmap bitmap) {
        // The bitmap is wrapped and b() is applied before the drawable is shown.
        k0.e_2 rounded = new k0.d_2(HomeFragment.appContext.getResources(), bitmap);
        rounded.b();
        this.imageView.setImageDrawable(rounded);
    }
}
