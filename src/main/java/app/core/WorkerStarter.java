/*
 * A Runnable that, when run, calls startWork on the launcher's workProcessor with the stored token
 * and runtime extras; the constructor only captures these.
 */
package app.core;

import androidx.work.WorkerParameters;

public final class WorkerStarter implements Runnable {
    public final WorkToken callback;
    public final WorkerParameters.RuntimeExtras parameters;
    public final WorkLauncher processor;

    public WorkerStarter(WorkLauncher launcher, WorkToken token, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.processor = launcher;
        this.callback = token;
        this.parameters = runtimeExtras;
    }

    @Override
    public final void run() {
        this.processor.workProcessor.startWork(this.callback, this.parameters);
    }
}
