/*
 * A stateless one-argument function, shared through INSTANCE, that returns whatever a
 * DefaultWrapper's unwrap gives.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionBase;

public final class UnwrapFunction extends FunctionBase implements Function1 {
    public static final UnwrapFunction INSTANCE = new UnwrapFunction();

    public UnwrapFunction() {
        super(1);
    }

    @Override
    public final Object invoke(final Object it) {
        // A non-null argument that is not a DefaultWrapper fails this cast; null passes the cast
        // and is rejected by the check below.
        Wrapper wrapper = (DefaultWrapper) it;
        Checks.checkNotNullParameter(wrapper, "it");
        return wrapper.unwrap();
    }
}
