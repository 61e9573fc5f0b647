/*
 * A shared Kotlin one-argument predicate that casts its argument to DerivedType and answers
 * whether its payload is a PayloadType.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PayloadTypeFilter extends Lambda implements Function1 {
    public static final PayloadTypeFilter INSTANCE = new PayloadTypeFilter();
    public PayloadTypeFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        BaseType item = (DerivedType) obj;
        // A null argument fails here; a non-DerivedType argument fails at the cast above.
        Preconditions.checkNotNullExpressionValue(item, "it");
        return (item.getPayload() instanceof PayloadType);
    }
}
