/*
 * Deprecated interface that builds an array of renderers from a Handler and four listener objects
 * of the same type.
 */
package app.core;

import android.os.Handler;

@Deprecated
public interface RendererFactory {
    com.google.android.exoplayer2.u1d35[] createRenderers(Handler handler,
            com.google.android.exoplayer2.u1fbe.u2cb videoBuilder,
            com.google.android.exoplayer2.u1fbe.u2cb secondListener,
            com.google.android.exoplayer2.u1fbe.u2cb thirdListener,
            com.google.android.exoplayer2.u1fbe.u2cb fourthListener);
}
