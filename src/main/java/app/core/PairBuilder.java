/*
 * Wraps two function descriptors in an EventsHolder; non-descriptor arguments fail the casts.
 */
package app.core;

public final class PairBuilder implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return new EventsHolder<>((FunctionDescriptor) obj, (FunctionDescriptor) obj2);
    }
}
