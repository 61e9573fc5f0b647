/*
 * Forwards one load event when run: it unpacks the stored Pair as an Integer and a PeriodKey and
 * hands them, with the load event and data, to the processor reached through the owner's
 * dispatcher.
 */
package app.core;

import android.util.Pair;

public final class PairDispatchTask implements Runnable {
    public final EventForwarder owner;
    public final Pair pair;
    public final LoadEvent loadEvent;
    public final LoadData loadData;

    public PairDispatchTask(final EventForwarder dispatcher, final Pair params, final LoadEvent loadEvent, final LoadData loadData) {
        this.owner = dispatcher;
        this.pair = params;
        this.loadEvent = loadEvent;
        this.loadData = loadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final EventProcessor processor = this.owner.dispatcher.processor;
        final Pair pair = this.pair;
        // These casts throw ClassCastException if the pair holds other types.
        processor.dispatch((Integer) pair.first, (PeriodKey) pair.second, this.loadEvent, this.loadData);
    }
}
