/*
 * Declares a wrapper around MediaCodec that covers the buffer cycle: getting an input buffer
 * index, filling and queueing it either plainly or with DecryptInfo, then dequeuing, reading and
 * releasing output buffers, along with setup and teardown calls. Buffers are exchanged by integer
 * index.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface MediaCodecAdapter {

    boolean supportsFormat(TrackFormat format);

    int dequeueInputBuffer();

    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, DecryptInfo info, long presentationTimeUs);

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat();

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    void releaseOutputBufferAt(int index, long timestamp);

    void releaseInputBuffer(int index);

    void setParameters(Bundle params);

    void flushBuffers();

    void start();

    void setOutputSurface(Surface surface);

    void release();

    void setOutputMode(int mode);
}
