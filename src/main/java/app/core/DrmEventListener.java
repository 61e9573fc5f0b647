/*
 * Forwards MediaDrm events to a handler reached through the stored owner. Each event becomes a
 * message whose what is the event code and whose obj is the session id.
 */
package app.core;

import android.media.MediaDrm;
import android.os.Handler;
import android.os.Message;

public final class DrmEventListener implements MediaDrm.OnEventListener {

  public final com.google.android.exoplayer2.drm.u2cb.u2cb_2 owner;

  public DrmEventListener(com.google.android.exoplayer2.drm.u1fbe owner, com.google.android.exoplayer2.drm.u2cb.u2cb_2 persistent) {
    this.owner = persistent;
  }

  @Override
  public final void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
      Handler currentHandler = owner.this$0.ՙ;
      // Throws a NullPointerException right away when no handler is set.
      currentHandler.getClass();
      Message message =
              currentHandler.obtainMessage(event, sessionId);
      message.sendToTarget();
  }
}
