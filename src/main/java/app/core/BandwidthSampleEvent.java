/*
 * Captures one sample's values when built and passes them to the holder's listener when run.
 */
package app.core;

/**
 * Hands one bandwidth sample to a listener; posted to the listener's own handler.
 */
public final class BandwidthSampleEvent implements Runnable {
    public final BandwidthMeter.BandwidthListener.ListenerSet.ListenerHolder holder;
    public final int bitrateEstimate;
    public final long elapsedMs;
    public final long bytes;

    public BandwidthSampleEvent(BandwidthMeter.BandwidthListener.ListenerSet.ListenerHolder holder, int bitrateEstimate, long elapsedMs, long bytes) {
        this.holder = holder;
        this.bitrateEstimate = bitrateEstimate;
        this.elapsedMs = elapsedMs;
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        // The order changes here: the constructor takes (bitrateEstimate, elapsedMs, bytes), but
        // the listener gets (elapsedMs, bytes, bitrateEstimate). elapsedMs and bytes are both
        // long, so swapping them would still compile.
        holder.listener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
    }
}
