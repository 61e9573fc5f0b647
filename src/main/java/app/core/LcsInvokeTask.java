/*
 * Runnable that invokes a stored no-argument function and logs, rather than rethrows, any
 * Exception under the AndroidLcsHandler tag.
 */
package app.core;
import kotlin.jvm.functions.Function0;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class LcsInvokeTask implements Runnable {
    public final LambdaBase task;

    public LcsInvokeTask(Function0 task2) {
        // The cast throws ClassCastException unless the function is a LambdaBase.
        this.task = (LambdaBase) task2;
    }

    public void run() {
        try {
            ((Function0) this.task).invoke();
        } catch (Exception e) {
            Logger.Companion.error$sdk_withServiceRelease("AndroidLcsHandler", e);
        }
    }
}
