/*
 * Decides whether coverage should be requested again. A Closed coverage is due once the
 * environment's current date is strictly after its requestNextAt, and an Open coverage never is.
 * Any other subtype throws NoWhenBranchMatchedException, and a null receiver throws.
 */
package com.elnezo.cuebiqsdk.models.consent;

import com.elnezo.cuebiqsdk.EnvironmentKt;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Useful extension methods
 */
final public class CoverageKt {

    final public static boolean shouldRequest(Coverage $this$shouldRequest) {
        boolean shouldRequest;

        if ($this$shouldRequest != null) {
            if ($this$shouldRequest instanceof Coverage.Closed) {
                Date date = (Date) EnvironmentKt.getCurrent().getDate().invoke();
                Date requestNextAt = ((Coverage.Closed) $this$shouldRequest).getRequestNextAt();
                // Date.after is strict, so a current time equal to requestNextAt still returns
                // false.
                shouldRequest = date.after(requestNextAt);
            } else if ($this$shouldRequest instanceof Coverage.Open) {
                shouldRequest = false;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            Intrinsics.checkNotNullParameter($this$shouldRequest, "$this$shouldRequest");
            throw null;
        }

        return shouldRequest;
    }
}
