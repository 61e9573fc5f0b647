/*
 * Builds the tick broadcasts and arms them all through setAlarm, which uses an exact RTC alarm
 * when it may and an inexact one otherwise. The minute alarm uses request code 0 and no data. Each
 * midnight alarm uses request code 1 and a timezone data URI, which keeps the PendingIntents of
 * different zones distinct. RTC alarms do not wake a sleeping device, so a tick can arrive late.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sonyericsson.digitalclockwidget2.AdditionalReceiver;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Alarms that wake AdditionalReceiver with a tick: at each minute change for the bitmap clock,
 * and at midnight of a zone for the TextClock widgets, whose date lines must then change.
 */
public final class UpdateScheduler {

    public static final String ACTION_TICK = "com.quadania.digitalclockxperia.TICK";

    /**
     * FLAG_UPDATE_CURRENT and a fixed request code make every call return the same PendingIntent.
     * Rescheduling therefore replaces the pending minute alarm instead of adding another.
     */
    public static PendingIntent getUpdateIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0,
                new Intent(context, AdditionalReceiver.class).setAction(ACTION_TICK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE);
    }

    /** The start of the next minute after now. */
    public static long getNextMinute(long now) {
        // Integer division floors to the current minute: now 125000 gives (2 + 1) * 60000 =
        // 180000. An exact boundary such as 120000 also gives 180000, never now itself.
        return (now / 60000L + 1) * 60000L;
    }

    /** Midnight after now in the zone tzId, or in the device's zone when it is null. */
    public static long getNextMidnight(long now, String tzId) {
        // An empty zone id also uses the device zone. An id that TimeZone does not know makes
        // getTimeZone return GMT.
        Calendar calendar = Calendar.getInstance(TextUtils.isEmpty(tzId) ? TimeZone.getDefault() : TimeZone.getTimeZone(tzId));
        calendar.setTimeInMillis(now);
        // Clearing to today's midnight and then adding a day leaves month ends, year ends and
        // daylight-saving days to Calendar.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** Wakes the widgets at the next minute change. */
    public static void scheduleUpdates(Context context) {
        setAlarm(context, getNextMinute(System.currentTimeMillis()), getUpdateIntent(context));
    }

    /** Wakes the widgets at the next midnight of the zone, each zone with its own alarm. */
    public static void scheduleUpdate(Context context, String tzId) {
        Intent intent = new Intent(context, AdditionalReceiver.class).setAction(ACTION_TICK)
                .setData(Uri.parse("timezone:" + (tzId == null ? "" : tzId)));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE);
        setAlarm(context, getNextMidnight(System.currentTimeMillis(), tzId), pendingIntent);
    }

    public static void setAlarm(Context context, long time, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Whether timing is exact depends on PendingIntentFlags.canScheduleExactAlarms. Otherwise
        // the system may batch the alarm and deliver it later.
        if (PendingIntentFlags.canScheduleExactAlarms(context)) {
            // An alarm set with an equal PendingIntent replaces the earlier one.
            alarmManager.setExact(AlarmManager.RTC, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, time, pendingIntent);
        }
    }
}
