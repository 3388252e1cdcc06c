/*
 * Writes a fixed error-level log line when posted after a long press.
 */
package allapps;

import android.util.Log;

public final class TwoSecondLogTask implements Runnable {
    @Override
    public final void run() {
        Log.e("two_sec", "----------");
    }
}
