package app.core;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.Map;

/**
 * Handles the click message: appends signals to its parameters and resolves the click URL given
 * under "u".
 */
public final class ClickUrlHandler implements ActionHandler {

  public final CompletionListener signalsHelper;
  public final ErrorReporter2 clickSignals;
  public final ClickConfig clickConfig;
  public final ModelHolder clickRecorder;

  public ClickUrlHandler(
      CompletionListener signalHelper,
      ErrorReporter2 clickSignals,
      ClickConfig clickConfig,
      ModelHolder clickRecorder) {
    this.signalsHelper = signalHelper;
    this.clickSignals = clickSignals;
    this.clickConfig = clickConfig;
    this.clickRecorder = clickRecorder;
  }

  /** Builds the click URL and runs a click task once it is available. */
  @Override
  public final void handle(Object target, Map map) {
    AdConfig adConfig = (AdConfig) target;
    // Signals are appended even when the URL turns out to be missing.
    ClickUtils.appendSignals(map, signalsHelper);
    String originalClickUrl = (String) map.get("u");
    // Without a "u" entry the click is only logged and no click task runs.
    if (originalClickUrl == null) {
      zzo.zzj("URL missing from click GMSG.");
      return;
    }
    ListenableFuture fetchClickUrlFuture = ClickUtils.buildClickUrl(adConfig, originalClickUrl);
    ClickTask clickGmsgClickUrlGenerator =
        new ClickTask(adConfig, clickSignals, clickConfig, clickRecorder);
    TaskExecutor executor = Defaults.executor;
    // The click task runs on the default executor once the URL future completes; handle returns
    // without waiting for it.
    fetchClickUrlFuture.addListener(
        new FutureCallbackRunner(fetchClickUrlFuture, 0, clickGmsgClickUrlGenerator),
        executor);
  }
}
