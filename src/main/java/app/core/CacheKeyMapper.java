/*
 * Recovers from a failed cache-key lookup: logs the error result, then builds a CacheKeyResult
 * from null and the source's own key.
 */
package app.core;
import com.google.common.base.Function;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CacheKeyMapper implements Function {
  public final CacheKeySource cacheSource;

  public CacheKeyMapper(CacheKeySource source) {
    this.cacheSource = source;
  }

  @Override
  @NullableDecl
  public final Object apply(@NullableDecl Object input) {
    SignalsErrorResult result = (SignalsErrorResult) input;
    zzo.zzh("", result);
    zze.zza("Failed to get a cache key, reverting to legacy flow.");
    CacheKeySource source = this.cacheSource;
    // Stored on the source before being returned, so later reads of cacheKey see this result.
    source.cacheKey = new CacheKeyResult(null, source.getCacheKey());
    return source.cacheKey;
  }
}
