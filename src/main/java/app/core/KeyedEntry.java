/*
 * Abstract base for entries that expose an integer slot and a text label.
 */
package app.core;

public abstract class KeyedEntry {
    public abstract int getSlot();

    public abstract String getLabel();
}
