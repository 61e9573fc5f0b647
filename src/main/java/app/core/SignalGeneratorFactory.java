package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzag;
import com.google.android.gms.ads.internal.client.zzcp;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;

/**
 * Gives RemoteCallBroker three ways to get a signal generator for the stored context and request.
 * loadNothing yields null. createSignalGenerator asks a supplied zzcp client.
 * createFallbackGenerator loads a creator class dynamically and asks it instead.
 */
public final class SignalGeneratorFactory extends RemoteCallBroker {
    public final Context context;
    public final AdConfig3 request;

    public SignalGeneratorFactory(Context context, AdConfig3 request) {
        super();
        this.context = context;
        this.request = request;
    }

    @Override
    public final Object loadNothing() {
        return null;
    }

    @Override
    public final Object createSignalGenerator(zzcp client) throws RemoteException {
        // The context is wrapped so it can be passed across the binder, along with the request and
        // an integer constant.
        ObjectWrapperUtils objectWrapperUtils = new ObjectWrapperUtils(this.context);
        return client.zzq(objectWrapperUtils, this.request, 244410000);
    }

    @Override
    public final Object createFallbackGenerator() throws RemoteException {
        Context context = this.context;
        ObjectWrapperUtils objectWrapperUtils = new ObjectWrapperUtils(context);

        try {
            zzag loaderOptions = new zzag();
            // zzs.zzb loads the named implementation class and casts the result to
            // SignalGeneratorCreator.
            SignalGeneratorCreator creator = (SignalGeneratorCreator) zzs.zzb(context,
                "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl",
                loaderOptions
            );
            return creator.newSignalGenerator(objectWrapperUtils, this.request);

        } catch (zzr | RemoteException | NullPointerException e) {
            return null;
        }
    }
}
