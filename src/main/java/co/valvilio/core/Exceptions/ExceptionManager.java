/*
 * Passes a thrown exception to telemetry and then to CaughtExceptionManager. handleException uses
 * -1 as the section. handleCaughtException saves a telemetry event built from the section, the
 * calling class found by walking the stack, and the exception's simple class name. It drops
 * IOException and SerializeException from saving, so the hand-off to CaughtExceptionManager still
 * happens. Both entry points and getCallerClassName lock the same class monitor, and a private
 * decodeString builds fixed strings by shifting, rotating and optionally reversing chars.
 */
package co.valvilio.core.Exceptions;

import co.valvilio.core.util.SerializeException;
import co.valvilio.core.util.TelemetryUtils;

import java.io.IOException;

public class ExceptionManager {
    /**
     * No case label matches either switch value, so every call takes the default branch and
     * delegates with section -1.
     */
    public static synchronized void handleException(Throwable e) {
        flowCounter = (flowIndex + 3) % 128;
        switch ((flowIndex + 3) % 2 != 0 ? 3 : 16) {
            default:
                handleCaughtException(e, -1);
                return;
        }
    }

    public static synchronized void handleCaughtException(Throwable th, int i) {
        flowCounter = (flowIndex + 81) % 128;
        if ((flowIndex + 81) % 2 != 0) {
        }
        try {
            // The caller name is found before CaughtExceptionManager runs, while this class's
            // frames are still on the stack.
            TelemetryUtils.saveExceptionInfoEvent(i, getCallerClassName(), th.getClass()
                    .getSimpleName());
        } catch (IOException | SerializeException e) {
        }
        CaughtExceptionManager.handleException(th);
        decodeString("", 11, true, 16, 294).intern();
        th.getMessage();
        flowCounter = (flowIndex + 21) % 128;
        switch ((flowIndex + 21) % 2 != 0 ? 11 : 33) {
            case 11:
                return;
            default:
                return;
        }
    }

    // Returns the last name part of the first class on the stack once ExceptionManager's frames were passed.
    private static String getCallerClassName() {
        String intern;
        int i;
        StackTraceElement[] stackTrace;
        // The same monitor that the static synchronized callers already hold, so re-entering it
        // from them does not block.
        synchronized (ExceptionManager.class) {
            flowCounter = (flowIndex + 27) % 128;
            if ((flowIndex + 27) % 2 != 0) {
                intern = decodeString("", 4, false, 51, 27258).intern();
                stackTrace = Thread.currentThread().getStackTrace();
                // i works as a flag: 0 means no ExceptionManager frame has been seen yet. Frames
                // are skipped until one has been seen.
                i = 1;
            } else {
                intern = decodeString("", 5, true, 7, 299).intern();
                stackTrace = Thread.currentThread().getStackTrace();
                i = 0;
            }
            int i2 = 0;
            while (i2 < stackTrace.length) {
                flowIndex = (flowCounter + 29) % 128;
                if ((flowCounter + 29) % 2 == 0) {
                }
                StackTraceElement stackTraceElement = stackTrace[i2];
                // Matches by substring of the qualified name, so any class whose name contains
                // this class's simple name counts, nested classes included.
                switch (stackTraceElement.getClassName().contains(ExceptionManager.class.getSimpleName()) ? 0 : 1) {
                    case 1:
                        if (i != 0) {
                            // Splits the qualified name on a decoded separator and returns only
                            // the last piece.
                            String[] split = stackTraceElement.getClassName().split(decodeString("", 2, false, 2, 261).intern());
                            return split[split.length - 1];
                        }
                        break;
                    default:
                        i = 1;
                        break;
                }
                i2++;
                flowIndex = (flowCounter + 23) % 128;
            }
            // Returned when no frame after an ExceptionManager frame qualifies.
            return intern;
        }
    }

    /**
     * Subtracted from every char in decodeString after caesar is added, so the net shift is caesar
     * minus 192.
     */
    private static int charOffset = 192;
    // Counters that only steer the obfuscated branches.
    private static int flowCounter = 0;
    private static int flowIndex = 1;

    /**
     * This method will decode the strings using the
     * index value given and the key.
     *
     * @param str    String to decode
     * @param index  Number of characters to rotate by
     * @param go     Whether the result is reversed.
     * @param length Length of the decoded string.
     * @param caesar Value to add
     * @return String decoded.
     */
    private static String decodeString(String str, int index, boolean go, int length, int caesar) {
        char[] charArray;
        char[] result;
        int pos;
        flowCounter = (flowIndex + 99) % 128;
        if ((flowIndex + 99) % 2 != 0) {
            charArray = str.toCharArray();
            result = new char[length];
            pos = 1;
        } else {
            charArray = str.toCharArray();
            result = new char[length];
            pos = 0;
        }
        // Each char becomes charArray[pos] + caesar - charOffset, cast to char so the value wraps
        // modulo 65536. For example 'A' (65) with caesar 294 gives 65 + 294 - 192 = 167.
        while (pos < length) {
            result[pos] = (char) (caesar + charArray[pos]);
            result[pos] = (char) (result[pos] - charOffset);
            pos++;
        }
        // An index of 0 or less skips rotation.
        switch (index > 0 ? 0 : 1) {
            case 1:
                break;
            default:
                flowCounter = (flowIndex + 101) % 128;
                switch ((flowIndex + 101) % 2 != 0 ? '\"' : '\b') {
                    // Rotates left by index: the chars from index to the end come first, then the
                    // first index chars. Length 5 with index 2 turns abcde into cdeab.
                    case '\b': {
                        char[] cArr = new char[length];
                        System.arraycopy(result, 0, cArr, 0, length);
                        System.arraycopy(cArr, 0, result, length - index, index);
                        System.arraycopy(cArr, index, result, 0, length - index);
                        break;
                    }
                    default: {
                        char[] cArr2 = new char[length];
                        System.arraycopy(result, 1, cArr2, 1, length);
                        System.arraycopy(cArr2, 0, result, length * index, index);
                        System.arraycopy(cArr2, index, result, 1, length % index);
                        break;
                    }
                }
                break;
        }
        // When go is true, the rotated chars are copied in reverse order into a new array.
        switch (go ? '\b' : ']') {
            case ']':
                break;
            default:
                char[] cArr3 = new char[length];
                for (int i = 0; i < length; i++) {
                    cArr3[i] = result[(length - i) - 1];
                }
                result = cArr3;
                break;
        }
        String str2 = new String(result);
        flowCounter = (flowIndex + 39) % 128;
        if ((flowIndex + 39) % 2 != 0) {
            return str2;
        }
        return str2;
    }

    static {
        flowCounter = 0;
        flowIndex = 1;
        // Leaves flowCounter at (1 + 39) mod 128 = 40 and flowIndex at 1; both cases do nothing
        // else.
        flowCounter = (flowIndex + 39) % 128;
        switch ((flowIndex + 39) % 2 != 0 ? 64 : 83) {
            case 64:
                break;
            default:
                break;
        }
    }
}
