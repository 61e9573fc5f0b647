/*
 * Coroutine continuation for a suspended ConstraintWaiter.await call: on resume it stores the
 * delivered value and calls await again with itself.
 */
package app.core;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

@CoroutineTrace(className = "androidx.work.impl.workers.ConstraintTrackingWorkerKt", fileName = "ConstraintTrackingWorker.kt", lineNumber = 160, methodName = "awaitConstraintsNotMet")
public final class ConstraintWaitState extends ContinuationImpl {
    /**
     * State-machine step of the suspended await, with its sign bit used as a resume flag.
     */
    public int label;
    /**
     * Value or failure delivered when the coroutine resumes.
     */
    public Object result;

    public ConstraintWaitState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin coroutine convention of flagging that this state
        // is being resumed, not started fresh.
        this.label |= Integer.MIN_VALUE;
        return ConstraintWaiter.await(null, null, this);
    }
}
