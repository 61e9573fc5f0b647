/*
 * Base for field writers of a varint-based wire format. Subclasses implement the tagged writers
 * and the untagged NoTag writers. The static helpers compute encoded sizes, so callers can size
 * output before writing. A string counts as its UTF-8 length plus a varint length prefix, and
 * varints carry 7 bits per byte.
 */
package app.core;

import java.io.IOException;
import java.util.logging.Logger;

public abstract class ProtoWriter2 extends UnusedStub {
    /**
     * Output target for subclasses; neither constructor here sets it.
     */
    public OutputBuffer buffer;
    public static final Logger LOGGER;
    /**
     * Copied once from UnsafeAccess.HAS_UNSAFE when the class loads.
     */
    public static final boolean UNSAFE_ENABLED;

    static {
        LOGGER = Logger.getLogger(ProtoWriter2.class.getName());
        UNSAFE_ENABLED = UnsafeAccess.HAS_UNSAFE;
    }

    // Always fails; subclasses go through the int overload instead.
    public ProtoWriter2() {
        super();
        throw null;
    }

    /**
     * Leaves buffer null; the argument is not used.
     */
    public ProtoWriter2(final int ignored) {
    }

    /**
     * Gives the size of a length-prefixed string without its tag. For example, "abc" is 3 UTF-8
     * bytes plus a 1-byte length prefix, which gives 4.
     */
    public static int computeStringSize(final String str) {
        try {
            final int length = Utf8Coder.encodedLength(str);
            return length + ProtoWriter2.computeVarint32Size(length);
        }
        catch (InvalidSurrogateException e) {
            final byte[] bytes = str.getBytes(Encodings.UTF8);
            return bytes.length + ProtoWriter2.computeVarint32Size(bytes.length);
        }
    }

    /**
     * The size is the number of 7-bit groups up to the highest set bit. Values 0 to 127 take 1
     * byte, 128 to 16383 take 2 (300 takes 2), and so on. A negative int has its top bit set and
     * takes 5.
     */
    public static int computeVarint32Size(final int n) {
        if ((n & 0xFFFFFF80) == 0x0) {
            return 1;
        }
        if ((n & 0xFFFFC000) == 0x0) {
            return 2;
        }
        if ((0xFFE00000 & n) == 0x0) {
            return 3;
        }
        return ((n & 0xF0000000) == 0x0) ? 4 : 5;
    }

    /**
     * Same rule for 64 bits, where each mask covers the bits above 7k. For example, 1L << 35 fails
     * the 5-byte mask, which covers bits 35 and up, and passes the next one, so it takes 6. Any
     * negative value takes 10.
     */
    public static int computeVarint64Size(final long n) {
        if ((0xFFFFFFFFFFFFFF80L & n) == 0x0L) {
            return 1;
        }
        if ((0xFFFFFFFFFFFFC000L & n) == 0x0L) {
            return 2;
        }
        if ((0xFFFFFFFFFFE00000L & n) == 0x0L) {
            return 3;
        }
        if ((0xFFFFFFFFF0000000L & n) == 0x0L) {
            return 4;
        }
        if ((0xFFFFFFF800000000L & n) == 0x0L) {
            return 5;
        }
        if ((0xFFFFFC0000000000L & n) == 0x0L) {
            return 6;
        }
        if ((0xFFFE000000000000L & n) == 0x0L) {
            return 7;
        }
        if ((0xFF00000000000000L & n) == 0x0L) {
            return 8;
        }
        return ((0x8000000000000000L & n) == 0x0L) ? 9 : 10;
    }

    /**
     * Tagged writers take a field number. Their NoTag counterparts write only the value.
     */
    public abstract void writeBytes(final int fieldNumber, final ByteSequence value) throws IOException;

    public abstract void writeFixed32(final int fieldNumber, final int value) throws IOException;

    public abstract void writeInt32NoTag(final int value) throws IOException;

    public abstract void writeUInt32(final int fieldNumber, final int value) throws IOException;

    public abstract void writeFixed32NoTag(final int value) throws IOException;

    public abstract void writeMessageWithCodec(final int fieldNumber, final ProtoMessage value, final MessageCodec codec) throws IOException;

    public abstract void writeMessage(final int fieldNumber, final ProtoMessage value) throws IOException;

    public abstract void writeByteArray(final int fieldNumber, final ByteSequence value) throws IOException;

    public abstract void writeString(final int fieldNumber, final String value) throws IOException;

    public abstract void writeRawByte(final byte value) throws IOException;

    public abstract void writeSInt32(final int fieldNumber, final int value) throws IOException;

    public abstract void writeFixed64(final int fieldNumber, final long value) throws IOException;

    public abstract void writeInt32(final int fieldNumber, final int value) throws IOException;

    public abstract void writeBool(final int fieldNumber, final boolean value) throws IOException;

    public abstract void writeUInt32NoTag(final int value) throws IOException;

    public abstract void writeUInt64(final int fieldNumber, final long value) throws IOException;

    public abstract void writeUInt64NoTag(final long value) throws IOException;

    public abstract void writeFixed64NoTag(final long value) throws IOException;
}
