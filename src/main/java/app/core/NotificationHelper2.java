/*
 * Both methods are static. createBuilder returns a Notification.Builder and creates the channel on
 * first use from API 26. startServiceSafely starts a service and swallows any exception.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quadania.clock.ClockUtils;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.TimeSyncServiceInfo;

/**
 * The notification of the clock's foreground services, on the low-importance channel "sync__channel"
 * whose settings TimeSyncServiceInfo opens; a tap on it opens TimeSyncServiceInfo.
 */
public final class NotificationHelper2 {

    public static final String CHANNEL_ID = "sync__channel";

    public static Notification.Builder createBuilder(Context context) {
        // Before API 26 there are no channels, and this builder also gets no content intent, so a
        // tap opens nothing.
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification.Builder(context);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when it is missing, so this happens once. Without a
        // NotificationManager, the builder still names the channel.
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_group_sync), NotificationManager.IMPORTANCE_MIN));
        }
        // Request code 0 with the immutable flag from PendingIntentFlags; NEW_TASK lets the
        // activity start from a non-activity context.
        return new Notification.Builder(context, CHANNEL_ID).setContentIntent(PendingIntent.getActivity(context, 0,
                new Intent(context, TimeSyncServiceInfo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntentFlags.IMMUTABLE));
    }

    /** Starts the service, in the foreground from API 26; a refused start is only printed. */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            ClockUtils.startServiceCompat(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
