package app.core;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpReceiverLambda extends Lambda implements OneArgFunction {
    public static final  NoOpReceiverLambda INSTANCE = new  NoOpReceiverLambda();

    public  NoOpReceiverLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiverScope) {
        // The cast rejects non-ReceiverScope arguments before the null check runs. The result is
        // always null.
        Intrinsics.checkNotNullParameter((ReceiverScope) receiverScope, "<this>");
        return null;
    }
}
