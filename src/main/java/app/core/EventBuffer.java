/*
 * Holds two mutable lists that every caller shares through the one static INSTANCE.
 */
package app.core;

import java.util.ArrayList;

public final class EventBuffer {
    public final ArrayList backlog = new ArrayList<>();
    public final ArrayList items = new ArrayList<>();
    public static final EventBuffer INSTANCE = new EventBuffer();
}
