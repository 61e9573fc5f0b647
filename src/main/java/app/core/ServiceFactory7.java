/*
 * Supplier whose get() builds one of four objects, chosen by switching_field at construction, from
 * an argument whose expected type depends on that field; a mismatched argument fails the cast.
 */
package app.core;
import androidx.core.util.Supplier;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ServiceFactory7 implements Supplier {
    public final int switching_field;
    public final Object argument;

    public ServiceFactory7(int i, Object obj) {
        this.switching_field = i;
        this.argument = obj;
    }

    @Override
    public final Object get() {
        ResultFuture future;
        switch (this.switching_field) {
            // Builds an AdService from the bundled config and the supplied executor. When
            // ENABLE_FLAG reads true, it is wrapped in a ServiceImpl on SharedExecutors.primary
            // inside a ForwardingFuture; otherwise FutureHelper.EMPTY is returned.
            case 0:
                AdComponentProviders convert = (AdComponentProviders) this.argument;
                AdConfig adConfig = ((ConfigBundle) ((ConfigProvider2) convert.configProvider).bundle).adConfig;
                Executor executor = (Executor) convert.executorSupplier.get();
                AdService adService = new AdService(adConfig, executor);
                BooleanFlag key = AdConstants.ENABLE_FLAG;
                if (((Boolean) zzbe.zzc().ˊ(key)).booleanValue()) {
                    ServiceImpl input = new ServiceImpl(adService, SharedExecutors.primary);
                    future = new ForwardingFuture(input);
                } else {
                    future = FutureHelper.EMPTY;
                }
                Interop3.notNull(future);
                return future;
            case 1:
                // Wraps the union that the argument produces in a SetWrapper.
                Set set = ((SetUnion) this.argument).union();
                return new SetWrapper(set);
            case 2:
                Context context = ((Provider3) this.argument).getContext();
                return new ContextHolder(context);
            // Any value other than 0, 1 or 2 reads the "is_gbid" boolean from the argument's
            // holder values.
            default:
                return Boolean.valueOf(((GbidSource) this.argument).holder.values.getBoolean("is_gbid"));
        }
    }
}
