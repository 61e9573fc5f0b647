/*
 * Adapts an ItemSink to a one-argument function: each call casts its argument to KotlinType,
 * throws on null, passes it to target and returns UnitValue.INSTANCE.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ItemHandler extends Lambda implements Function1 {
    public final ItemSink target;

    @Override
    public Object invoke(Object p1) {
        KotlinType type = (KotlinType) p1;

        Intrinsics.checkNotNullParameter(type, "it");
        target.accept(type);
        return UnitValue.INSTANCE;
    }

    public ItemHandler(ItemSink target) {
        // Arity 1 matches the single parameter of Function1.
        super(1);
        this.target = target;
    }
}
