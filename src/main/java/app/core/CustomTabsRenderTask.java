/*
 * Renders an ad into a browser tab. It builds a view intent for the given URI, creates the
 * rendered ad through the renderer's tabUrlHelper, and then puts an overlay parcel wrapping that
 * intent into a MessageSink shared with the ad's callbacks. The result comes back as an already
 * completed future, and any throwable is logged and rethrown.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class CustomTabsRenderTask implements AsyncTransform {
    public final TabLauncher renderer;
    public final Uri intentUri;
    public final AdPlaybackEvent request;
    public final AdRequestInfo signals;
    public final SettingsInfo adConfig;

    public CustomTabsRenderTask(TabLauncher renderer, Uri intentUri, AdPlaybackEvent request, AdRequestInfo signals, SettingsInfo adConfig) {
        this.renderer = renderer;
        this.intentUri = intentUri;
        this.request = request;
        this.signals = signals;
        this.adConfig = adConfig;
    }

    @Override
    public final ResultFuture render(Object ignored) {
        TabLauncher renderer = this.renderer;
        Uri intentUri = this.intentUri;
        AdPlaybackEvent request = this.request;
        AdRequestInfo signals = this.signals;
        SettingsInfo adConfig = this.adConfig;

        try {
            Intent intent = new TabIntent.Builder().build().intent;
            intent.setData(intentUri); // Uri verisi
            zzc overlay = new zzc(intent, null);

            // Overlay bildirimi
            MessageSink sink = new MessageSink();
            AdUnitValue unitValue = new AdUnitValue(request, signals, null);
            CallbackBundle callbacks = new CallbackBundle(new ThreadTracker(renderer, sink), null);

            RenderedAd renderedAd = renderer.tabUrlHelper.create(unitValue, callbacks);
            // The parcel is built after create because it needs the controller from
            // renderedAd.provider. If that value is not an OverlayController, the cast throws, and
            // the catch logs the error and rethrows it.
            sink.put(new AdOverlayInfoParcel(
                    overlay, null, (OverlayController) renderedAd.provider.zzb(),
                    null, new VersionInfoParcel(0, 0, false),
                    null, null, adConfig.overlayTag));
            renderer.taskScheduler.record(2, 3);
            return TaskCompat.completed(renderedAd.getResult());
        } catch (Throwable t) {
            zzo.zzh("Error in CustomTabsAdRenderer", t);
            throw t;
        }
    }
}
