package util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Small list and size helpers shared by the home page, folders and quick settings.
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

    public static void addItems(ArrayList<String> list, String... items) {
        Collections.addAll(list, items);
    }
}
