/*
 * Holds a native ad object and its ad view, plus a media view that stays null until it is
 * assigned.
 */
package app.core;

import com.google.android.gms.ads.formats.zzf;
import com.google.android.gms.ads.formats.zzg;

public final class NativeAdViews {
    public final zzg nativeAd;

    public final zzf adView;

    public MediaView mediaView;

    public NativeAdViews(zzg nativeAd, zzf adView) {
        this.nativeAd = nativeAd;

        this.adView = adView;
    }
}
