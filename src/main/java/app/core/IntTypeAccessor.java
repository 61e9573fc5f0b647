/*
 * Singleton one-argument Kotlin lambda that looks up the INT primitive type in a BuiltIns
 * receiver.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class IntTypeAccessor extends Lambda implements Function1 {

    public static final IntTypeAccessor instance = new IntTypeAccessor();

    public IntTypeAccessor() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        AnnotatedType annotatedType;
        BuiltIns $this$intType = (BuiltIns) receiver;
        // Throws on a null receiver, naming it "<this>" in the message.
        Intrinsics.checkNotNullParameter($this$intType, "<this>");
        annotatedType = $this$intType.findPrimitiveType(
                PrimitiveType.INT);
        // A missing type is reported with code 57, then throw null raises NullPointerException, so
        // the lambda never returns null.
        if (annotatedType == null) {
            BuiltIns.reportMissing(57);
            throw null;
        }
        return annotatedType;
    }

}
