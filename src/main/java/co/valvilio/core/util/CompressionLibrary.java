/*
 * Compresses strings into byte arrays and expands them back, using whichever java.util.zip stream
 * class the caller passes. compress(String, Class) builds the given OutputStream around an
 * in-memory buffer and writes the string's bytes in a charset named by decodeString.
 * decompress(byte[], Class) wraps the input in the given InputStream and drains it into a buffer.
 * The one-argument helpers pick either Deflater/Inflater streams (zlib format) or GZIP streams,
 * log any exception through the shared logger and return null. The static counters are mutable
 * state that nearly every method updates on each call.
 */
package co.valvilio.core.util;

import co.valvilio.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import cipher.BlockTransform;

/**
 * Compression utility class, provides methods for compressing and uncompressing
 * various byte and string inputs.
 */
public class CompressionLibrary {

    // Flow counters: evenCounter always holds an even value and oddCounter an odd one,
    // so the branches dereferencing null below never run.
    private static int evenCounter = 0;
    private static int oddCounter = 1;
    /**
     * Used in two places by decodeString: as the key for BlockTransform.apply and as the
     * per-position multiplier mixed into each output character.
     */
    private static long decodeKey = -6587687768100729430L;
    /**
     * Shared by every catch block; each failure is logged here before the method returns null.
     */
    private static final Logger logger = new Logger();

    static {
        int i = oddCounter + 67;
        evenCounter = i % 128;
        if (i % 2 != 0) {
            ((CompressionLibrary) null).superHashCode();
        }
    }

    /**
     * The stream class must declare a constructor taking a single OutputStream, or
     * getDeclaredConstructor throws NoSuchMethodException. A null input returns null before any
     * stream is built.
     */
    public static byte[] compress(String input, Class<? extends OutputStream> stream) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (input == null) {
            int i = evenCounter + 65;
            oddCounter = i % 128;
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream deflatedOutputStream = (OutputStream) stream.getDeclaredConstructor(OutputStream.class).newInstance(byteArrayOutputStream);
        byte[] bytes = input.getBytes(decodeString("").intern());
        try {
            deflatedOutputStream.write(bytes);
            deflatedOutputStream.flush();
        } finally {
            // Closing in finally makes Deflater-based streams finish and write their remaining
            // compressed data and trailer. flush alone does not do this, so toByteArray is only
            // read after close.
            deflatedOutputStream.close();
        }
        int i = oddCounter + 91;
        evenCounter = i % 128;
        byte[] result = byteArrayOutputStream.toByteArray();
        if (i % 2 != 0) {
            ((CompressionLibrary) null).superHashCode();
        }
        return result;
    }

    /**
     * Output is zlib data and pairs with decompress(byte[]) and decompressToByteArray. A null
     * input and a failure both give null, so callers cannot tell them apart.
     */
    public static byte[] compress(String input) {
        int i = evenCounter + 101;
        oddCounter = i % 128;
        byte[] stream;
        try {
            stream = compress(input, DeflaterOutputStream.class);
        } catch (Exception e) {
            logger.e(e, decodeString("").intern());
            return null;
        }
        int i1 = oddCounter + 57;
        evenCounter = i1 % 128;
        return stream;
    }

    /**
     * Output is GZIP data and pairs with decompressGzip and decompressGzipToByteArray.
     */
    public static byte[] compressGzip(String input) {
        int i = evenCounter + 101;
        oddCounter = i % 128;
        byte[] stream;
        try {
            stream = compress(input, GZIPOutputStream.class);
            if (i % 2 == 0) {
                ((CompressionLibrary) null).superHashCode();
            }
        } catch (Exception e) {
            logger.e(e, decodeString("").intern());
            return null;
        }
        int i2 = oddCounter + 45;
        evenCounter = i2 % 128;
        return stream;
    }

    /**
     * The stream class must declare a constructor taking a single InputStream. A null input
     * returns null without logging.
     */
    public static byte[] decompress(byte[] input, Class<? extends InputStream> stream) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (input == null) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(input);
        InputStream inflaterInputStream = (InputStream) stream.getDeclaredConstructor(InputStream.class).newInstance(byteArrayInputStream);
        // The input length is only a starting capacity, since decompressed data is usually larger;
        // the buffer grows as writes exceed it.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(input.length);
        byte[] buffer = new byte[4096];
        try {
            int read;
            // Each read returns at most 4096 bytes and returns -1 at end of stream. For example,
            // 10000 decompressed bytes need at least three passes: 4096, 4096 and 1808.
            while ((read = inflaterInputStream.read(buffer)) != -1) {
                int i = oddCounter + 87;
                evenCounter = i % 128;
                byteArrayOutputStream.write(buffer, 0, read);
                int i1 = evenCounter + 67;
                oddCounter = i1 % 128;
            }
            byteArrayOutputStream.flush();
        } finally {
            // Closing the wrapping stream also closes the ByteArrayInputStream beneath it.
            inflaterInputStream.close();
        }
        int i = oddCounter + 83;
        evenCounter = i % 128;
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Data in the wrong format, such as GZIP bytes, makes the inflater throw, so the result is
     * logged and null. A null input also ends in null, because new String throws
     * NullPointerException on a null array.
     */
    public static String decompress(byte[] input) {
        String result;
        try {
            byte[] stream = decompress(input, InflaterInputStream.class);
            result = new String(stream, decodeString("").intern());
        } catch (Exception e) {
            logger.e(e, decodeString("").intern());
            return null;
        }
        int i = oddCounter + 61;
        evenCounter = i % 128;
        return result;
    }

    public static String decompressGzip(byte[] input) {
        String result;
        try {
            byte[] stream = decompress(input, GZIPInputStream.class);
            result = new String(stream, decodeString("").intern());
        } catch (Exception e) {
            logger.e(e, decodeString("").intern());
            return null;
        }
        int i = oddCounter + 25;
        evenCounter = i % 128;
        return result;
    }

    /**
     * Returns the raw bytes without charset decoding.
     */
    public static byte[] decompressGzipToByteArray(byte[] input) {
        int i = oddCounter + 71;
        evenCounter = i % 128;
        byte[] stream;
        try {
            stream = decompress(input, GZIPInputStream.class);
        } catch (Exception e) {
            logger.e(e, decodeString("").intern());
            return null;
        }
        int i1 = evenCounter + 81;
        oddCounter = i1 % 128;
        return stream;
    }

    /**
     * This is the zlib counterpart of decompressGzipToByteArray.
     */
    public static byte[] decompressToByteArray(byte[] input) {
        int i = evenCounter + 105;
        oddCounter = i % 128;
        byte[] stream;
        try {
            stream = decompress(input, InflaterInputStream.class);
        } catch (Exception e) {
            logger.e(e, decodeString("").intern());
            return null;
        }
        int i1 = evenCounter + 61;
        oddCounter = i1 % 128;
        return stream;
    }

    // Decodes an encoded string constant; the first four characters of the transformed block serve as the key.
    private static String decodeString(String str) {
        char[] charArray;
        if (str != null) {
            int i = oddCounter + 99;
            evenCounter = i % 128;
            charArray = str.toCharArray();
            if (i % 2 != 0) {
                ((CompressionLibrary) null).superHashCode();
            }
            int i1 = evenCounter + 11;
            oddCounter = i1 % 128;
        } else {
            charArray = null;
        }
        char[] decoded = BlockTransform.apply(decodeKey, charArray);
        // The loop starts at 4 and only writes to index 4 and above, so decoded[i3 % 4] always
        // reads one of the unchanged first four characters. At index 4 the multiplier (i3 - 4) is
        // 0, so only the key-character XOR applies. At index 6, the character is XORed with
        // decoded[2] and with the low 16 bits of 2 * decodeKey.
        for (int i3 = 4; i3 < decoded.length; i3++) {
            decoded[i3] = (char) ((int) (((long) (((int) decoded[i3]) ^ ((int) decoded[i3 % 4]))) ^ (((long) (i3 - 4)) * decodeKey)));
        }
        // The first four characters are dropped, so a transformed block of n characters yields a
        // string of n - 4.
        return new String(decoded, 4, decoded.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
