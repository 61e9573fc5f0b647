/*
 * Default importance makes the channel sound without peeking on screen. NotificationChannel exists
 * only from API 26, so callers must check the version first.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Makes the notification channel of the SDK's foreground service notification. */
public final class ChannelSupport {
    public static NotificationChannel create(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
