/*
 * Immutable record of a payload together with its index, source field info, flags and tag, fixed
 * at construction with no behaviour of its own.
 */
package app.core;

public final class StateHolder {

    public final int flags;
    public final int index;
    public final FieldInfo source;
    public final String tag;
    public final Object payload;

    /* The schema argument is accepted but not stored. */
    public StateHolder(final Object payload2, final Schema schema, final int index2, final FieldInfo source2, final int flags2, final String tag2) {
        this.payload = payload2;
        this.index = index2;
        this.source = source2;
        this.flags = flags2;
        this.tag = tag2;
    }
}
