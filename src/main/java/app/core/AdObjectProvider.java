/*
 * Supplies the AdRequestInfo stored in a LocationSource3 holder. zzb and getAdObject do the same
 * cast and non-null check, so either can be used.
 */
package app.core;

public final class AdObjectProvider implements Supplier {
    public final LocationSource3 holder;

    public AdObjectProvider(LocationSource3 locationSource3) {
        this.holder = locationSource3;
    }

    @Override
    public final Object zzb() {
        AdRequestInfo adRequestInfo = (AdRequestInfo) holder.adRequestInfo;
        Checks.checkNotNull(adRequestInfo);
        return adRequestInfo;
    }

    public final AdRequestInfo getAdObject() {
        AdRequestInfo adRequestInfo = (AdRequestInfo) holder.adRequestInfo;
        Checks.checkNotNull(adRequestInfo);
        return adRequestInfo;
    }
}
