package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quadania.clock.ClockUtils;
import com.sonyericsson.digitalclockwidget2.R;

/**
 * The notification of the clock's foreground services, on a low-importance channel of its own.
 */
public final class NotificationHelper2 {

    public static final String CHANNEL_ID = "clock_service";

    public static Notification.Builder createBuilder(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification.Builder(context);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        return new Notification.Builder(context, CHANNEL_ID);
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
