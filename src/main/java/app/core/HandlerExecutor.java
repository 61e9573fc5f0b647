/*
 * Adapts an Android Handler to Executor; execute posts each runnable to the handler's queue, so it
 * runs on that handler's looper thread.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;
    
    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
