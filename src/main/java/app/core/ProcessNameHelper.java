/*
 * Returns the name of the current process through Application.getProcessName, which needs API 28,
 * and fails at once if that name is null.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

public final class ProcessNameHelper {

    public static String currentProcessName() {
        String processName = Application.getProcessName();
        Intrinsics.checkNotNullExpressionValue(processName, "getProcessName()");
        return processName;
    }
}
