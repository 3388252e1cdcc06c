/*
 * Each page is an ImageView built on demand for one path. Glide loads the file into it, and the
 * view itself is the key the pager keeps; destroyItem removes that view when the pager drops the
 * page.
 */
package imageviewer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * One full-screen page per image path of the image viewer.
 */
public class ImageViewerPagerAdapter extends PagerAdapter {

    private final Activity activity;

    /**
     * The list is held by reference, so the page count follows it. As with any PagerAdapter,
     * changes to it need notifyDataSetChanged.
     */
    private final ArrayList<String> paths;

    public ImageViewerPagerAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity test works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(new File(paths.get(position))).into(image);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
