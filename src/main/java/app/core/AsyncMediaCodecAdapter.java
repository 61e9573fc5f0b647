/*
 * Moves codec input queueing and parameter changes off the caller's thread by posting numbered
 * messages to a CodecHandler on a separate HandlerThread. start must run before any queue or
 * parameter call, because it starts the thread and creates the handler those calls post to. Each
 * queue or parameter call first rethrows any error stored in pendingError, then fills a pooled
 * MessageParams and sends it. flush drops unhandled messages and blocks until the condition
 * reopens; shutdown flushes and then quits the thread.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/** Queues {@link MediaCodec} input buffers through a handler on a separate thread. */
public final class AsyncMediaCodecAdapter implements CodecBufferEnqueuer {
    /**
     * Shared by all instances; obtainParams takes recycled MessageParams objects from the front of
     * this deque.
     */
    public static final ArrayDeque<MessageParams> pool = new ArrayDeque<>();
    public static final Object poolLock = new Object();

    public final MediaCodec codec;
    public final HandlerThread thread;
    /**
     * Null until start, so setParameters or a queue call made before start throws
     * NullPointerException.
     */
    public CodecHandler handler;
    /**
     * flush closes this condition and then blocks on it until it is opened again.
     */
    public final BlockingCondition condition;
    /**
     * Keeps start and shutdown from running twice and makes flush do nothing before start.
     */
    public boolean started;
    /**
     * An error stored here is thrown once by the next maybeThrowError, which clears it with
     * getAndSet.
     */
    public final AtomicReference<RuntimeException> pendingError;

    public AsyncMediaCodecAdapter(MediaCodec codec, HandlerThread thread) {
        Clock clock = Clocks.DEFAULT;
        BlockingCondition condition = new BlockingCondition(0);
        this.codec = codec;
        this.thread = thread;
        this.condition = condition;
        this.pendingError = new AtomicReference<>();
    }

    /**
     * Reuses a pooled object when one is free and allocates otherwise; locking on pool keeps two
     * callers from taking the same object. A reused object keeps its old values until the caller
     * overwrites them.
     */
    public static MessageParams obtainParams() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return pool.removeFirst();
            }
            return new MessageParams();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void flush() {
        // Before start there is no handler to post to, so there is nothing to flush.
        if (!started) {
            return;
        }
        try {
            // Drop all queue operations that have not been handled yet.
            handler.removeCallbacksAndMessages(null);
            // Close the condition before the flush message is posted.
            synchronized (condition) {
                condition.isOpen = false;
            }
            // Message 3 is the flush request; posting it after removeCallbacksAndMessages keeps it
            // from being dropped along with the pending work.
            handler.obtainMessage(3).sendToTarget();
            // Wait until the handler thread has processed the flush message.
            condition.block();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the interruption becomes an unchecked
            // exception, so callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void maybeThrowError() {
        RuntimeException error = pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    @Override
    public final void shutdown() {
        // Flushing first drops pending work and waits for the handler thread before it is quit; a
        // shutdown before start, or a second shutdown, only leaves started false.
        if (started) {
            flush();
            thread.quit();
        }
        started = false;
    }

    @Override
    public final void start() {
        // A second start does nothing, which matters because starting the same HandlerThread twice
        // throws IllegalThreadStateException; the handler can be bound to the looper only after
        // the thread has started.
        if (!started) {
            thread.start();
            handler = new CodecHandler(this, thread.getLooper());
            started = true;
        }
    }

    @Override
    public final void setParameters(Bundle params) {
        maybeThrowError();
        Handler target = handler;
        int sdkInt = Platform.SDK_INT;
        // Message 4 carries the bundle to the handler thread.
        target.obtainMessage(4, params).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(
            int index, int offset, long presentationTimeUs, int flags) {
        maybeThrowError();
        // The pooled object may still hold an earlier buffer's values; all four scalar fields are
        // overwritten below.
        MessageParams params = obtainParams();
        params.index = index;
        params.offset = offset;
        params.presentationTimeUs = presentationTimeUs;
        params.flags = flags;
        Handler target = handler;
        int sdkInt = Platform.SDK_INT;
        // Message 1 carries a plain input buffer.
        target.obtainMessage(1, params).sendToTarget();
    }

    @Override
    public final void queueSecureInputBuffer(
            int index, DecryptInfo info, long presentationTimeUs) {
        maybeThrowError();
        MessageParams params = obtainParams();
        params.index = index;
        // Secure buffers are always queued with offset 0 and flags 0.
        params.offset = 0;
        params.presentationTimeUs = presentationTimeUs;
        params.flags = 0;
        android.media.MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
        cryptoInfo.numSubSamples = info.numSubSamples;
        // The arrays already held by the crypto info are reused when they are large enough.
        int[] newClearData = info.numBytesOfClearData;
        int[] numBytesOfClearData = cryptoInfo.numBytesOfClearData;
        // A null source array leaves whatever array the pooled crypto info already held.
        if (newClearData != null) {
            if (numBytesOfClearData != null) {
                int length = newClearData.length;
                // Example: a held array of length 8 and new data of length 5 copies the 5 values
                // into slots 0 to 4 and keeps the old values in slots 5 to 7; new data of length
                // 10 replaces the held array with a fresh copy of length 10.
                if (numBytesOfClearData.length >= length) {
                    System.arraycopy(newClearData, 0, numBytesOfClearData, 0, length);
                } else {
                    numBytesOfClearData = Arrays.copyOf(newClearData, newClearData.length);
                }
            } else {
                numBytesOfClearData = Arrays.copyOf(newClearData, newClearData.length);
            }
        }
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        int[] newEncryptedData = info.numBytesOfEncryptedData;
        int[] numBytesOfEncryptedData = cryptoInfo.numBytesOfEncryptedData;
        if (newEncryptedData != null) {
            if (numBytesOfEncryptedData != null) {
                int length = newEncryptedData.length;
                if (numBytesOfEncryptedData.length >= length) {
                    System.arraycopy(newEncryptedData, 0, numBytesOfEncryptedData, 0, length);
                } else {
                    numBytesOfEncryptedData = Arrays.copyOf(newEncryptedData, newEncryptedData.length);
                }
            } else {
                numBytesOfEncryptedData = Arrays.copyOf(newEncryptedData, newEncryptedData.length);
            }
        }
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        byte[] newKey = info.key;
        byte[] key = cryptoInfo.key;
        if (newKey != null) {
            if (key != null) {
                int length = newKey.length;
                if (key.length >= length) {
                    System.arraycopy(newKey, 0, key, 0, length);
                } else {
                    key = Arrays.copyOf(newKey, newKey.length);
                }
            } else {
                key = Arrays.copyOf(newKey, newKey.length);
            }
        }
        // Unlike the two size arrays, the key must not end up null: if both the incoming and the
        // held key are null, requireNonNull throws NullPointerException before anything is posted.
        Objects.requireNonNull(key);
        cryptoInfo.key = key;
        byte[] newIv = info.iv;
        byte[] iv = cryptoInfo.iv;
        if (newIv != null) {
            if (iv != null) {
                int length = newIv.length;
                if (iv.length >= length) {
                    System.arraycopy(newIv, 0, iv, 0, length);
                } else {
                    iv = Arrays.copyOf(newIv, newIv.length);
                }
            } else {
                iv = Arrays.copyOf(newIv, newIv.length);
            }
        }
        // The IV has the same rule as the key: both null means NullPointerException.
        Objects.requireNonNull(iv);
        cryptoInfo.iv = iv;
        cryptoInfo.mode = info.mode;
        // The encryption pattern is set only on API level 24 and later; below that, the pattern
        // values in info are not used.
        if (Platform.SDK_INT >= 24) {
            CryptoPatternGuard.check();
            cryptoInfo.setPattern(CryptoPatternFactory.create(info.patternEncrypted, info.patternClear));
        }
        // Message 2 carries the secure buffer together with its filled crypto info.
        handler.obtainMessage(2, params).sendToTarget();
    }
}
