/*
 * Keeps the channel id in a static field that both methods share. createNotificationChannel must
 * run first, because buildNotification returns null until a channel id has been stored. Each
 * notification gets that id, an icon, clamped texts, an optional stop action aimed at
 * LocationForegroundService and an optional click intent.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

/**
 * Creates the notification channel and builds the foreground service notification posted on it.
 */
public final class NotificationHelper {
  public static String channelId = null;
  public static final BuildVersionChecker sdkVersion = new BuildVersionChecker();

  public static void createNotificationChannel(Context context, String channelName, String channelId) {
    // The id is stored before the SDK check, so notifications can still be built on versions
    // without channels.
    NotificationHelper.channelId = channelId;
    // Notification channels exist only from API level 26, so older versions stop here.
    if (!sdkVersion.isAtLeast(26)) {
      return;
    }

    // An overlong name is only logged, and creation still goes ahead.
    if (channelName.length() >= 40) {
      Logger.Companion.warning$sdk_withServiceRelease(
          "NotificationsHelper",
          "createNotificationChannel | channelName is too long. Recommended max length is 40. The value may be truncated if it is too long.");
    }

    try {
      NotificationManager nm =
          (NotificationManager) context.getSystemService("notification");

      NotificationChannel channel =
          ChannelSupport.create(channelId, channelName);

      // A null NotificationManager skips creation without notice, and any exception thrown during
      // creation is logged rather than rethrown.
      if (nm != null) {
        nm.createNotificationChannel(channel);
      }
    } catch (Exception ex) {
      Logger.Companion.error$sdk_withServiceRelease(
          "NotificationsHelper",
          "createNotificationChannel | Failed during creating notification channel. channelName: " +
              channelName + ", channelId: " + channelId,
          ex);
    }
  }

  public static Notification buildNotification(
      Context context,
      String contentText,
      String contentTitle,
      String buttonText,
      int iconResourceId,
      PendingIntent clickPendingIntent) {
    if (channelId == null) {
      return null;
    }

    // Zero means no icon resource was given, so the application icon is used instead.
    if (iconResourceId == 0) {
      Logger.Companion.error$sdk_withServiceRelease(
          "NotificationsHelper",
          "buildNotification | Foreground service notification icon resource was not set. Using application icon as fallback.");
      iconResourceId = context.getApplicationInfo().icon;
    }

    NotificationBuilder builder = new NotificationBuilder(context, channelId);
    builder.notification.icon = iconResourceId;
    builder.priority = 1;

    if (!TextUtils.isEmpty(contentTitle)) {
      builder.contentTitle = NotificationBuilder.clampText(contentTitle);
    }

    if (!TextUtils.isEmpty(contentText)) {
      builder.contentText = NotificationBuilder.clampText(contentText);
    }

    // Null or empty button text adds no stop action.
    if (buttonText != null && !TextUtils.isEmpty(buttonText)) {
      Intent intent = new Intent(context, LocationForegroundService.class);
      intent.setAction("STOP_SERVICE");
      // Every stop intent uses request code 0, and the flag value depends on whether the SDK is at
      // least 23.
      PendingIntent stopPendingIntent =
          PendingIntent.getService(
              context, 0, intent, sdkVersion.isAtLeast(23) ? 201326592 : 134217728);
      builder.addAction(
          android.R.drawable.ic_menu_close_clear_cancel, buttonText, stopPendingIntent);
    }

    if (clickPendingIntent != null) {
      builder.contentIntent = clickPendingIntent;
    }

    return builder.build();
  }
}
