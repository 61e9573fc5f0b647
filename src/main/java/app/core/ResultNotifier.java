/*
 * Runnable that reports a finished worker's result to a WorkProcessor. It reads the Boolean
 * outcome from the future and removes the handle from the processor if it is still the one
 * registered for that work id. It then tells every completion listener, all under the processor's
 * lock.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public final class ResultNotifier implements Runnable {
    public final FutureBridge.ResultHolder future;
    public final WorkProcessor manager;
    public final WorkerHandle request;

    public ResultNotifier(WorkProcessor manager, FutureBridge.ResultHolder future, WorkerHandle request) {
        this.manager = manager;
        this.future = future;
        this.request = request;
    }

    @Override
    public final void run() {
        WorkProcessor manager = this.manager;
        FutureBridge.ResultHolder future = this.future;
        WorkerHandle request = this.request;


        // If get throws InterruptedException or ExecutionException, success keeps its initial
        // value of true.
        boolean success = true;
        try {
            success = (Boolean) future.result.get();
        } catch (InterruptedException | ExecutionException ignored) {
        }

        synchronized (manager.lock) {
            dc3 ofWorkStep = WorkIds.idOf(request.spec);
            String workSpecId = ofWorkStep.ˊ;
            WorkerHandle tryGetNextRequest = manager.findHandle(workSpecId);
            // The identity check leaves alone any newer handle registered under the same id.
            if (tryGetNextRequest == request) {
                manager.removeHandle(workSpecId);
            }

            AppLogger.get().getClass();


            for (CompletionListener listener : (ArrayList<CompletionListener>) manager.listeners) {
                listener.onComplete(ofWorkStep, success);
            }
        }
    }
}
