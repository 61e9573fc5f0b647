/*
 * Supplier that builds one of five results from a stored delegate, chosen by the int type fixed at
 * construction.
 */
package app.core;
import androidx.core.util.Supplier;

import java.util.Set;

public final class ProviderSwitch implements Supplier {
    public final int type;
    public final Object delegate;

    @Override
    public final Object get() {
        // The delegate's class depends on type. 0 reads SourceModule.component and 1 reads
        // ServiceModule.service. 2 wraps the SetUnion result in a SetResult. 3 and any other value
        // fetch from a provider and wrap the result in a binding. A delegate of the wrong class
        // fails with ClassCastException.
        switch (this.type) {
            case 0:
                SourceModule sourceModule = (SourceModule) this.delegate;
                return (ComponentBinding) sourceModule.component;
            case 1:
                ServiceModule serviceModule = (ServiceModule) this.delegate;
                return serviceModule.service;
            case 2:
                SetUnion setUnion = (SetUnion) this.delegate;
                Set union = setUnion.get();
                return new SetResult(union);
            case 3:
                // Each call fetches from the provider again and builds a new binding object.
                TabSessionFactory factory = (TabSessionFactory) ((Provider2) this.delegate).get();
                return new TabSessionBinding(factory);
            default:
                CuiMonitor monitor = (CuiMonitor) ((Provider3) this.delegate).get();
                return new CuiMonitorBinding(monitor);
        }
    }

    public ProviderSwitch(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }
}
