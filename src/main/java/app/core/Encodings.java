package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Contains Charsets that can be used when encoding or decoding strings to bytes.
 */
public final class Encodings {
    /**
     * UTF-8 is a charset every platform must support, so this lookup does not throw.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES;

    static {
        // These results are discarded; only the lookups run.
        Charset.forName("US-ASCII");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(Encodings.EMPTY_BYTES);
    }
}
