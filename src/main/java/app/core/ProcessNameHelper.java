package app.core;

import android.app.Application;

public final class ProcessNameHelper {

    public static String currentProcessName() {
        // Application.getProcessName needs API 28 or higher.
        String processName = Application.getProcessName();
        Preconditions2.checkNotNullExpressionValue(processName, "getProcessName()");
        return processName;
    }
}
