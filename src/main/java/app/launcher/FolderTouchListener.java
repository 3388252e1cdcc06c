package app.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FolderActivity;

import util.ListUtils;

public final class FolderTouchListener implements View.OnTouchListener {
    public final Laboflauncher_FolderActivity activity;
    public final RelativeLayout layout;

    public FolderTouchListener(Laboflauncher_FolderActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Down: stores the gap between the view's position and the finger, so later
            // moves keep that gap and the view does not jump under the finger.
            case MotionEvent.ACTION_DOWN:
                this.activity.dragOffsetX = view.getX() - motionEvent.getRawX();
                this.activity.dragOffsetY = view.getY() - motionEvent.getRawY();
                break;
            // Up: saves the layout's final size as strings under the activity's keys.
            // commit() writes synchronously, once per key.
            case MotionEvent.ACTION_UP:
                this.activity.prefsEditor.putString(this.activity.widthKey, "" + this.layout.getWidth()).commit();
                this.activity.prefsEditor.putString(this.activity.heightKey, "" + this.layout.getHeight()).commit();
                break;
            case MotionEvent.ACTION_MOVE:
                // Shifts both axes back by 5% of screen width; the width is used for Y too. For a
                // width of 1080 that is 54 px.
                float rawX = motionEvent.getRawX() + this.activity.dragOffsetX - this.activity.screenWidth * 5 / 100;
                float rawY = motionEvent.getRawY() + this.activity.dragOffsetY - this.activity.screenWidth * 5 / 100;
                // Moves that would put the view left of 30% width or above 25% height are ignored;
                // the view stays where it was.
                if (rawX > this.activity.screenWidth * 30 / 100 && rawY > this.activity.screenHeight * 25 / 100) {
                    view.animate().x(rawX).y(rawY).setDuration(0).start();
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(ListUtils.clamp(this.activity.screenWidth, 5, 100, (int) (motionEvent.getRawX() + this.activity.dragOffsetX)), ListUtils.clamp(this.activity.screenWidth, 5, 100, (int) (motionEvent.getRawY() + this.activity.dragOffsetY))));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            // Only down, up, move and cancel are consumed.
            default:
                return false;
        }
        return true;
    }
}
