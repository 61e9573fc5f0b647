/*
 * Turns on launcher badges for the notification channel passed in.
 */
package app.core;

import android.app.NotificationChannel;

public final class NotificationChannelHelper
{
  public static void enableBadge(NotificationChannel channel)
  {
    channel.setShowBadge(true);
  }
}
