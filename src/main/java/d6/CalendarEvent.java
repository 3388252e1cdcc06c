package d6;

/**
 * One event found for a calendar day; the day cells only count them.
 */
public class CalendarEvent {
    public static final Object defaultEnabled = Boolean.TRUE;
}
