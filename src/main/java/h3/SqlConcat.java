package h3;

/**
 * Starts a builder with two pieces of the calendar's event query.
 */
public final class SqlConcat {
    private SqlConcat() {
    }

    public static StringBuilder concat(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }
}
