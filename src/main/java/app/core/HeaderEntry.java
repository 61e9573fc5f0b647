package app.core;

/**
 * One HTTP header: its name and value, as HttpResponse lists them.
 */
public final class HeaderEntry {
    public final String name;
    public final String value;

    public HeaderEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
