/*
 * Runnable that stores its media item in the ᐣ field of the player reached through the owner's
 * source, then passes that item and the listener to the call ˆ on the player's member ˑ.
 */
package app.core;

public final class SourceSetTask implements Runnable {
    public final SourceHolder owner;
    public final com.google.android.exoplayer2.u2c8 mediaItem;
    public final SourceListener listener;

    public SourceSetTask(SourceHolder sourceHolder, com.google.android.exoplayer2.u2c8 videoInfo, SourceListener sourceListener) {
        this.owner = sourceHolder;
        this.mediaItem = videoInfo;
        this.listener = sourceListener;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.u1fbe.u2cb source = this.owner.source;
        int bufferIndex = MediaUtil.bufferIndex;
        com.google.android.exoplayer2.u1fbe player = source.this$0;
        // The field is assigned before the call, so it already holds the item while the call runs.
        com.google.android.exoplayer2.u2c8 item = player.ᐣ = this.mediaItem;
        player.ˑ.ˆ(item, this.listener);
    }
}
