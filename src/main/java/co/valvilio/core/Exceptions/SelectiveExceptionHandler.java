package co.valvilio.core.Exceptions;

import co.valvilio.core.log.Logger;

import java.util.Set;

/**
 * Default uncaught exception handler. Uncaught exceptions whose stacktrace matches any of the given
 * patterns are reported to a {@link Listener}; all others are passed on to the previously installed handler.
 */
public class SelectiveExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger log = new Logger();

    private static String decodeLiteral(String encoded) {
        char[] chars;
        chars = encoded!=null?encoded.toCharArray():null;
        char key;
        key = chars[0];
        char decoded[];
        decoded = new char[chars.length-1];
        for (int i=1;i<chars.length;i++){
            decoded[i - 1] = (char) (chars[i] ^ i * key ^ scrambleKey);
        }
        return new String(decoded);
    }

    /**
     * Notified of uncaught exceptions whose stacktrace matches one of the patterns
     */
    public static interface Listener{
        void traceUncaughtException(Thread thread, Throwable ex);
    }

    private Listener listener;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Set<String> ignoredPatterns;

    public SelectiveExceptionHandler(Listener listener, Set<String> ignoredStacktracePatterns){
        this.ignoredPatterns = ignoredStacktracePatterns;
        this.listener = listener;
        //Retrieve current default UncaughtExceptionHandler so we can invoke it later.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        //Replace default UncaughtExceptionHandler for ours
        Thread.setDefaultUncaughtExceptionHandler(this); // this instance will now be used when any uncaught error escapes the Threads created (outside our control).
    }

    /**
     * Registered with {@link Thread#setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler)} and used by {@link Thread} to handle uncaught exceptions.
     * @param thread Thread from which the exception is emitted
     * @param ex Exception caught by the {@link Thread} as uncaught
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        if(ignoredPatterns == null || listener == null) {
            // If no patterns or listener are given, then notify of uncaught error and finish.
            if(previousHandler != null){
                //If previous handler is found, pass the information to it.
                previousHandler.uncaughtException(thread, ex);
            }else {
                log.e(ex, decodeLiteral("").intern());
            }
            return;
        }

        // Check if the stacktrace matches any of the patterns
        boolean ignoredError = false;
        try {
            for(final StackTraceElement st: ex.getStackTrace()){
                String asString = st.toString();
                for(String pattern : ignoredPatterns){
                    if(asString != null && asString.contains(pattern)) {
                        ignoredError = true;
                    }
                    if(ignoredError){ break;}
                }
                if(ignoredError)
                    break;
            }
        } catch (Throwable checkError) {
            log.e(checkError, decodeLiteral("").intern());
        }

        if(ignoredError) {
            // If the error-stacktrace contains any of the patterns, notify the listener.
            listener.traceUncaughtException(thread, ex);
            return;
        }

        if(previousHandler != null){
            //If previous handler is found, pass the information to it.
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private static final long scrambleKey = 4121165899472166711L;
}
