/*
 * Switches a SphericalSurfaceView to a new SurfaceTexture. It wraps the texture in a new Surface,
 * stores both on the view, tells every listener about the new surface and then releases the
 * previous texture and surface.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceTextureUpdateRunnable implements Runnable {
    public final SurfaceTexture newTexture;
    public final SphericalSurfaceView textureHolder;

    public SurfaceTextureUpdateRunnable(SphericalSurfaceView view, SurfaceTexture surfaceTexture) {
        this.textureHolder = view;
        this.newTexture = surfaceTexture;
    }

    @Override
    public final void run() {
        SphericalSurfaceView view = this.textureHolder;
        SurfaceTexture surfaceTexture = view.surfaceTexture;
        Surface surface = view.surface;
        Surface surface2 = new Surface(this.newTexture);
        view.surfaceTexture = this.newTexture;
        view.surface = surface2;
        for (SphericalSurfaceView.SurfaceListener listener : view.surfaceListeners) {
            listener.onSurfaceCreated(surface2);
        }
        // The old objects are null on the first swap, and they are released only after the
        // listeners have received the new surface.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (surface != null) {
            surface.release();
        }
    }
}
