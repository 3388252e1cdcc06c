package app.launcher;

import android.view.View;

/**
 * Small helpers the compiler pulled out of several screens: the press scale of a tile and a
 * five-part string join.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /** Animates the view's scaleX to scale over ms milliseconds (callers animate Y themselves). */
    public static void scaleView(View view, float scale, long ms) {
        view.animate().scaleX(scale).setDuration(ms);
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
