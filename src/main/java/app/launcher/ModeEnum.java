package app.launcher;

/**
 * A three-valued mode kept as plain ints 1..n (an enum reduced to its ordinals). values(n) gives
 * all n of them in order; switch maps size their tables with it.
 */
public final class ModeEnum {
    private ModeEnum() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
