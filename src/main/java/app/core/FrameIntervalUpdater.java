/*
 * Casts one owner object to ExperimentTarget when invoked as a dispatcher event, or to
 * FrameIntervalState when deriving frame timing from a display. The owner's type must therefore
 * match whichever method is used.
 */
package app.core;

import android.view.Display;

public final class FrameIntervalUpdater implements ListenerDispatcher.Event {

    public final Object owner;

    public FrameIntervalUpdater(Object owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object next) {
        ExperimentTarget target = (ExperimentTarget) owner;
        ((com.google.android.exoplayer2.u2b9.u2cb) next).ـ(target.value);
    }

    public void updateFrameInterval(Display display) {
        FrameIntervalState state = (FrameIntervalState) owner;
        // Throws a NullPointerException early if owner is null.
        state.getClass();
        if (display != null) {
            // One second in nanoseconds is divided by the refresh rate. At 60 Hz this gives
            // 16,666,666 ns, and the 80% threshold becomes 13,333,332 ns.
            long j = (long) (1.0E9d / display.getRefreshRate());
            state.frameIntervalNanos = j;
            // Threshold is 80% of the frame interval.
            state.frameIntervalThresholdNanos = (j * 80) / 100;
        } else {
            LogUtils.exitSink();
            // Without a display, both fields are set to the same sentinel instead of a computed
            // interval.
            state.frameIntervalNanos = -9223372036854775807L;
            state.frameIntervalThresholdNanos = -9223372036854775807L;
        }
    }
}
