/*
 * Handles an ad event by casting the view argument to AdConfig, then calling zzv.zzk().zzc().
 */
package app.core;

import com.google.android.gms.ads.internal.zzv;

import java.util.Map;

public final class AdEventHandler2 implements ActionHandler {
	@Override public final void handleAdEvent(Object adWebView, Map map) {
		AdConfig adWebView2 = (AdConfig) adWebView;
		zzv.zzk().zzc();
	}
}
