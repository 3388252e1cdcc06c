/*
 * A plain holder of one contact's fields, with no behavior.
 */
package app.launcher;

public final class ContactRecord {

    public long id;
    public int starred;
    public String photoUri;
    public String name;
    public String summary;
    public int timesContacted;
}
