/*
 * Receives an ad's shown and dismissed events plus one result object.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbwi;

public interface AdEventListener2 {
    void onShown();
    void onDismissed();

    void onResult(zzbwi result);
}
