/*
 * Holds the listeners, options, targeting and request state for one ad load as public mutable
 * fields, which callers fill in directly and then turn into a request with build. build requires
 * only the ad unit, the ad size and the ad request to be set, then hands the whole builder to the
 * AdRequest2 constructor.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzcm;
import com.google.android.gms.ads.internal.client.zzcq;
import com.google.android.gms.ads.internal.client.zzga;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.internal.ads.zzbfl;
import com.google.android.gms.internal.ads.zzblz;

import java.util.ArrayList;

/**
 * Collects the parameters needed to create an {@link AdRequest2}.
 */
public final class AdRequestBuilder {
  public boolean allowRefresh = false;
  public boolean manualRefresh;
  public zzcm adListener;
  public String adUnitId;
  public zzcq appEventListener;
  public zzblz nativeAdParams;
  public ArrayList customTemplateIds;
  public ArrayList customClickActionIds;
  public zzga customClickListener;
  public PublisherAdViewOptions publisherViewOptions;
  public AdManagerAdViewOptions adManagerViewOptions;
  public zzbfl nativeOptions;
  /**
   * Final and created with the builder, so targeting is changed in place rather than replaced.
   */
  public final TargetingParams targeting = new TargetingParams();
  public RequestListener requestCallback;
  public Bundle extras;
  public zzm adRequest;
  public zzs adSize;
  public zzy adLoader;
  /**
   * Starts at one, while the flags below start false and other unset fields stay null.
   */
  public int requestCount = 1;
  public boolean waitingForAd = false;
  public boolean isDestroyed = false;

  public AdRequestBuilder() {

  }

  /**
   * Checks that the ad unit, ad size and ad request are set and creates the request.
   */
  public AdRequest2 build() {
    Checks2.checkNotNull(this.adUnitId, "ad unit must not be null");
    Checks2.checkNotNull(this.adSize, "ad size must not be null");
    Checks2.checkNotNull(this.adRequest, "ad request must not be null");
    // The builder object itself is passed, not a list of its values.
    return new AdRequest2(this);
  }
}
