/*
 * A TextView that shows the current time and refreshes itself about once per second while it is
 * attached to a window. Attaching creates a Handler and a Runnable that reposts itself, then runs
 * it at once, so the text is set right away. Each run reformats the shared Calendar with the
 * current pattern and schedules the next run near the next whole second. Detaching sets a flag
 * that makes the next run do nothing and stop reposting.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_DigitalClock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

@SuppressLint("AppCompatCustomView")
public class Laboflauncher_CustomDigitalClock extends TextView {
    public Calendar calendar;
    public boolean detached;
    /**
     * Pattern passed to DateFormat.format on each tick; the default gives twelve-hour hours and
     * minutes.
     */
    public String format;
    public Handler handler;
    public Runnable tickRunnable;

    public Laboflauncher_CustomDigitalClock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.format = "hh:mm";
        this.detached = false;
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Cleared before the first run, so a view that is attached again after detaching starts
        // ticking again.
        this.detached = false;
        super.onAttachedToWindow();
        this.handler = new Handler();
        this.tickRunnable = new Runnable() {
            @Override
            public final void run() {
                if (!Laboflauncher_CustomDigitalClock.this.detached) {
                    Laboflauncher_CustomDigitalClock.this.calendar.setTimeInMillis(System.currentTimeMillis());
                    Laboflauncher_CustomDigitalClock.this.setText(DateFormat.format(Laboflauncher_CustomDigitalClock.this.format, Laboflauncher_CustomDigitalClock.this.calendar));
                    Laboflauncher_CustomDigitalClock.this.invalidate();
                    // postAtTime takes an uptime-based time, so the wait until the next wall-clock
                    // second is added to uptime. For example, at a wall clock of 12.300 s the wait
                    // is 1000 - 300 = 700 ms.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Schedule the next tick at the start of the next full second
                    long nextTick = (1000 - (System.currentTimeMillis() % 1000)) + uptimeMillis;
                    Log.d("DigitalClock", "" + uptimeMillis);
                    Log.d("DigitalClock", "" + nextTick);
                    Log.d("DigitalClock", "" + Laboflauncher_CustomDigitalClock.this.calendar.getTimeInMillis());
                    Laboflauncher_CustomDigitalClock.this.handler.postAtTime(Laboflauncher_CustomDigitalClock.this.tickRunnable, nextTick);
                }
            }
        };
        this.tickRunnable.run();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This only stops future ticks: a run already posted still fires once, sees the flag and
        // does not repost.
        this.detached = true;
    }

    /**
     * The new pattern shows at the next tick, within about one second.
     */
    public void setFormat(String format) {
        this.format = format;
    }
}
