/*
 * Runnable that writes the current time and a short date into the main activity's time text view,
 * and replaces the activity's calendar field with a fresh instance.
 */
package app.launcher;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ClockUpdater implements Runnable{
    public final Laboflauncher_MainActivity activity;
    public final boolean use12Hour;

    public ClockUpdater(Laboflauncher_MainActivity activity)
    {
        this.activity = activity;
        this.use12Hour = true;

    }

    @Override
    public final void run() {
        // Any exception is swallowed, so the text view keeps whatever had been written before it
        // was thrown.
        try {
            activity.calendar = Calendar.getInstance();
            Calendar now =  Calendar.getInstance();
            if(use12Hour) {
                // use12Hour is set true in the constructor. At 14:05, "hh:mm" gives "02:05", the
                // AM_PM field then adds " PM", and the "dd-MM-yy" date follows on a new line.
                activity.timeTextView.setText(new SimpleDateFormat("hh:mm").format(new Date()).toString());
                if(now.get(Calendar.AM_PM)==Calendar.AM)
                    activity.timeTextView.append(" AM");
                else
                    activity.timeTextView.append(" PM");
            }
            else
                activity.timeTextView.setText(new SimpleDateFormat("HH:mm").format(new Date()).toString());
            String s = new SimpleDateFormat("dd-MM-yy").format(activity.calendar.getTime());
            activity.timeTextView.append("\n"+s);
        }catch (Exception ignored){
        }

    }


}
