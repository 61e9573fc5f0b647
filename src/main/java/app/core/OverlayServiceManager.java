/*
 * Holds the state of one overlay service binding: context, listener, intent, pending tasks, bound
 * flag, binder and connection. The constructor fixes the log tag and builds the event callback and
 * connection callback. post2 wraps a callback in a CallbackRunnable tagged 1 and posts it to the
 * Handler returned by handler.createHandler().
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;

public final class OverlayServiceManager {

  public final Context context;
  public final OverlayListener listener;
  public final String logTag;
  public final EventCallback handler;
  public final Intent serviceIntent;
  public final ArrayList pendingTasks = new ArrayList();
  public final ConnectionCallback connectionCallback;
  public boolean bound;
  public AdCallbackService serviceBinder;
  public OverlayConnection connection;

  public OverlayServiceManager(Context context,
      OverlayListener listener, Intent intent) {
    this.context = context;
    this.listener = listener;
    this.logTag = "OverlayDisplayService";
    this.serviceIntent = intent;
    this.handler = LazyFactory.create(new AudioFrameTables());
    this.connectionCallback = new ConnectionCallback(this);
  }

  public final void post2(Runnable callback) {
    ((Handler) handler.createHandler())
        .post(new CallbackRunnable(this, 1, callback));
  }
}
