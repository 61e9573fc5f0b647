/*
 * A Kotlin type whose real value comes from a lazy value created by the storage manager. Refining
 * defers too: it wraps the refiner and this descriptor into a new computation for a new lazy
 * descriptor. isComputed inspects the lazy value's state without forcing it.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class LazyTypeDescriptor extends TypeBase {
    public final LambdaBase computation;
    public final LazyValue<KotlinType> lazyValue;
    public final StorageManager storageManager;

    public LazyTypeDescriptor(StorageManager storageManager, Computation<? extends KotlinType> computation) {
        this.storageManager = storageManager;
        this.computation = (LambdaBase) computation;
        // The lazy value is built once here. computeValue delegates each call to its invoke.
        this.lazyValue = storageManager.createLazyValue(computation);
    }

    @Override
    public final KotlinType refine(final TypeRefiner kotlinTypeRefiner) {
        // Nothing is computed yet; the refiner runs only when the new descriptor's value is first
        // requested.
        TypeRefinerFunction refinerFunction = new TypeRefinerFunction(kotlinTypeRefiner, this);
        return new LazyTypeDescriptor(this.storageManager, refinerFunction);
    }

    @Override
    public final KotlinType computeValue() {
        return this.lazyValue.invoke();
    }

    /**
     * The casts assume the storage manager returned a LockedLazyValue; any other type throws
     * ClassCastException.
     */
    @Override
    public final boolean isComputed() {
        // Computed once the lazy value is neither pending nor being computed
        return (((LockingStorageManager.LockedLazyValue) this.lazyValue).value == LockingStorageManager.ValueState.NOT_COMPUTED || ((LockingStorageManager.LockedLazyValue) this.lazyValue).value == LockingStorageManager.ValueState.COMPUTING) ? false : true;
    }
}
