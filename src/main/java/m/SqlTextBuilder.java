package m;

/**
 * Appends one more piece to the calendar's event query and gives the text so far.
 */
public final class SqlTextBuilder {
    private SqlTextBuilder() {
    }

    public static String finish(CharSequence text, String piece) {
        return text.toString() + piece;
    }
}
