/*
 * A property reference that can also be written. Both constructors wrap a SetterProvider in a
 * StorageManager.LazyValue, and getSetter obtains the SetterImpl from it. The setter keeps a
 * back-reference to its property, and invoking it fetches the setter through that property and
 * forwards the value to call. Each constructor must assign setterProvider, because getSetter and
 * SetterImpl.invoke both read it.
 */
package app.core;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MutableProperty<V> extends PropertyBase<V> implements SettableProperty<V> {
    /**
     * Yields the SetterImpl that SetterProvider creates for this property.
     */
    public final StorageManager.LazyValue<SetterImpl<V>> setterProvider;

    public MutableProperty(DeclarationContainer container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(signature, "signature");
        SetterProvider setterProvider = new SetterProvider(this);
        this.setterProvider = new StorageManager.LazyValue<>(setterProvider);
    }

    public MutableProperty(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(container, "container");
        SetterProvider setterProvider = new SetterProvider(this);
        this.setterProvider = new StorageManager.LazyValue<>(setterProvider);
    }

    @Override
    public final SettableProperty.Setter getSetter() {
        // Fails with the label "_setter()" if the lazy value yields null.
        SetterImpl<V> setter = setterProvider.invoke();
        Intrinsics.checkNotNullExpressionValue(setter, "_setter()");
        return setter;
    }

    /**
     * Keeps the owning property so invoke, getProperty and getLocalProperty can reach it.
     */
    public static final class SetterImpl<R> extends PropertyReference.Impl<R> implements SettableProperty.Setter {
        public final MutableProperty<R> property;

        public SetterImpl(MutableProperty<R> property) {
            this.property = property;
        }

        @Override
        public final Object invoke(Object value) {
            // Looks up the setter through the owning property instead of using this, passes the
            // value to call, and returns Unit.
            SetterImpl<R> setter = property.setterProvider.invoke();
            Intrinsics.checkNotNullExpressionValue(setter, "_setter()");
            setter.call(value);
            return Unit.INSTANCE;
        }

        @Override
        public final CallableBase getProperty() {
            return property;
        }

        @Override
        public final PropertyReference getLocalProperty() {
            return property;
        }
    }
}
