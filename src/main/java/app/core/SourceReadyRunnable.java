/*
 * When run, stores the given media source on the player reached through the holder's player
 * listener. It then passes that same source and the listener on through the player.
 */
package app.core;

import com.google.android.exoplayer2.u1fbe;
import com.google.android.exoplayer2.u2c8;

public final class SourceReadyRunnable implements Runnable{
    public final PlayerHolder holder;
    public final u2c8 mediaSource;
    public final SourceListener listener;

    public SourceReadyRunnable(PlayerHolder playerHolder, u2c8 mediaSource, SourceListener listener) {
        this.holder = playerHolder;
        this.mediaSource = mediaSource;
        this.listener = listener;
    }

    @Override
    public final void run() {
        u1fbe.u2cb playerListener = holder.playerListener;
        int i = Util.sdkInt;
        u1fbe player = playerListener.this$0;
        u2c8 source = player.ᐩ = mediaSource;
        player.ˑ.ˑ(source, listener);
    }

}
