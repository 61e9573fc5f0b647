package app.core;

import android.os.Build;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.zzcj;

import java.util.HashMap;
import java.util.concurrent.Callable;

/** Callable that maps each configured comma-separated ID to its value in a {@link FlagMap}. */
public final class ExperimentFlagsLoader implements Callable {
  @Override
  public final Object call() {
    HashMap flagsMap = new HashMap<>();
    String experimentIds = (String) zzbe.zzc().get(AdConstants.experimentIds);
    // Only when IDs are configured and the SDK level reaches the configured minimum.
    if (experimentIds != null && !experimentIds.isEmpty() &&
        Build.VERSION.SDK_INT >= (int) zzbe.zzc().get(AdConstants.minSdkVersion)) {
      // A limit of -1 keeps trailing empty strings, so "a,b," also yields an empty ID.
      for (String experimentIdStr : experimentIds.split(",", -1)) {
        flagsMap.put(experimentIdStr, zzcj.zza(experimentIdStr));
      }
    }
    // A FlagMap is returned even when no IDs qualify.
    return new FlagMap(flagsMap);
  }
}
