package util;

/**
 * A size helper shared by the home page and its folders.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** value kept within [total * minPct / 100, total * maxPct / 100]. */
    public static int clamp(int total, int minPct, int maxPct, int value) {
        int min = total * minPct / 100;
        int max = total * maxPct / 100;
        return Math.max(min, Math.min(max, value));
    }
}
