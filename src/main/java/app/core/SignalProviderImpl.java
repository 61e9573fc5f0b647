/*
 * ScanTask whose zza always returns 58 and whose zzb starts a future running a SignalCallable over
 * the requestData of the given AdRequest2.
 */
package app.core;
import com.google.common.util.concurrent.ListenableFuture;

public final class SignalProviderImpl implements ScanTask {
   public final AdRequest2 sourceConfig;

   public SignalProviderImpl(AdRequest2 sourceConfig) {
      this.sourceConfig = sourceConfig;
   }

   @Override
   public final int zza() {
      return 58;
   }

   @Override
   public final ListenableFuture zzb() {
      return TaskCompat.fromCallable(new SignalCallable(this.sourceConfig.requestData));
   }
}
