/*
 * Builds a rendered native ad once its native ad data and UI container are ready, then wires the
 * result into click, overlay, event and web-view handlers. call blocks on both futures and asks
 * the renderer's factory for a RenderResult. It then takes the engine, click provider, rendered
 * ad, session and binder from that result in turn and connects each one. While
 * AdConstants.TIMING_FLAG reads true, timing marks are written into the renderer's extras bundle
 * around component creation and web-view configuration. The value returned is the RenderOutput
 * from the result's output provider.
 */
package app.core;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.overlay.zzac;
import com.google.android.gms.ads.internal.zzv;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class AdRenderCallable implements Callable {
    public final RenderContext renderer;
    public final ChecksumResultCallback bnFuture;
    public final ListenableFuture urFuture;
    public final AdPlaybackEvent adRequest;
    public final AdRequestInfo adObject;
    public final JSONObject json;

    public AdRenderCallable(RenderContext renderer, ChecksumResultCallback checksumResultCallback, ListenableFuture listenableFuture, AdPlaybackEvent adRequest, AdRequestInfo adRequestInfo, JSONObject json) {
        this.renderer = renderer;
        this.bnFuture = checksumResultCallback;
        this.urFuture = listenableFuture;
        this.adRequest = adRequest;
        this.adObject = adRequestInfo;
        this.json = json;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        RenderContext renderInputs = this.renderer;
        ObservableFuture nativeAdDataResult = bnFuture;
        Future uiContainerResult = urFuture;
        AdPlaybackEvent adRequestForCallable = adRequest;
        AdRequestInfo adObjectForCallable = adObject;
        JSONObject json = this.json;
        // Both gets block until their futures finish; call declares InterruptedException and
        // ExecutionException so their failures reach the caller.
        NativeAdData bn = (NativeAdData) nativeAdDataResult.get();
        Config2 ur = (Config2) uiContainerResult.get();
        BooleanFlag timingFlag = AdConstants.TIMING_FLAG;
        // The flag is read again at each timing point, so each mark is written only if the flag is
        // on when that point is reached.
        if (((Boolean) zzbe.zzc().ˊ(timingFlag)).booleanValue()) {
            RenderTimer.mark("rendering-webview-creation-end", renderInputs.rendererInfo.extras);
        }
        // The native ad data goes in wrapped in a LocationStore with 2, and the JSON with the UI
        // container as a Holder; everything read back below comes from this same result.
        RenderResult result = renderInputs.factory.create(new LocationSource3(adRequestForCallable, adObjectForCallable, null), new LocationStore(2, bn), new Holder(json, ur));
        if (((Boolean) zzbe.zzc().ˊ(timingFlag)).booleanValue()) {
            // One timestamp is stored under two keys, so the end of component creation and the
            // start of web-view configuration share the same value.
            long currentTimeMillis = zzv.zzC().ˊ();
            renderInputs.rendererInfo.extras.putLong("rendering-ad-component-creation-end", currentTimeMillis);
            renderInputs.rendererInfo.extras.putLong("rendering-configure-webview-start", currentTimeMillis);
        }
        NativeAdEngine engine = (NativeAdEngine) result.engineModule.source.engine;
        Preconditions.checkNotNull(engine);
        Provider2 customClickProvider = result.customClickProvider;
        Holder holder = result.holder;
        NativeAdData nativeAdData = (NativeAdData) result.dataStore.data;
        Preconditions.checkNotNull(nativeAdData);
        Config2 config = (Config2) holder.config;
        Preconditions.checkNotNull(config);
        // Provider2.lazy wraps the custom click provider. The handler is registered for
        // /nativeAdCustomClick only when its listener is not null.
        LazyValue customClickListener = Provider2.lazy(customClickProvider);
        NativeClickHandler clickHandler = new NativeClickHandler(engine, nativeAdData, config, customClickListener);
        if (clickHandler.listener != null) {
            clickHandler.handlerHost.registerHandler("/nativeAdCustomClick", clickHandler);
        }
        RenderedAd ad = (RenderedAd) result.resultProvider.zzb();
        OverlayCallbackSource overlaySource = ad.overlayCallback;
        NativeViewRenderer viewRenderer = ur.viewRenderer;
        // Overlay callbacks are forwarded to the rendered ad's overlay source through a method
        // reference to its zzb.
        zzac overlayListener = overlaySource::zzb;
        viewRenderer.render(ad.adListener, ad.eventListener, ad.clickListener, ad.impressionListener, overlayListener);
        AdRequestInfo requestInfo = ad.requestInfo;
        RequestSettings settings = ad.settings;
        AdEventReporter errorReporter = ad.errorReporter;
        // Attach the result callback to the pending future, if one is still set
        synchronized (ur) {
            ObservableFuture pendingResult = ur.pendingResult;
            // The callback is added with ur's executor and carries the rendered ad's request info,
            // settings and error reporter.
            if (pendingResult != null) {
                PendingResultCallback resultCallback = new PendingResultCallback(ur, requestInfo, settings, errorReporter);
                Executor executor = ur.executor;
                pendingResult.addListener(new FutureCallbackRunner(pendingResult, 0, resultCallback), executor);
            }
        }
        RenderSession session = (RenderSession) result.sessionProvider.zzb();
        AdWebView webView = bn.getWebView();
        AdEventReporter eventReporter = session.eventReporter;
        ActiveViewListener activeViewListener = session.activeViewListener;
        Executor executor = session.executor;
        EventDispatcher eventDispatcher = session.eventDispatcher;
        // All web-view wiring is skipped when the native ad data has no web view; the binder below
        // still runs.
        if (webView != null) {
            eventDispatcher.setView(webView.getView());
            eventDispatcher.addListener(new WebViewEventListener(webView), executor);
            eventDispatcher.addListener(new WebViewStateListener(webView), executor);
            eventDispatcher.addListener(activeViewListener, executor);
            activeViewListener.webView = webView;
            WebViewClientHelper clientHelper = webView.zzN();
            BooleanFlag clickFlag = AdConstants.CLICK_OVERRIDE_FLAG;
            // With the click override flag on and a client helper present, the existing /click
            // handler is replaced by one that reports through the session's event reporter.
            if (((Boolean) zzbe.zzc().ˊ(clickFlag)).booleanValue() && clientHelper != null) {
                clientHelper.removeHandler("/click");
                ClickTarget clickTarget = clientHelper.clickTarget;
                clientHelper.addHandler("/click", new ClickHandler(clickTarget, eventReporter));
                clientHelper.setReporter(eventReporter, null, null);
            }
            webView.registerHandler("/trackActiveViewUnit", new TrackActiveViewHandler(session));
            webView.registerHandler("/untrackActiveViewUnit", new UntrackActiveViewHandler(session));
        }
        WebViewBinder binder = (WebViewBinder) result.binderProvider.zzb();
        // The binder gets the renderer's web view together with the tracking data from the native
        // ad data.
        binder.bind(renderInputs.webView, bn.getTrackingData());
        if (((Boolean) zzbe.zzc().ˊ(timingFlag)).booleanValue()) {
            RenderTimer.mark("rendering-configure-webview-end", renderInputs.rendererInfo.extras);
        }
        return (RenderOutput) result.outputProvider.zzb();
    }
}
