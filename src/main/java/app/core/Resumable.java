/*
 * A Continuation that can be resumed with a value and a cancellation handler, or through
 * tryResume, which returns a Job.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public interface Resumable<T> extends Continuation<T> {

    void resume(T value, Function1<? super Throwable, UnitValue> onCancellation);

    void resumeWith2(Object value);

    Job tryResume(Object value, Function1 onCancellation);

}
