/*
 * Decodes AMF0-style values from a ByteReader by recursive dispatch on a one-byte type marker.
 * Numbers, booleans, length-prefixed strings, objects, counted maps, arrays and dates are
 * supported. Any other marker yields null, and containers drop null values. The instance fields
 * start as a time sentinel and empty keyframe arrays.
 */
package app.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Decoder extends AmfDecoderBase {

    public long lastTime;
    public long[] keyframeTimes;
    public long[] keyframeValues;

    public Amf0Decoder() {
        super(new BufferedSampleWriter());
        // lastTime starts at -9223372036854775807, which is Long.MIN_VALUE + 1.
        this.lastTime = -9223372036854775807L;
        this.keyframeTimes = new long[0];
        this.keyframeValues = new long[0];
    }

    public static Serializable readValue(int type, ByteReader r) {
        switch (type) {
            case 0:
                // A number is an 8-byte IEEE 754 double, read as raw long bits.
                return Double.longBitsToDouble(r.readLong());
            case 1:
                // Only a byte equal to 1 is true; every other value is false.
                return Boolean.valueOf(r.readUnsignedByte() == 1);
            case 2:
                return readString(r);
            case 3:
                HashMap<String, Serializable> map = new HashMap<>();
                while (true) {
                    // Each property is read as key, then type marker, then value. The key read
                    // just before marker 9 is discarded.
                    String key = readString(r);
                    int valueType = r.readUnsignedByte();
                    // type 9 ends the object
                    if (valueType == 9) {
                        return map;
                    }
                    Serializable value = readValue(valueType, r);
                    // Values of unsupported types decode to null and are not stored, so the map
                    // can hold fewer entries than the input.
                    if (value != null) {
                        map.put(key, value);
                    }
                }
            case 8:
                return readMap(r);
            case 10:
                int readInt = r.readInt();
                ArrayList arrayList = new ArrayList(initialCapacity(readInt, r));
                for (int i = 0; i < readInt; i++) {
                    Serializable element = readValue(r.readUnsignedByte(), r);
                    if (element != null) {
                        arrayList.add(element);
                    }
                }
                return arrayList;
            case 11:
                // A date is a double of milliseconds, truncated to long, followed by a 2-byte
                // field that is skipped.
                Date date = new Date((long) Double.longBitsToDouble(r.readLong()));
                r.skip(2);
                return date;
            default:
                return null;
        }
    }

    /**
     * Example: a declared count of 1000 with 40 bytes left gives capacity 40, and a negative count
     * gives 0.
     */
    private static int initialCapacity(int count, ByteReader r) {
        // Every element takes at least one byte, so the remaining data bounds the count.
        return Math.max(0, Math.min(count, r.data.length - r.position));
    }

    public static String readString(ByteReader r) {
        // A string is a 2-byte unsigned length followed by that many bytes, decoded with the
        // platform default charset.
        int readUnsignedShort = r.readUnsignedShort();
        int i = r.position;
        // The start position is saved first, because skip moves the reader past the bytes that are
        // then copied.
        r.skip(readUnsignedShort);
        return new String(r.data, i, readUnsignedShort);
    }

    public static HashMap readMap(ByteReader r) {
        // Unlike an object, this map is bounded by a leading 4-byte count rather than by an end
        // marker.
        int readInt = r.readInt();
        HashMap hashMap = new HashMap(initialCapacity(readInt, r));
        for (int i = 0; i < readInt; i++) {
            String key = readString(r);
            Serializable value = readValue(r.readUnsignedByte(), r);
            if (value != null) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }
}
