/*
 * PhoneStateReader whose eight buffer, chunk, sample and track callbacks all have empty bodies.
 * Passing it in place of a real listener therefore drops every event it receives.
 */
package app.core;

public final class NoOpMediaListener implements PhoneStateReader {
    @Override
    public final void onBufferEmpty(BufferEvent bufferEvent) {
    }

    @Override
    public final void onBufferUpdate(BufferEvent bufferEvent) {
    }

    @Override
    public final void onChunkLoaded(ChunkEvent chunkEvent) {
    }

    @Override
    public final void onChunkReady(ChunkEvent chunkEvent) {
    }

    @Override
    public final void onSampleAdded(SampleEvent sampleEvent) {
    }

    @Override
    public final void onSampleRemoved(SampleEvent sampleEvent) {
    }

    @Override
    public final void onTrackStarted(TrackEvent trackEvent) {
    }

    @Override
    public final void onTrackStopped(TrackEvent trackEvent) {
    }
}
