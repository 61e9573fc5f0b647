/*
 * Reflective stats task that reports a value snapshotted from a ViewState at construction. update
 * passes that snapshot to the inherited static method and stores the long result in the builder's
 * message.
 */
package app.core;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;

public final class ViewStateUpdater extends ReflectiveStatsTask {
    public final ViewState state;
    public long lastValue;

    public ViewStateUpdater(SignalContext context, Callback callback, int requestId, ViewState state) {
        super(context, "IhZL/A+AP3q6BJHYZzhe50ZZY+joh9QA4Yw9iPAZ5epuj4PBIlbCfCRKNYc+Lpx6", "aH+LkkSrrb3t9z/9chsxYBmeH34qaSymsmB0IYlZ8kA=", callback, requestId, 53);
        this.state = state;
        if (state != null) {
            // A value of -2 or lower is kept only while the referenced view is alive; a cleared or
            // missing reference turns it into -3.
            if (state.value <= -2) {
                Reference ref = state.viewReference;
                View v = ref != null ? (View) ref.get() : null;
                if (v == null) state.value = -3;
            }
            lastValue = state.value;
        }
    }

    @Override
    public final void update() throws IllegalAccessException, InvocationTargetException {
        // Without a state, update does nothing and lastValue stays 0.
        if (state == null) return;
        long result = (long) method.invoke(null, this.lastValue);
        builder.clear();
        SignalMessage.setLongValue((SignalMessage) builder.message, result);
    }
}
