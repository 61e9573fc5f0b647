/*
 * Converts objects of type T to byte arrays and back using Java object serialization, over
 * in-memory streams. Both directions reject null input with a NullPointerException. Any stream
 * failure is logged and wrapped in SerializeException, and the stream is always closed through
 * closeQuietly. Log and exception messages are built at run time by decode from a static table and
 * key, which the static initializer sets before creating the logger.
 */
package co.valvilio.core.util;

import co.valvilio.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class SerializeUtility<T> implements ISerialize<T> {
    // Control-flow counters updated throughout the class; they do not affect results.
    private static int flowState = 0;
    private static int flowStep = 1;
    private static char[] encodedChars;
    private static long decodeKey;
    private static final Logger logger;

    /**
     * Flushes the object stream before copying the buffer, so bytes still held in the stream's
     * block buffer reach the result.
     */
    @Override // co.valvilio.core.util.ISerialize
    public byte[] toBytes(T t) throws SerializeException {
        int i = flowStep + 101;
        flowState = i % 128;
        boolean z = true;
        // Both branches throw the same NullPointerException for a null t; the counter's parity
        // only picks which equivalent check runs.
        if ((i % 2 != 0 ? '!' : '(') != '!') {
            if (t == null) {
                z = false;
            }
            if (!z) {
                throw new NullPointerException(decode(0, 20, 0).intern());
            }
        } else if (t == null) {
            throw new NullPointerException(decode(0, 20, 0).intern());
        }
        byte[] bArr = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(t);
            objectOutputStream.flush();
            byteArrayOutputStream.flush();
            bArr = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            logger.e(e, decode(0, 45, 20).intern());
            throw new SerializeException(e);
        } finally {
            // A failure while closing is logged and dropped, so it never replaces the result or
            // the SerializeException.
            closeQuietly(objectOutputStream);
        }
        int i2 = flowState + 109;
        flowStep = i2 % 128;
        return bArr;
    }

    /**
     * Reads one object from the start of bArr and ignores any bytes after it.
     */
    @Override // co.valvilio.core.util.ISerialize
    public T fromBytes(byte[] bArr) throws SerializeException {
        int i = flowStep + 55;
        flowState = i % 128;
        if (bArr == null) {
            throw new NullPointerException(decode(0, 26, 65).intern());
        }
        ObjectInputStream objectInputStream = null;
        T t = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast is unchecked because T is erased, so a wrong class only fails where the
            // caller uses the result as T.
            t = (T) objectInputStream.readObject();
        } catch (OptionalDataException e) {
            logger.e(e, decode(0, 49, 91).intern());
            throw new SerializeException(e);
        } catch (StreamCorruptedException e2) {
            logger.e(e2, decode(0, 49, 91).intern());
            throw new SerializeException(e2);
        } catch (IOException e3) {
            logger.e(e3, decode(0, 49, 91).intern());
            throw new SerializeException(e3);
        } catch (ClassNotFoundException e4) {
            logger.e(e4, decode(0, 49, 91).intern());
            throw new SerializeException(e4);
        } finally {
            closeQuietly(objectInputStream);
        }
        int i3 = flowStep + 119;
        flowState = i3 % 128;
        return t;
    }

    /**
     * The stream variable stays null when its constructor throws, so null is skipped; a close
     * error of any kind is logged and not rethrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            int i = flowStep + 25;
            flowState = i % 128;
            try {
                closeable.close();
            } catch (Throwable th) {
                logger.e(th, decode(0, 49, 140).intern());
                return;
            }
        }
        int i3 = flowStep + 117;
        flowState = i3 % 128;
    }

    /**
     * Each of the i chars is the table entry at i2 plus index, XORed with index times decodeKey
     * and with c, then cut to 16 bits; at index 0 the key term is zero.
     */
    private static String decode(int c, int i, int i2) {
        int i3 = flowState + 61;
        flowStep = i3 % 128;
        char[] cArr = new char[i];
        for (int i4 = 0; i4 < i; i4++) {
            int i5 = flowStep + 123;
            flowState = i5 % 128;
            cArr[i4] = (char) ((encodedChars[i4 + i2] ^ (((long) i4) * decodeKey)) ^ c);
            int i6 = flowState + 85;
            flowStep = i6 % 128;
        }
        return new String(cArr);
    }

    static {
        // Runs first so the table and key exist before any message is built.
        initDecodeTable();
        logger = new Logger();
        int i = flowStep + 45;
        flowState = i % 128;
    }

    private static void initDecodeTable() {
        encodedChars = new char[]{};
        decodeKey = -2591209411045730139L;
    }
}
