package app.core;

/**
 * The item a SelectionListener is told about; the callers call nothing on it.
 */
public interface Selectable {
}
