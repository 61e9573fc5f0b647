/*
 * Manages one banner through flags: attach adds the AdView to its container once and turns loading
 * on, release turns it off and pauses the view, and loadAd requests an ad only while loading is
 * on, using the consent flag that disableAds reads.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Holds the settings screen's ad banner: the view, whether it is attached to its container and
 * whether loading is enabled. The premium version destroys the banner.
 */
public final class AdContainer {
    public AdView adView;
    /** The container the banner is attached to. */
    public View view;
    public boolean attached;
    public boolean enabled;
    /** Set when the user refused personalised ads. */
    public boolean nonPersonalized;

    public void loadAd() {
        if (enabled && adView != null) {
            adView.loadAd(new AdRequest.Builder().setNonPersonalized(nonPersonalized).build());
        }
    }

    /** Applies the stored ad consent to the banner and requests an ad under it. */
    public void disableAds(Context context) {
        // A missing key counts as consent, so nonPersonalized stays false by default.
        nonPersonalized = !context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .getBoolean("consentGivenPrsnlAds", true);
        loadAd();
    }

    /** Stops requests until the banner is loaded again. */
    public void release() {
        enabled = false;
        if (adView != null) {
            adView.pause();
        }
    }

    /** Puts the banner into its container, once, then loads it. */
    public void attach(Activity activity) {
        // The parent check keeps addView from getting a view that already has a parent, which
        // ViewGroup rejects with IllegalStateException.
        if (adView != null && !attached && view instanceof ViewGroup && adView.getParent() == null) {
            ((ViewGroup) view).addView(adView);
            attached = true;
        }
        // Loading is enabled even when the banner could not be attached.
        enabled = true;
        loadAd();
    }
}
