package com.welrovan.prowhitetheme.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.format.DateFormat;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_DigitalClock.Laboflauncher_CustomDigitalClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The taskbar clock view shows the current time as soon as it is on screen, in the format it is given. */
@RunWith(RobolectricTestRunner.class)
public class DigitalClockTest {
    @Test
    public void showsCurrentTimeWhenAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Laboflauncher_CustomDigitalClock clock =
                new Laboflauncher_CustomDigitalClock(activity, Robolectric.buildAttributeSet().build());
        clock.setFormat("HH:mm");
        activity.setContentView(clock);
        assertEquals(DateFormat.format("HH:mm", System.currentTimeMillis()).toString(), clock.getText().toString());
    }
}
