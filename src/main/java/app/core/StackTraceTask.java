/*
 * Turns a stack trace into fields of a signal message: process invokes the superclass's reflected
 * static method with the trace array, parses the returned string, and writes a timestamp and a
 * three-way status into the shared builder.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class StackTraceTask extends ReflectiveStatsTask {

    public final StackTraceElement[] stackTraceElements;

    public StackTraceTask(final Context2 context2, final Callback2 callback, final int id, final StackTraceElement[] stackTraceElements2) {
        // The two strings and the final 45 go straight to the superclass unchanged.
        super(context2, "xFbi3+W8aerwW3eqFbTnh9hURu39XqgquwTPQwngps2D/g9L7GAvkI7gDJEB4z+M", "K8GEBKnLvE9ILfJGB5b9krvXjFIAigM9H8Mu/ozNfRc=", callback, id, 45);
        this.stackTraceElements = stackTraceElements2;
    }

    @Override
    public final void process() throws IllegalAccessException, InvocationTargetException {
        // A null trace skips the work entirely, leaving the builder untouched.
        if (this.stackTraceElements != null) {
            // Invoked with a null receiver, so the method is static; wrapping the array in
            // Object[] passes it as one argument, not as varargs.
            final String updateState = (String) this.method.invoke(null, new Object[]{this.stackTraceElements});
            final ParsedResult parsedResult = new ParsedResult(updateState);
            synchronized(this.builder) {
                MessageBuilder updateState2 = this.builder;
                long timestamp = parsedResult.timestamp;
                updateState2.ensureMutable();
                SignalMessage.setTimestampMillis((SignalMessage) updateState2.message, timestamp);
                if (parsedResult.hasValue) {
                    MessageBuilder statusBuilder = this.builder;
                    // 1 when the parsed flag is true, 2 when it is false; 3 below when there is no flag
                    int status = true != parsedResult.value.booleanValue() ? 2 : 1;
                    statusBuilder.ensureMutable();
                    SignalMessage.setStatus((SignalMessage) statusBuilder.message, status);
                } else {
                    MessageBuilder statusBuilder = this.builder;
                    statusBuilder.ensureMutable();
                    SignalMessage.setStatus((SignalMessage) statusBuilder.message, 3);
                }
            }
        }
    }
}
