/*
 * Writes typed values under a FieldName. Each method returns a ValueWriter so calls can be
 * chained, and any write may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeBoolean(FieldName field, boolean value) throws IOException;
    ValueWriter writeDouble(FieldName field, double value) throws IOException;
    ValueWriter writeInt(FieldName field, int value) throws IOException;
    ValueWriter writeLong(FieldName field, long value) throws IOException;
    ValueWriter writeObject(FieldName field, Object value) throws IOException;
}
