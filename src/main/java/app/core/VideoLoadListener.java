/*
 * On success, registers a "/video" handler that forwards to the sink, then calls zzaa on the view.
 * A missing view or a load failure is sent to the sink instead.
 */
package app.core;

import com.google.android.gms.ads.internal.util.client.zzo;

/** Attaches a video message handler to the loaded view, or reports the load failure. */
public final class VideoLoadListener implements Disposable {
  public final MessageSink callback;

  public VideoLoadListener(MessageSink sink) {
    this.callback = sink;
  }

  @Override
  public final void onSuccess(Object result) {
    AdConfig view = (AdConfig) result;
    MessageSink sink = this.callback;
    // A null result is treated as a failure: the sink receives a ServiceFailure with code 1.
    if (view != null) {
      view.addListener("/video", new MessageHandlerAdapter(new VideoMessageHandler(sink)));
      view.zzaa();
    } else {
      sink.send(new ServiceFailure(1, "Missing webview from video view future."));
    }
  }

  @Override
  public final void onFailure(Throwable error) {
    zzo.zzg("Failed to load media data due to video view load failure.");
    this.callback.send(error);
  }
}
