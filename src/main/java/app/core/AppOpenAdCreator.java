/*
 * Offers three ways to get an app-open ad object for a fixed context, ad size, unit id and request
 * info. The first returns an empty placeholder after reporting the context under the "app_open"
 * tag. The second calls zzc on a remote creator with the context wrapped so it can cross the
 * binder. The third calls the client builder's own factory.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcp;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzs;

public final class AppOpenAdCreator extends AbstractAdCreator
{
    public final Context context;
    public final zzs adSize;
    public final String adUnitId;
    public final AdConfig3 adRequestInfo;
    public final zzba clientBuilder;
    
    public AppOpenAdCreator(final zzba clientBuilder, final Context context, final zzs adSize, final String adUnitId, final AdConfig3 adRequestInfo) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adRequestInfo = adRequestInfo;
        this.clientBuilder = clientBuilder;
    }
    
    @Override
    public final Object createEmpty() {
        zzba.ˊ(this.context, "app_open");
        return new zzfk();
    }
    
    @Override
    public final Object createWithCreator(final zzcp zzcp) throws RemoteException {
        final ObjectWrapperUtils objectWrapperUtils = new ObjectWrapperUtils<>(this.context);
        final AdConfig3 adRequestInfo = this.adRequestInfo;
        // The same integer constant is passed here as in SearchAdCreator's remote call, after the
        // request info.
        return zzcp.zzc(objectWrapperUtils, this.adSize, this.adUnitId, adRequestInfo, 244410000);
    }
    
    @Override
    public final Object createWithClient() throws RemoteException {
        // The last argument is 4 here, while SearchAdCreator passes 3 and null request info to the
        // same factory method.
        return this.clientBuilder.ˊ.zza(this.context, this.adSize, this.adUnitId, this.adRequestInfo, 4);
    }
}
