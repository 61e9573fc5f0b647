/*
 * Defers building a module descriptor until it is asked for. The supplied function is wrapped so
 * that a wrapped result is unwrapped, and getModuleDescriptor reads it through a lazy value
 * created by the storage manager.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyModule extends WrappedDescriptor {
    public final LazyValue<DescriptorValue> lazyValue;

    public LazyModule(StorageManager storageManager, Function0<? extends DescriptorValue> function0) {
        super();
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        // The storage manager must be non-null, because it creates the lazy holder for the adapted
        // function.
        this.lazyValue = storageManager.createLazyValue(new LazyModuleSupplier(function0));
    }

    @Override
    public final DescriptorValue getModuleDescriptor() {
        return (DescriptorValue) this.lazyValue.invoke();
    }
}
