/*
 * Bridges an OutcomeReceiver callback to a coroutine Continuation, using its own AtomicBoolean
 * state as a once-only gate. Whichever of onResult or onError first flips the flag from false to
 * true resumes the continuation: a result is passed as is and an error is wrapped by
 * createFailure. Any later call is dropped, so the continuation resumes at most once.
 */
package app.core;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver<R, E extends Throwable> extends AtomicBoolean implements OutcomeReceiver<R, E> {
	public final Continuation continuation;

	public ContinuationOutcomeReceiver(Continuation continuation) {
		super(false);
		this.continuation = continuation;
	}

	@Override
	public final void onError(E error) {
		if (this.compareAndSet(false, true)) {
			this.continuation.resumeWith(ResultKt.createFailure(error));
		}
	}

	@Override
	public final void onResult(R result) {
		if (this.compareAndSet(false, true)) {
			this.continuation.resumeWith(result);
		}
	}

	@Override
	public final String toString() {
		return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ')';
	}
}
