/*
 * Wraps a RefineAction as a one-argument Kotlin function: invoke casts its argument to
 * TypeRefiner, calls refine with the stored action, and returns null.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActionLambda extends Lambda implements Function1 {
    public final RefineAction action;

    public ActionLambda(RefineAction action) {
        super(1);
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        ((TypeRefiner) obj).refine(this.action);
        return null;
    }
}
