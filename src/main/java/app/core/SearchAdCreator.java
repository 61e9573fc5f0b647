/*
 * Offers three ways to get a search ad object for a fixed context, ad size and query string. The
 * first returns an empty placeholder after reporting the context under the "search" tag. The
 * second calls zzf on a remote creator with the context wrapped and the same integer constant as
 * AppOpenAdCreator. The third calls the client builder's factory.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcp;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzs;

public final class SearchAdCreator extends AbstractAdCreator
{
    public final Context context;
    public final zzs adSize;
    public final String query;
    public final zzba clientBuilder;
    
    public SearchAdCreator(final zzba clientBuilder, final Context context, final zzs adSize, final String query) {
        this.context = context;
        this.adSize = adSize;
        this.query = query;
        this.clientBuilder = clientBuilder;
    }
    
    @Override
    public final Object createEmpty() {
        zzba.ˊ(this.context, "search");
        return new zzfk();
    }
    
    @Override
    public final Object createWithCreator(final zzcp zzcp) throws RemoteException {
        final ObjectWrapperUtils objectWrapperUtils = new ObjectWrapperUtils<>(this.context);
        final String query = this.query;
        return zzcp.zzf(objectWrapperUtils, this.adSize, query, 244410000);
    }
    
    @Override
    public final Object createWithClient() throws RemoteException {
        // No request info is kept here, so null is passed in its place together with the final
        // value 3.
        return this.clientBuilder.ˊ.zza(this.context, this.adSize, this.query, null, 3);
    }
}
