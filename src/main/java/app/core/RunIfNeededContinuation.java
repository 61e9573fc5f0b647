package app.core;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A coroutine continuation for RunOnce.runIfNeeded. It stores the locals that must survive a
 * suspension and the resumed result.
 */
@DebugMetadata(c = "androidx.datastore.core.RunOnce", f = "DataStoreImpl.kt", l = {544, 497}, m = "runIfNeeded")
public final class RunIfNeededContinuation extends ContinuationImpl {
    public RunOnce L$0;
    public LockHandle L$1;
    public Object result;
    public int label;
    public final RunOnce this$0;

    public RunIfNeededContinuation(RunOnce runOnce, ContinuationImpl completion) {
        super(completion);
        this.this$0 = runOnce;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption of an existing continuation, so
        // runIfNeeded reuses it instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runIfNeeded(this);
    }
}
