/*
 * Provides a one-argument Kotlin function that checks its argument and otherwise does nothing; the
 * shared INSTANCE avoids allocating a new one for each use.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpReceiverLambda extends Lambda implements Function1 {
    public static final  NoOpReceiverLambda INSTANCE = new  NoOpReceiverLambda();

    public  NoOpReceiverLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiverScope) {
        // The cast runs first: a non-ReceiverScope argument throws ClassCastException, and a null
        // argument fails the null check.
        Intrinsics.checkNotNullParameter((ReceiverScope) receiverScope, "<this>");
        return null;
    }
}
