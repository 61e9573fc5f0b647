/*
 * Supplier that returns a new random UUID string on each get, after first calling zzv.zzq().
 */
package app.core;

import com.google.android.gms.ads.internal.zzv;

import java.util.UUID;

public final class SessionIdProvider implements Supplier {
    @Override
    public final Object get() {
        zzv.zzq();
        String randomUuid = UUID.randomUUID().toString();
        Checks.checkNotNull(randomUuid);
        return randomUuid;
    }
}
