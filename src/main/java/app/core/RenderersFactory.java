/*
 * Creates the player's renderers in a fixed order: video, audio, text, metadata and camera motion.
 * The video and audio renderers share this factory's codec adapter factory and codec selector. The
 * audio renderer gets a new DefaultAudioSink on every call. Text and metadata output run on the
 * looper of the handler that is passed in, so that handler must be non-null.
 */
package app.core;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.video.spherical.CameraMotionRenderer;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.mediacodec.DefaultMediaCodecAdapterFactory;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.text.TextRenderer;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

@Deprecated
public final class RenderersFactory implements RendererFactory {
    public final Context context;
    public final MediaCodecSelector clock;
    public final long allowedJoiningTimeMs;
    public final DefaultMediaCodecAdapterFactory bufferPool;

    public RenderersFactory(Context context) {
        this.context = context;
        this.bufferPool = new DefaultMediaCodecAdapterFactory();
        // Passed to the video renderer as its allowed joining time of 5000 ms.
        this.allowedJoiningTimeMs = 5000L;
        this.clock = DefaultMediaCodecSelector.INSTANCE;
    }

    @Override
    public final com.google.android.exoplayer2.Renderer[] createRenderers(Handler handler, com.google.android.exoplayer2.u1fbe.u2cb videoListener, com.google.android.exoplayer2.u1fbe.u2cb audioListener, com.google.android.exoplayer2.u1fbe.u2cb textOutput, com.google.android.exoplayer2.u1fbe.u2cb metadataOutput) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MediaCodecVideoRenderer(this.context, this.bufferPool, this.clock, this.allowedJoiningTimeMs, handler, videoListener));
        DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder(this.context);
        // When the builder has no processor chain, a chain with no processors is installed before
        // the sink is built.
        if (builder.audioProcessorChain == null) {
            builder.audioProcessorChain = new DefaultAudioSink.DefaultAudioProcessorChain(new AudioProcessor[0]);
        }
        DefaultAudioSink audioSink = new DefaultAudioSink(builder);
        arrayList.add(new MediaCodecAudioRenderer(this.context, this.bufferPool, this.clock, handler, audioListener, audioSink));
        arrayList.add(new TextRenderer(textOutput, handler.getLooper()));
        arrayList.add(new com.google.android.exoplayer2.metadata.MetadataRenderer(metadataOutput, handler.getLooper()));
        arrayList.add(new CameraMotionRenderer());
        // The array is sized from the list, so it holds exactly the five renderers added above.
        return (com.google.android.exoplayer2.Renderer[]) arrayList.toArray(new com.google.android.exoplayer2.Renderer[0]);
    }
}
