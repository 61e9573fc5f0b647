/*
 * Flow collector that stores the emitted value in a holder, then throws AbortFlowException so
 * collection stops after one item.
 */
package app.core;
import kotlin.coroutines.Continuation;

public final class ValueEmitter implements FlowCollector2<Object> {
    public final ResultHolder target;

    public ValueEmitter(ResultHolder resultHolder) {
        this.target = resultHolder;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super UnitResult> continuation) {
        this.target.value = obj;
        throw new AbortFlowException(this);
    }
}
