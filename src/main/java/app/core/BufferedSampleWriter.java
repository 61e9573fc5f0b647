/*
 * Track output that discards everything it is given. Format changes and sample ends are ignored,
 * and incoming data is skipped rather than stored. Reads from a DataReader go into one fixed
 * 4096-byte scratch buffer that each call overwrites. readSampleSafe wraps readSample so callers
 * need not declare IOException.
 */
package app.core;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.FormatHolder;

import java.io.EOFException;
import java.io.IOException;

public final class BufferedSampleWriter implements TrackOutput2 {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void onFormatChanged(FormatHolder formatHolder) {
    }

    @Override
    public final void writeAtOffset(int i, AmfBuffer wrapBuffer) {
        wrapBuffer.skipBytes(i);
    }

    @Override
    public final void writeData(AmfBuffer wrapBuffer, int i, int i2) {
        wrapBuffer.skipBytes(i);
    }

    @Override
    public final void onSampleEnd(long j, int i, int i2, int i3, SampleMetadata cryptoInfo) {
    }

    @Override
    public final int readSample(DataReader inputStream, int i, boolean z) throws IOException {
        // At most min(4096, i) bytes are read, so a request for 10000 bytes reads up to 4096 and
        // the caller must call again for the rest.
        int read = inputStream.read(this.buffer, 0, Math.min(this.buffer.length, i));
        if (read != -1) {
            return read;
        }
        // At end of input, -1 comes back only when z allows it; otherwise end of input is raised
        // as an EOFException.
        if (z) {
            return -1;
        }
        throw new EOFException();
    }

    @Override
    public final int readSampleSafe(DataReader inputStream, int i, boolean z) {
        try {
            return readSample(inputStream, i, z);
        } catch (Throwable th) {
            // The generic cast lets any throwable, including the checked IOException, escape as is
            // without being wrapped.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
