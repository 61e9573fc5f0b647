/*
 * Callback that exposes its ExecutionContext and is resumed with an untyped result.
 */
package app.core;

public interface ResumeCallback<T> {
    ExecutionContext getContext();

    void resumeWith(Object obj);
}
