/*
 * Keeps protobuf-style unknown fields as parallel tags and values arrays, where each tag packs the
 * field number above a three-bit wire type. storeField appends entries while the set is mutable.
 * getSerializedSize sums their encoded length once and caches it. writeTo writes the entries in
 * insertion order, recursing into nested sets for groups. equals and hashCode look only at the
 * first count entries, so spare array capacity never affects them.
 */
package app.core;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared immutable empty set; calling storeField on it throws.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public int[] tags;
    public boolean mutable;
    public Object[] values;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public UnknownFieldSet() {
        this(0, new int[8], new Object[8], true);
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    /**
     * Growth is based on count, not on the array length: a count of 8 needing 9 gives 8/2 + 8 =
     * 12, and the result is never below the requested capacity or below 8.
     */
    public final void ensureCapacity(int capacity) {
        if (capacity <= this.tags.length) return;
        int size = this.count;
        int newSize = size / 2 + size;
        if (newSize < capacity) newSize = capacity;
        if (newSize < 8) newSize = 8;
        this.tags = Arrays.copyOf(this.tags, newSize);
        this.values = Arrays.copyOf(this.values, newSize);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (!(other instanceof UnknownFieldSet)) return false;
        UnknownFieldSet that = (UnknownFieldSet) other;
        int c = this.count;
        if (c != that.count) return false;

        int[] tags = this.tags;
        int[] thatTags = that.tags;
        for (int i = 0; i < c; i++) {
            if (tags[i] != thatTags[i]) return false;
        }

        Object[] values = this.values;
        Object[] thatValues = that.values;
        c = this.count;
        for (int i = 0; i < c; i++) {
            // values[i].equals is called directly, so every stored value must be non-null.
            if (!values[i].equals(thatValues[i])) return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int c = this.count;
        int h = c + 527;
        int[] tags = this.tags;
        int h2 = 17;
        for (int i = 0; i < c; i++) {
            h2 = h2 * 31 + tags[i];
        }
        int mixedTags = h * 31 + h2;

        int base = 17;
        Object[] values = this.values;
        int count = this.count;
        for (int j = 0; j < count; j++) {
            base = base * 31 + values[j].hashCode();
        }

        // Count, tags and values all feed the hash, matching what equals compares.
        return base + mixedTags * 31;
    }

    public final int getSerializedSize() {
        int size = this.memoizedSize;
        // Once cached, the size is reused, and storeField does not clear it, so call this only
        // after all fields are stored.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            int field = tag >>> 3;
            int baseSize;
            // The low three bits of a tag hold the wire type.
            switch (tag & 7) {
                case 0:
                    // A key's varint length comes from field << 3, since the wire type bits below
                    // never change its byte count; a varint value adds its own encoded length.
                    size = (CodedOutput.uInt64Size((Long) this.values[i]) + CodedOutput.uInt32Size(field << 3)) + size;
                    break;
                case 1:
                    baseSize = CodedOutput.uInt32Size(field << 3);
                    ((Long) this.values[i]).getClass();
                    size = baseSize + 8 + size;
                    break;
                case 2:
                    baseSize = CodedOutput.uInt32Size(field << 3);
                    ByteSequence bytes = (ByteSequence) this.values[i];
                    int len = bytes.size();
                    // A length-delimited field costs its key, a varint length and the bytes
                    // themselves; for example, field 1 holding 3 bytes costs 1 + 1 + 3 = 5.
                    size = CodedOutput.uInt32Size(len) + len + baseSize + size;
                    break;
                case 3:
                    UnknownFieldSet child = (UnknownFieldSet) this.values[i];
                    int startTag = CodedOutput.uInt32Size(field << 3);
                    int endTag = CodedOutput.uInt32Size(field << 3);
                    // A group costs a start tag and an end tag plus the nested set's own size,
                    // which that set caches separately.
                    size = child.getSerializedSize() + (endTag + startTag) + size;
                    break;
                case 5:
                    baseSize = CodedOutput.uInt32Size(field << 3);
                    ((Integer) this.values[i]).getClass();
                    size = baseSize + 4 + size;
                    break;
                default:
                    // Any other wire type (4, 6 or 7) throws.
                    throw new IllegalStateException(new InvalidWireTypeException());
            }
        }

        this.memoizedSize = size;
        return size;
    }

    public final void storeField(int tag, Object value) {
        // Immutable sets such as EMPTY throw; a repeated tag is appended again, not merged.
        if (!this.mutable) throw new UnsupportedOperationException();
        ensureCapacity(this.count + 1);
        this.tags[this.count] = tag;
        this.values[this.count] = value;
        this.count = this.count + 1;
    }

    public final void writeTo(FieldWriter writer) throws IOException {
        if (this.count == 0) return;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            Object value = this.values[i];
            switch (tag & 7) {
                case 0:
                    // writer must be a CodedFieldWriter, because every branch casts to it.
                    CodedFieldWriter os = (CodedFieldWriter) writer;
                    os.output.writeUInt64(tag >>> 3, (long) value);
                    break;
                case 1:
                    CodedFieldWriter os2 = (CodedFieldWriter) writer;
                    os2.output.writeFixed64(tag >>> 3, (long) value);
                    break;
                case 2:
                    CodedFieldWriter os3 = (CodedFieldWriter) writer;
                    os3.output.writeBytes(tag >>> 3, (ByteSequence) value);
                    break;
                case 3:
                    CodedFieldWriter os4 = (CodedFieldWriter) writer;
                    // A group is written as a start tag with wire type 3, then the nested fields,
                    // then an end tag with wire type 4.
                    os4.output.writeTag(tag >>> 3, 3);
                    ((UnknownFieldSet) value).writeTo(writer);
                    os4.output.writeTag(tag >>> 3, 4);
                    break;
                case 5:
                    CodedFieldWriter os5 = (CodedFieldWriter) writer;
                    os5.output.writeFixed32(tag >>> 3, (int) value);
                    break;
                default:
                    throw new RuntimeException(new InvalidWireTypeException());
            }
        }
    }
}
