/*
 * Fills the Bundle of the ExtrasHolder given to writeTo with up to two entries. "app_switched" is
 * written only when APP_SWITCHED_FLAG reads true from zzbe.zzc(). "avo" is set from the mode held
 * in the zzy. zza(Object) does nothing.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.client.zzy;

public final class BundleAppSwitchFiller implements BundleWriter {
   public final zzy adapterVersion;
   public final boolean appSwitched;

   public BundleAppSwitchFiller(zzy adapterVersion, boolean appSwitched) {
      this.adapterVersion = adapterVersion;
      this.appSwitched = appSwitched;
   }

   @Override
   public final void zza(Object output) {
   }

   @Override
   public final void writeTo(Object output) {
      // The output must be an ExtrasHolder, or the cast throws ClassCastException.
      Bundle outState = ((ExtrasHolder)output).extras;
      BooleanFlag flag = AdConstants.APP_SWITCHED_FLAG;
      if ((Boolean) zzbe.zzc().get(flag)) {
         outState.putBoolean("app_switched", this.appSwitched);
      }

      zzy config = this.adapterVersion;
      if (config != null) {
         // Mode 1 writes "p" and mode 2 writes "l"; any other mode, or a null zzy, leaves "avo"
         // unset.
         int mode = config.zza;
         if (mode == 1) {
            outState.putString("avo", "p");
         } else if (mode == 2) {
            outState.putString("avo", "l");
         }
      }
   }
}
