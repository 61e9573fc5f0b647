/*
 * For each listener passed to invoke, casts it to u2cb and calls ᗮ with the parameter of the
 * target fixed at construction.
 */
package app.core;

public final class ExperimentTargetConsumer implements ListenerRegistry.ObjectConsumer {
    public final ExperimentTarget target;
    public ExperimentTargetConsumer(ExperimentTarget target) {
        super();
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {
        ((com.google.android.exoplayer2.u2b9.u2cb) listener).ᗮ(this.target.parameter);
    }
}
