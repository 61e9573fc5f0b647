package com.raltatia.sdk.data.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** prepare hands the video it is given to the player. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerVideoPlayerSourceTest {
    @Test
    public void prepareHandsTheVideoToThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExoPlayerVersionChecker checker = new ExoPlayerVersionChecker();
        ExoPlayerVideoPlayerSource source = new ExoPlayerVideoPlayerSource(app, new DateTimeRepository(),
                (id, event, time) -> { }, new Handler(Looper.getMainLooper()), new IpHostDetector(),
                Runnable::run, new PlayerVideoEventListenerFactory(checker), checker);

        String url = Uri.fromFile(new File(app.getCacheDir(), "video.mp4")).toString();
        source.prepare(new VideoResource("v1", url));

        Field field = ExoPlayerVideoPlayerSource.class.getDeclaredField("player");
        field.setAccessible(true);
        ExoPlayer player = (ExoPlayer) field.get(source);
        assertEquals(MediaItem.fromUri(url), player.getCurrentMediaItem());
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        source.release();
    }
}
