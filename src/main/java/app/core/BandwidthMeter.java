/*
 * Declares a deprecated bandwidth meter contract in which listeners register together with a
 * Handler and receive samples through onBandwidthSample. The nested ListenerSet holds the
 * registrations and delivers each sample by posting an event to each listener's own handler, so
 * each callback runs on the thread its listener chose.
 */
package app.core;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public interface BandwidthMeter {

    void addListener(Handler handler, BandwidthListener listener);

    void removeListener(BandwidthListener listener);

    SelectionListener getTransferListener();

    long getBitrateEstimate();

    interface BandwidthListener {

        void onBandwidthSample(long elapsedMs, long bytes, int bitrateEstimate);

        final class ListenerSet {

            /**
             * The copy-on-write list lets notify walk a snapshot while listeners are removed at
             * the same time, without a ConcurrentModificationException.
             */
            public final CopyOnWriteArrayList<ListenerHolder> listeners;

            public ListenerSet() {
                listeners = new CopyOnWriteArrayList<>();
            }

            public final void notifyBandwidthSample(long timeMs, long bytes, int bitrateEstimate) {
                Iterator<ListenerHolder> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    ListenerHolder next = iterator.next();
                    // released is checked here because a removal can happen while this snapshot is
                    // still being walked.
                    if (!next.released) {
                        next.handler.post(new BandwidthSampleEvent(next, bitrateEstimate, timeMs, bytes));
                    }
                }
            }

            public final void removeListener(BandwidthListener bandwidthListener) {
                Iterator<ListenerHolder> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    ListenerHolder next = iterator.next();
                    // Listeners are matched by identity, not by equals; every holder for that
                    // listener is flagged and removed, so duplicate registrations all go.
                    if (next.listener == bandwidthListener) {
                        next.released = true;
                        this.listeners.remove(next);
                    }
                }
            }

            public static final class ListenerHolder {

                public final Handler handler;
                public final BandwidthListener listener;
                public boolean released;

                public ListenerHolder(Handler handler, BandwidthListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }
            }
        }
    }
}
