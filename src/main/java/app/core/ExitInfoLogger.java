/*
 * Formats the given ApplicationExitInfo with toString() and discards the text; a null argument
 * throws NullPointerException.
 */
package app.core;

import android.app.ApplicationExitInfo;

public final class ExitInfoLogger {
    public static void logExitInfo(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.toString();
    }
}
