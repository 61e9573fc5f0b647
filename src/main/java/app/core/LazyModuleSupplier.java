/*
 * Adapts a no-argument function so that a wrapped-descriptor result is replaced by what unwrap
 * returns. Any other result passes through as it is.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyModuleSupplier extends Lambda implements Function0 {
    public final Function0<DescriptorValue> function;

    public LazyModuleSupplier(Function0<? extends DescriptorValue> function0) {
        // Passing 0 to the Kotlin Lambda base declares this function's arity as zero arguments.
        super(0);
        this.function = (Function0<DescriptorValue>) function0;
    }

    @Override
    public final Object invoke() {
        DescriptorValue value = this.function.invoke();
        return value instanceof WrappedDescriptor ? ((WrappedDescriptor) value).unwrap() : value;
    }
}
