package app.core;

/**
 * What a Labeled item is attached to; the callers call nothing on it.
 */
public interface Attachment {
}
