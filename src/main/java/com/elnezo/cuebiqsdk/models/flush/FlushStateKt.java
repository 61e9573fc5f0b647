/*
 * Decides whether a flush may start from the current FlushState. Ended always allows it. Pending
 * allows it once the environment's current date is past mustBeEndedAt, and Retrying once it is
 * past retryAt. Any other subtype throws NoWhenBranchMatchedException.
 */
package com.elnezo.cuebiqsdk.models.flush;

import com.elnezo.cuebiqsdk.EnvironmentKt;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FlushStateKt {
    public static final boolean canFlush(FlushState $this$canFlush) {
        boolean canFlush;
        if ($this$canFlush != null) {
            // Ended is matched by equality with its single INSTANCE rather than by a type check.
            if (Intrinsics.areEqual($this$canFlush, FlushState.Ended.INSTANCE))
                canFlush = true;
            else {
                Date currentDate;
                Date messageFlushDate;

                if ($this$canFlush instanceof FlushState.Pending) {
                    currentDate = (Date) EnvironmentKt.getCurrent().getDate().invoke();
                    messageFlushDate = ((FlushState.Pending) $this$canFlush).getMustBeEndedAt();
                } else {
                    if (!($this$canFlush instanceof FlushState.Retrying)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    currentDate = (Date) EnvironmentKt.getCurrent().getDate().invoke();
                    messageFlushDate = ((FlushState.Retrying) $this$canFlush).getRetryAt();
                }

                // The comparison is strict, so a current time exactly equal to the deadline still
                // gives false.
                canFlush = currentDate.after(messageFlushDate);
            }
        } else {
            Intrinsics.checkNotNullParameter($this$canFlush, "$this$canFlush");
            throw null;
        }
        return canFlush;
    }
}
