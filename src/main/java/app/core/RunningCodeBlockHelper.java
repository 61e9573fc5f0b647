/*
 * Runs a code block through a dispatcher and keeps a broadcast's PendingResult open until the
 * block finishes or a timeout passes, then calls finish. A one-permit semaphore links the two
 * sides: runCodeBlock takes the permit, dispatches a CodeBlockRunner and waits to take it again,
 * and the runner releases it after the block returns. Each branch and the Exception handler end
 * with pendingResult.finish().
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.BroadcastReceiver;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class RunningCodeBlockHelper {

    public RunningCodeBlockHelper(
            AndroidTimeouts config,
            DispatcherProvider dispatchers,
            BroadcastReceiver.PendingResult pendingResult,
            Function0 codeBlock
    ) {
        this.config = config;
        this.dispatcher = dispatchers;
        this.pendingResult = pendingResult;
        // codeBlock must be a Lambda instance or this cast fails.
        this.codeBlock = (Lambda) codeBlock;
    }

    public final AndroidTimeouts config;
    public final DispatcherProvider dispatcher;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final Lambda codeBlock;

    final class CodeBlockRunner extends Lambda implements Function0 {

        final Semaphore semaphore;
        CodeBlockRunner(Semaphore semaphore) {
            super(0);
            this.semaphore = semaphore;
        }
        @Override
        public final Object invoke() {
            Logger.Companion companion = Logger.Companion;
            companion.debug$sdk_withServiceRelease("RunningCodeBlockHelper", "start running code block");
            ((Function0) codeBlock).invoke();
            companion.debug$sdk_withServiceRelease("RunningCodeBlockHelper", "code block was finished");
            // Reached only when the block returns normally; a throwing block never releases the
            // permit.
            semaphore.release();
            return UnitValue.INSTANCE;
        }
    }

    public final void runCodeBlock(boolean isInitializationFinishedSuccessfully) {
        try {
            // If initialization failed or the timeout is 0, the block is never run and finish is
            // called at once.
            if (isInitializationFinishedSuccessfully &&
                    config.getRunningCodeSemaphoreTimeout() != 0) {
                Semaphore semaphore = new Semaphore(1);
                final CodeBlockRunner runner = new CodeBlockRunner(semaphore);
                // Taking the permit before dispatch makes the later tryAcquire wait for the
                // runner's release.
                semaphore.acquire();
                dispatcher.dispatch(runner);
                Logger.Companion companion = Logger.Companion;
                TimeUnit unit = TimeUnit.SECONDS;
                companion.debug$sdk_withServiceRelease("RunningCodeBlockHelper",
                        "try to acquire semaphore for " +
                                unit.toMillis(config.getRunningCodeSemaphoreTimeout()) + " millis");

                // The timeout is read in seconds and converted, e.g. 5 becomes a wait of up to
                // 5000 ms. The result is ignored, so a timeout still proceeds to finish.
                semaphore.tryAcquire(unit.toMillis(config.getRunningCodeSemaphoreTimeout()), TimeUnit.MILLISECONDS);
                companion.debug$sdk_withServiceRelease("RunningCodeBlockHelper",
                        "releasing semaphore");

                semaphore.release();
                pendingResult.finish();
            } else {
                Logger.Companion.debug$sdk_withServiceRelease("RunningCodeBlockHelper",
                        "runningCodeTimeoutInSeconds value is " +
                                config.getRunningCodeSemaphoreTimeout() +
                                " , isInitializationFinishedSuccessfully = " +
                                isInitializationFinishedSuccessfully
                                + ". releasing and calling pendingResult.finish()");
                pendingResult.finish();
            }
        } catch (Exception e) {
            Logger.Companion.error$sdk_withServiceRelease("RunningCodeBlockHelper", e.toString());
            pendingResult.finish();
        }
    }
}
