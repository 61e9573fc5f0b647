/*
 * Bridges the loaded-ad stub callback to a zzi listener: each NativeAdResponse is wrapped in a new
 * NativeAdWrapper and passed to zza.
 */
package app.core;

import com.google.android.gms.ads.formats.zzi;

public final class NativeAdLoadedListenerAdapter extends UnifiedNativeAdLoadedListenerStub {
    public final zzi listener;

    public NativeAdLoadedListenerAdapter(zzi listener) {
        this.listener = listener;
    }

    @Override
    public final void onNativeAdLoaded(NativeAdResponse unifiedNativeAd) {
        NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(unifiedNativeAd);
        listener.zza(nativeAdWrapper);
    }
}
