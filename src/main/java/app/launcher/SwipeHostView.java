/*
 * Widget host view that reads the touch stream itself to turn gestures over a widget into launcher
 * navigation. onInterceptTouchEvent records where and when a press starts. On release it compares
 * the travel against a 50 px threshold to page the static home pager, open the apps panel, or
 * start the search activity. Gestures it handles return true, so the hosted widget does not
 * receive that release. Its long-click listener is kept in its own field and called from the same
 * release check.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import allapps.AllAppsFragment;

import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;

public final class SwipeHostView extends AppWidgetHostView {
    /**
     * Press start time and point, set on ACTION_DOWN and read on ACTION_UP.
     */
    public long lastTouchTime;
    public Context context;
    public float downX = 0.0f;
    public float downY = 0.0f;
    public OnLongClickListener longClickListener;

    public SwipeHostView(Context context) {
        super(context);
        this.context = context;
    }

    public View getDefaultView() {
        return super.getDefaultView();
    }

    // Horizontal swipes page the home pager, an upward swipe opens the apps panel,
    // a downward swipe opens search and a press longer than 200 ms counts as a long click.
    @SuppressLint("WrongConstant")
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean longClicked = false;
        try {
            // Other actions than down and up fall through and return false.
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                this.lastTouchTime = System.currentTimeMillis();
                // Stops parent views such as the pager from taking over the gesture, so this view
                // still sees the release.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
            } else if (action == MotionEvent.ACTION_UP) {
                long pressTime = System.currentTimeMillis() - this.lastTouchTime;
                // The long click fires on release, not while the finger is held, and a long swipe
                // still runs its swipe action afterwards. A null listener throws and lands in the
                // catch, which returns false.
                if (pressTime > 200) {
                    this.longClickListener.onLongClick(this);
                    longClicked = true;
                }
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                float startX = this.downX;
                // Horizontal travel is tested first, so a diagonal swipe that is over 50 px on
                // both axes pages. For example, down at x 300 and up at x 200 gives 100 > 50, so
                // the next page is shown.
                if (startX - x > 50.0f) {
                    if (Laboflauncher_MainActivity.pager != null) {
                        Laboflauncher_MainActivity.pager.setCurrentItem(Laboflauncher_MainActivity.pager.getCurrentItem() + 1);
                    }
                    return true;
                } else if (x - startX > 50.0f) {
                    if (Laboflauncher_MainActivity.pager != null) {
                        Laboflauncher_MainActivity.pager.setCurrentItem(Laboflauncher_MainActivity.pager.getCurrentItem() - 1);
                    }
                    return true;
                } else {
                    float startY = this.downY;
                    if (startY - y > 50.0f) {
                        Laboflauncher_MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                        Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.GONE);
                        YoYo.with(Techniques.SlideInUp).duration(300).playOn(Laboflauncher_MainActivity.allAppsLayout);
                        View view = AllAppsFragment.allAppsLayout;
                        if (view != null) {
                            // Starts the panel content 300 px low; after 150 ms SlideUpRunnable
                            // lifts it to y -80 and then settles it at 0, giving a small
                            // overshoot.
                            view.setY(300.0f);
                            new Handler().postDelayed(new SlideUpRunnable(), 150);
                        }
                        return true;
                    } else if (y - startY > 50.0f) {
                        Intent intent = new Intent(this.context, Laboflauncher_SearchActivity2.class);
                        // A new task, because this context may not be an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.context.startActivity(intent);
                        return true;
                    }
                }
                // Reset only on releases that matched no swipe; the next ACTION_DOWN overwrites
                // them in any case.
                this.downX = 0.0f;
                this.downY = 0.0f;
                return longClicked;
            }
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    public static final class SlideUpRunnable implements Runnable {
        public final void run() {
            AllAppsFragment.allAppsLayout.animate().withEndAction(new SlideDownRunnable()).y(-80.0f);
        }

        public static final class SlideDownRunnable implements Runnable {
            public final void run() {
                AllAppsFragment.allAppsLayout.animate().setDuration(200).y(0.0f);
            }
        }
    }
}
