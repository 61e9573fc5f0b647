/*
 * Given a TypeRefiner, registers the owner's outer lazy type with it, then runs that type's
 * computation and returns the result cast to AnnotatedType.
 */
package app.core;
import kotlin.jvm.functions.Function1;

public final class LazyTypeProvider implements Function1 {
    public final LazyKotlinTypeOwner owner;

    public LazyTypeProvider(LazyKotlinTypeOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        TypeRefiner refiner = (TypeRefiner) p1;
        LazyKotlinType lazyType = this.owner.outer;
        refiner.register(lazyType);
        return (AnnotatedType) lazyType.computation.invoke();
    }
}
