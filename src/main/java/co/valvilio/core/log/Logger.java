/*
 * Implements ILogger by gating each call on a process-wide level and enable flag, then building a
 * prefix from the current thread name and a class name taken from the stack. A static initializer
 * loads a platform class by reflection and keeps two of its public methods, which error and user
 * invoke statically with the resolved tag and the formatted message. Text constants are held as
 * encoded chars and rebuilt by decodeString on each use. The level, the enable flag and the
 * default tag are static and shared by every instance, while each instance may hold its own tag.
 */
package co.valvilio.core.log;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.util.Utility;

import java.lang.reflect.Method;
import java.util.Locale;

public class Logger implements ILogger {

    /**
     * Levels rise with severity, and a call at level L passes only while mCurrentLevel <= L; with
     * WARN set, for example, v, d and i are dropped while w and e pass.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    // data and key of the encoded string constants
    private static char[] encodedChars = new char[]{};
    /**
     * Declared above defaultTag and the static block because static initializers run in textual
     * order and decodeString reads this field and encodedChars.
     */
    private static long decodeKey = 5269639446734833887L;

    /**
     * Static and public, so a change made through any instance, or by direct assignment, applies
     * to all loggers at once.
     */
    public static int mCurrentLevel = VERBOSE;
    public static boolean mIsEnabled = true;

    /**
     * Used at log time whenever an instance has no tag, so a later setGlobalDefaultTag also
     * affects loggers created earlier.
     */
    private static String defaultTag = decodeString('\0', 10, 92).intern();
    private static Method platformPrintMethod;
    private static Method platformUserMethod;

    private String mTag = null;

    /*
      * static initializer block to initialize methods from platform logger
       */
    static {
        try {
            // init log methods
            Class platformClass = Class.forName(decodeString('\0', 12, 102).intern() + decodeString('\ufe2f', 4, 114).intern());
            Method[] methods = platformClass.getMethods();
            // If several public methods share a matched name, the last one returned by getMethods
            // is kept, because each match overwrites the field.
            for (Method m : methods) {
                // platform logging library methods
                if (decodeString('\u81f8', 1, 118).intern().equals(m.getName())) {
                    platformPrintMethod = m;
                } else if (decodeString('\uca6a', 1, 119).intern().equals(m.getName())) {
                    platformUserMethod = m;
                }
            }
        } catch (Throwable t) {
            // Any failure in the lookup leaves both method fields null, and the handler receives
            // the throwable.
            CaughtExceptionManager.handleException(t);
            decodeString('\u8766', 6, 120).intern();
            decodeString('\u9fbe', 18, 126).intern();
            t.getMessage();
        }
    }

    /**
     * <p>Sets global default tag to use if tag wasn't set by instance method</p>
     *
     * @param defaultTag java.lang.String object
     */
    public static void setGlobalDefaultTag(String defaultTag) {
        Logger.defaultTag = defaultTag;
    }

    /**
     * <p>Creates a simple logger, which uses the global default tag for logging</p>
     */
    public Logger() {
    }

    /**
     * <p>Creates a logger that uses the given tag for logging.</p>
     * <p/>
     * If <b>null</b> is passed, the global default tag will be used</p>
     *
     * @param tag tag of the caller object
     */
    public Logger(String tag) {
        mTag = tag;
    }

    /**
     * <p>Filters log messages according to the given log level</p>
     * Values outside of the range from the verbose to the assert level are ignored
     *
     * @param mLevel between verbose and assert level
     */
    public static void setLevel(int mLevel) {
        // Values outside 2..7 leave the level unchanged; setLevel(8), for example, keeps the
        // previous level.
        if (mLevel >= VERBOSE && mLevel <= ASSERT) {
            mCurrentLevel = mLevel;
        }
    }

    /**
     * <p>Sets the tag of this logger instance</p>
     *
     * @param tag tag of the caller object
     */
    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public int currentLevel() {
        return mCurrentLevel;
    }

    @Override
    public void v(String format, Object... args) {
        // At the default VERBOSE level this check passes for every level method as long as logging
        // is enabled.
        if (mIsEnabled && mCurrentLevel <= VERBOSE) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void d(String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= DEBUG) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void i(String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= INFO) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void w(String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= WARN) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void e(String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= ERROR) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void e(Throwable throwable) {
        if (mIsEnabled && mCurrentLevel <= ERROR) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void e(Throwable throwable, String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= ERROR) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void s(String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= ASSERT) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void x(String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= ASSERT) {
            getCallerTag();
            decodeString('\0', 3, 0).intern();
        }
    }

    @Override
    public void error(String format, Object... args) {
        // Gated at ASSERT, the highest level, so this passes at any valid level whenever
        // mIsEnabled is true.
        if (mIsEnabled && mCurrentLevel <= ASSERT) {
            // String.format runs outside the try, so a format string that does not match args
            // throws out of this method to the caller.
            String message = new StringBuilder()
                    .append(getCallerTag())
                    .append(decodeString('\0', 3, 0).intern())
                    .append(String.format(Locale.US, format, args))
                    .toString();
            try {
                // The first invoke argument is null because the platform method is called as a
                // static method; if the lookup failed, the null method field throws here and the
                // handler receives the exception.
                platformPrintMethod.invoke(null, mTag != null ? mTag : defaultTag, message, null);
            } catch (Throwable throwable) {
                CaughtExceptionManager.handleException(throwable);
                throwable.getMessage();
            }
        }
    }

    @Override
    public void user(String format, Object... args) {
        if (mIsEnabled && mCurrentLevel <= ASSERT) {
            String message = new StringBuilder()
                    .append(getCallerTag())
                    .append(decodeString('\0', 3, 0).intern())
                    .append(String.format(Locale.US, format, args))
                    .toString();
            try {
                // Same resolution as in error: the instance tag when it is set, otherwise the
                // global default tag.
                platformUserMethod.invoke(null, mTag != null ? mTag : defaultTag, message, null);
            } catch (Throwable throwable) {
                CaughtExceptionManager.handleException(throwable);
                throwable.getMessage();
            }
        }
    }

    @Override
    public String getLogLine() {
        String logLine = "";
        try {
            // Index 0 is getStackTrace and 1 is getLogLine, so 4 lies three frames above
            // getLogLine's direct caller; on a shallower stack the index throws, and the empty
            // string is returned.
            StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
            String fileName = ste.getFileName();
            int lineNumber = ste.getLineNumber();
            logLine = decodeString('\u33b3', 1, 3).intern() + fileName
                    + decodeString('\udf55', 1, 4).intern() + lineNumber
                    + decodeString('\0', 1, 5).intern();
        } catch (Exception throwable) {
            CaughtExceptionManager.handleException(throwable);
            throwable.getMessage();
        }
        return logLine;
    }

    // builds the log prefix from the thread name and, if known, the caller class
    private static String getCallerTag() {
        String result;
        String threadName = Thread.currentThread().getName();
        try {
            StackTraceElement[] callers = Thread.currentThread().getStackTrace();
            // Index 4 lies past getStackTrace (0), getCallerTag (1), the logging method (2) and
            // its direct caller (3); the length check keeps that index inside the array.
            if (callers.length >= 5) {
                String tag = callers[4].getClassName();
                result = String.format(Locale.ENGLISH, decodeString('\u679c', 5, 6).intern(), threadName, tag);
            } else {
                // A shallow stack is reported to the handler with the current trace, and the
                // prefix then carries only the thread name.
                String stackTrace = Utility.getCurrentStacktrace(Thread.currentThread());
                CaughtExceptionManager.handleException(new Exception(stackTrace));
                decodeString('\u6b3d', 47, 11).intern();
                result = String.format(Locale.ENGLISH, decodeString('\u1a59', 15, 58).intern(), threadName);
            }
        } catch (Exception throwable) {
            CaughtExceptionManager.handleException(throwable);
            decodeString('\ue93a', 19, 73).intern();
            // Any exception while reading the stack or formatting falls back to the same
            // thread-only prefix, so a prefix is still produced for logging.
            result = String.format(Locale.ENGLISH, decodeString('\u1a59', 15, 58).intern(), threadName);
        }
        return result;
    }

    // decodes an encoded string constant
    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is the stored char XOR index * decodeKey XOR key, truncated to 16
            // bits; at index 0 the product is 0, so the first char is just encodedChars[offset] ^
            // key. The long multiplication may overflow, but only its low 16 bits affect the
            // result.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(chars);
    }

}
