package app.core;
import kotlin.coroutines.Continuation;

public interface Resumable<T> extends Continuation<T> {

    void resume(T value, OneArgFunction<? super Throwable, UnitValue> onCancellation);

    void resumeWith2(Object value);

    Job tryResume(Object value, OneArgFunction onCancellation);

}
