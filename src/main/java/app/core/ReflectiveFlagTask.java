/*
 * Runs a reflectively resolved static method with the source context and records its boolean
 * answer as a status on a shared signal message builder.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveFlagTask extends ReflectiveStatsTask {
    public ReflectiveFlagTask(Context2 context2, Callback2 callback2, int i) {
        super(context2, "rKSUjmRV/NKsFlHbU0cho8FUC8WVx3Rlxhld5Ju7IE8ltyxUVL0g87xJ7LkJDCm6", "KIfx7EUeWhnA+aC9P4Mk2uzmdiZwzAWUKm+DIiGxj24=", callback2, i, 48);
    }

    // Status 3 is set before the reflective call; 2 or 1 then records its result.
    @Override // app.core.ReflectiveStatsTask
    public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        this.builder.ensureMutable();
        SignalMessage.setStatus((SignalMessage) this.builder.message, 3);
        // The method is invoked with a null receiver and the context as its only argument; if it
        // throws, status 3 stays in place.
        boolean booleanValue = (Boolean) this.method.invoke(null, this.source.context);
        // Locking the builder serializes the final status write with other users of the same
        // builder; the earlier write of 3 is not locked.
        synchronized (this.builder) {
            if (booleanValue) {
                this.builder.ensureMutable();
                SignalMessage.setStatus((SignalMessage) this.builder.message, 2);
            } else {
                this.builder.ensureMutable();
                SignalMessage.setStatus((SignalMessage) this.builder.message, 1);
            }
        }
    }
}
