package common;

/**
 * String-building helper the compiler outlined from several screens.
 */
public final class IntentKeys {

    private IntentKeys() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
