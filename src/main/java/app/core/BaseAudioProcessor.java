/*
 * Base class for ExoPlayer audio processors. A subclass supplies onConfigure and writes its
 * processed audio into the buffer returned by ensureBufferCapacity. The caller configures the
 * processor, pulls data with getOutput and signals the end with queueEndOfStream, and isEnded then
 * turns true once the last output has been taken. flush keeps the configured formats but drops
 * pending output, while reset also clears the formats and releases the buffer.
 */
package app.core;
import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Deprecated
public abstract class BaseAudioProcessor implements AudioProcessor {
    public AudioFormat inputFormat;
    public AudioFormat outputFormat;
    public AudioFormat lastInputFormat;
    public AudioFormat lastOutputFormat;
    public ByteBuffer inputBuffer;
    /**
     * Both buffers start as the shared empty buffer, which getOutput and isEnded use as the
     * "nothing pending" marker.
     */
    public ByteBuffer outputBuffer = inputBuffer = AudioProcessor.EMPTY_BUFFER;
    public boolean inputEnded;

    public BaseAudioProcessor() {
        AudioFormat notSet = AudioFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.lastInputFormat = notSet;
        this.lastOutputFormat = notSet;
    }

    @Override
    public final void flush() {
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputEnded = false;
        // Copies the current formats into the last-seen fields at flush time.
        this.lastInputFormat = this.inputFormat;
        this.lastOutputFormat = this.outputFormat;
        this.onFlushed();
    }

    @Override
    public final void reset() {
        this.flush();
        this.inputBuffer = AudioProcessor.EMPTY_BUFFER;
        AudioFormat notSet = AudioFormat.NOT_SET;
        this.lastInputFormat = notSet;
        this.inputFormat = notSet;
        this.lastOutputFormat = notSet;
        this.outputFormat = notSet;
        this.onReset();
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        this.onQueueEndOfStream();
    }

    public AudioFormat onConfigure(AudioFormat format) throws UnhandledAudioFormatException {
        return AudioFormat.NOT_SET;
    }

    public void onFlushed() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    /**
     * Reuses the held buffer when it is big enough, otherwise allocates a direct buffer in native
     * byte order. For example, with capacity 1024 a request for 4096 allocates a new buffer, while
     * a request for 512 only clears the old one, which leaves its limit at 1024. The result also
     * becomes the pending output.
     */
    public final ByteBuffer ensureBufferCapacity(int n) {
        if (this.inputBuffer.capacity() < n) {
            ByteBuffer b = ByteBuffer.allocateDirect(n).order(ByteOrder.nativeOrder());
            this.inputBuffer = b;
        } else {
            ((Buffer) this.inputBuffer).clear();
        }
        this.outputBuffer = this.inputBuffer;
        return this.outputBuffer;
    }

    @Override
    public boolean isActive() {
        boolean b = this.outputFormat != AudioFormat.NOT_SET;
        return b;
    }

    @Override
    public ByteBuffer getOutput() {
        final ByteBuffer outputBuffer = this.outputBuffer;
        // Output is handed over once; a second call before new data returns the empty buffer.
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public boolean isEnded() {
        return this.inputEnded && this.outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public final AudioFormat configure(AudioFormat format) throws UnhandledAudioFormatException {
        this.inputFormat = format;
        this.outputFormat = this.onConfigure(format);
        // isActive can be overridden, so a subclass that reports inactive gets NOT_SET here even
        // if onConfigure returned a real format.
        if (this.isActive())
            return this.outputFormat;
        return AudioFormat.NOT_SET;
    }
}
