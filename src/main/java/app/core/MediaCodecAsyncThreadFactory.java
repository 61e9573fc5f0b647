/*
 * A Supplier that creates a new, unstarted HandlerThread on each get call. The name combines the
 * render index and the async-adapter prefix via ThreadNames.
 */
package app.core;
import androidx.core.util.Supplier;

import android.os.HandlerThread;

public final class MediaCodecAsyncThreadFactory implements Supplier {
    public final int renderIndex;

    public MediaCodecAsyncThreadFactory(int render_index) {
        this.renderIndex = render_index;
    }

    @Override
    public final Object get() {
        return new HandlerThread(ThreadNames.createName(renderIndex, "ExoPlayer:MediaCodecAsyncAdapter:"));
    }
}
