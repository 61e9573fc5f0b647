/*
 * Wraps one zzs ad client as an AdClientBase, fixed once constructed.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzs;

public final class AdClientHolder extends AdClientBase {
   public final zzs adClient;

   public AdClientHolder(zzs adClient) {
      this.adClient = adClient;
   }
}
