/*
 * Presents map entries whose values are lazy message fields. Keys pass through unchanged. setValue
 * accepts only message values, replaces the field's message in place and returns the previous one,
 * so the underlying map keeps the same field object.
 */
package app.core;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyFieldEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        // A missing field maps to null.
        LazyMessageField field = (LazyMessageField) this.entry.getValue();
        if (field == null) {
            return null;
        }
        throw null;
    }

    @Override
    public final Object setValue(Object obj) {
        // Any other value type is rejected before the entry is touched, so the field is left
        // unchanged.
        if (!(obj instanceof MessageValue)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        LazyMessageFieldBase field = (LazyMessageField) this.entry.getValue();
        MessageValue newValue = (MessageValue) obj;
        MessageValue oldValue = field.message;
        // Drop the cached serialized form before replacing the message
        field.serialized = null;
        field.message = newValue;
        return oldValue;
    }
}
