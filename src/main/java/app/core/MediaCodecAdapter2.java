/*
 * Declares a deprecated adapter over a decoder that uses android.media types, built by
 * MediaCodecFactory from a Configuration2 that bundles codec info, a MediaFormat, a
 * com.google.android.exoplayer2.u2c8 value, an output Surface and a MediaCrypto. The dequeue
 * methods return int indexes, and the buffer getters, queue methods, releaseOutputBuffer,
 * releaseBuffer and setOutputTimestamp take an int index. Input is queued either plainly, with
 * offset, time and flags, or through queueSecureInputBuffer with a CryptoInfo.
 */
package app.core;
import com.google.android.exoplayer2.decoder.CryptoInfo;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

@Deprecated
public interface MediaCodecAdapter2 {

    interface MediaCodecFactory {

        /**
         * Creates a new adapter.
         *
         * @param configuration The configuration to create the adapter.
         * @return a {@link MediaCodecAdapter2}.
         */
        MediaCodecAdapter2 createAdapter(Configuration2 configuration) throws IOException;
    }

    /**
     * Fields are final and set only by the constructor, and none is checked for null.
     */
    final class Configuration2 {

        public final CodecInfo sourceInfo;
        public final MediaFormat format;
        public final com.google.android.exoplayer2.u2c8 drmSession;
        public final Surface surface;
        public final MediaCrypto crypto;

        public Configuration2(
                CodecInfo sourceInfo,
                MediaFormat format,
                com.google.android.exoplayer2.u2c8 drmSession,
                Surface surface,
                MediaCrypto crypto) {
            this.sourceInfo = sourceInfo;
            this.format = format;
            this.drmSession = drmSession;
            this.surface = surface;
            this.crypto = crypto;
        }
    }

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat();

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    /**
     * Takes an offset and flags, where queueSecureInputBuffer takes a CryptoInfo instead.
     */
    void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoInfo info, long presentationTimeUs);

    void releaseOutputBuffer(int index, boolean render);

    void releaseBuffer(int index);

    /**
     * Sets the output {@link Surface}.
     */
    void setOutputSurface(Surface surface);

    void setParameters(Bundle params);

    /**
     * Sets the frame-rendered listener.
     *
     * @param onFrameRenderedListener The listener.
     * @param handler The handler on which the listener should be invoked.
     */
    void setOnFrameRenderedListener(VideoFrameRenderer.OnFrameRenderedListener onFrameRenderedListener, Handler handler);

    void flush();

    void release();

    void setOutputTimestamp(int index, long timestampUs);
}
