/*
 * Callback that receives a task's Result2 through onResult.
 */
package app.core;

public interface TaskCallback {
    void onResult(Result2 result);
}
