/*
 * Builds and posts the app's weather notifications: one current-conditions notification under id
 * 0, and one notification for each severe weather alert, tagged with the alert's key under id 1.
 * updateWeatherNotification reads preferences and picks a small icon, either a condition icon or
 * one from a 281-entry temperature table. It then fills a compact and an expanded RemoteViews
 * through buildWeatherViews and buildBigWeatherViews, and posts or cancels the notification. The
 * severe alert methods share a stored list of keys whose notifications are showing, read and
 * written through WeatherSettings, and compare it with the current alerts and the acknowledged
 * keys; postSevereAlert builds each single alert notification. setFlag and limitLength are small
 * builder helpers used by both paths.
 */
package app.core;

import androidx.core.app.NotificationCompat;
import android.text.BidiFormatter;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.quadania.clock.weather.SevereWeatherAlertInfo;
import com.quadania.clock.weather.SevereWeatherAlerts;
import com.sonyericsson.digitalclockwidget2.AdditionalReceiver;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;
import com.sonyericsson.digitalclockwidget2.WeatherForecastTransparent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static members and no instance state; every method takes its Context and reads
 * preferences on each call, so changed settings take effect on the next update.
 */
public class WeatherNotifications {

    /** Ordered resource IDs for forecast days in the notification. */
    public static final int[] forecastDayIds = {
            R.id.forecast_day1,
            R.id.forecast_day2,
            R.id.forecast_day3,
            R.id.forecast_day4,
            R.id.forecast_day5,
    };

    /**
     * This table contains the icons that are shown as small icon in the weather
     * notification.
     */
    public static final int[] tempNotificationIcons = {
            R.drawable.w_notif_icon_temp_minus140,
            R.drawable.w_notif_icon_temp_minus139,
            R.drawable.w_notif_icon_temp_minus138,
            R.drawable.w_notif_icon_temp_minus137,
            R.drawable.w_notif_icon_temp_minus136,
            R.drawable.w_notif_icon_temp_minus135,
            R.drawable.w_notif_icon_temp_minus134,
            R.drawable.w_notif_icon_temp_minus133,
            R.drawable.w_notif_icon_temp_minus132,
            R.drawable.w_notif_icon_temp_minus131,
            R.drawable.w_notif_icon_temp_minus130,
            R.drawable.w_notif_icon_temp_minus129,
            R.drawable.w_notif_icon_temp_minus128,
            R.drawable.w_notif_icon_temp_minus127,
            R.drawable.w_notif_icon_temp_minus126,
            R.drawable.w_notif_icon_temp_minus125,
            R.drawable.w_notif_icon_temp_minus124,
            R.drawable.w_notif_icon_temp_minus123,
            R.drawable.w_notif_icon_temp_minus122,
            R.drawable.w_notif_icon_temp_minus121,
            R.drawable.w_notif_icon_temp_minus120,
            R.drawable.w_notif_icon_temp_minus119,
            R.drawable.w_notif_icon_temp_minus118,
            R.drawable.w_notif_icon_temp_minus117,
            R.drawable.w_notif_icon_temp_minus116,
            R.drawable.w_notif_icon_temp_minus115,
            R.drawable.w_notif_icon_temp_minus114,
            R.drawable.w_notif_icon_temp_minus113,
            R.drawable.w_notif_icon_temp_minus112,
            R.drawable.w_notif_icon_temp_minus111,
            R.drawable.w_notif_icon_temp_minus110,
            R.drawable.w_notif_icon_temp_minus109,
            R.drawable.w_notif_icon_temp_minus108,
            R.drawable.w_notif_icon_temp_minus107,
            R.drawable.w_notif_icon_temp_minus106,
            R.drawable.w_notif_icon_temp_minus105,
            R.drawable.w_notif_icon_temp_minus104,
            R.drawable.w_notif_icon_temp_minus103,
            R.drawable.w_notif_icon_temp_minus102,
            R.drawable.w_notif_icon_temp_minus101,
            R.drawable.w_notif_icon_temp_minus100,
            R.drawable.w_notif_icon_temp_minus99,
            R.drawable.w_notif_icon_temp_minus98,
            R.drawable.w_notif_icon_temp_minus97,
            R.drawable.w_notif_icon_temp_minus96,
            R.drawable.w_notif_icon_temp_minus95,
            R.drawable.w_notif_icon_temp_minus94,
            R.drawable.w_notif_icon_temp_minus93,
            R.drawable.w_notif_icon_temp_minus92,
            R.drawable.w_notif_icon_temp_minus91,
            R.drawable.w_notif_icon_temp_minus90,
            R.drawable.w_notif_icon_temp_minus89,
            R.drawable.w_notif_icon_temp_minus88,
            R.drawable.w_notif_icon_temp_minus87,
            R.drawable.w_notif_icon_temp_minus86,
            R.drawable.w_notif_icon_temp_minus85,
            R.drawable.w_notif_icon_temp_minus84,
            R.drawable.w_notif_icon_temp_minus83,
            R.drawable.w_notif_icon_temp_minus82,
            R.drawable.w_notif_icon_temp_minus81,
            R.drawable.w_notif_icon_temp_minus80,
            R.drawable.w_notif_icon_temp_minus79,
            R.drawable.w_notif_icon_temp_minus78,
            R.drawable.w_notif_icon_temp_minus77,
            R.drawable.w_notif_icon_temp_minus76,
            R.drawable.w_notif_icon_temp_minus75,
            R.drawable.w_notif_icon_temp_minus74,
            R.drawable.w_notif_icon_temp_minus73,
            R.drawable.w_notif_icon_temp_minus72,
            R.drawable.w_notif_icon_temp_minus71,
            R.drawable.w_notif_icon_temp_minus70,
            R.drawable.w_notif_icon_temp_minus69,
            R.drawable.w_notif_icon_temp_minus68,
            R.drawable.w_notif_icon_temp_minus67,
            R.drawable.w_notif_icon_temp_minus66,
            R.drawable.w_notif_icon_temp_minus65,
            R.drawable.w_notif_icon_temp_minus64,
            R.drawable.w_notif_icon_temp_minus63,
            R.drawable.w_notif_icon_temp_minus62,
            R.drawable.w_notif_icon_temp_minus61,
            R.drawable.w_notif_icon_temp_minus60,
            R.drawable.w_notif_icon_temp_minus59,
            R.drawable.w_notif_icon_temp_minus58,
            R.drawable.w_notif_icon_temp_minus57,
            R.drawable.w_notif_icon_temp_minus56,
            R.drawable.w_notif_icon_temp_minus55,
            R.drawable.w_notif_icon_temp_minus54,
            R.drawable.w_notif_icon_temp_minus53,
            R.drawable.w_notif_icon_temp_minus52,
            R.drawable.w_notif_icon_temp_minus51,
            R.drawable.w_notif_icon_temp_minus50,
            R.drawable.w_notif_icon_temp_minus49,
            R.drawable.w_notif_icon_temp_minus48,
            R.drawable.w_notif_icon_temp_minus47,
            R.drawable.w_notif_icon_temp_minus46,
            R.drawable.w_notif_icon_temp_minus45,
            R.drawable.w_notif_icon_temp_minus44,
            R.drawable.w_notif_icon_temp_minus43,
            R.drawable.w_notif_icon_temp_minus42,
            R.drawable.w_notif_icon_temp_minus41,
            R.drawable.w_notif_icon_temp_minus40,
            R.drawable.w_notif_icon_temp_minus39,
            R.drawable.w_notif_icon_temp_minus38,
            R.drawable.w_notif_icon_temp_minus37,
            R.drawable.w_notif_icon_temp_minus36,
            R.drawable.w_notif_icon_temp_minus35,
            R.drawable.w_notif_icon_temp_minus34,
            R.drawable.w_notif_icon_temp_minus33,
            R.drawable.w_notif_icon_temp_minus32,
            R.drawable.w_notif_icon_temp_minus31,
            R.drawable.w_notif_icon_temp_minus30,
            R.drawable.w_notif_icon_temp_minus29,
            R.drawable.w_notif_icon_temp_minus28,
            R.drawable.w_notif_icon_temp_minus27,
            R.drawable.w_notif_icon_temp_minus26,
            R.drawable.w_notif_icon_temp_minus25,
            R.drawable.w_notif_icon_temp_minus24,
            R.drawable.w_notif_icon_temp_minus23,
            R.drawable.w_notif_icon_temp_minus22,
            R.drawable.w_notif_icon_temp_minus21,
            R.drawable.w_notif_icon_temp_minus20,
            R.drawable.w_notif_icon_temp_minus19,
            R.drawable.w_notif_icon_temp_minus18,
            R.drawable.w_notif_icon_temp_minus17,
            R.drawable.w_notif_icon_temp_minus16,
            R.drawable.w_notif_icon_temp_minus15,
            R.drawable.w_notif_icon_temp_minus14,
            R.drawable.w_notif_icon_temp_minus13,
            R.drawable.w_notif_icon_temp_minus12,
            R.drawable.w_notif_icon_temp_minus11,
            R.drawable.w_notif_icon_temp_minus10,
            R.drawable.w_notif_icon_temp_minus9,
            R.drawable.w_notif_icon_temp_minus8,
            R.drawable.w_notif_icon_temp_minus7,
            R.drawable.w_notif_icon_temp_minus6,
            R.drawable.w_notif_icon_temp_minus5,
            R.drawable.w_notif_icon_temp_minus4,
            R.drawable.w_notif_icon_temp_minus3,
            R.drawable.w_notif_icon_temp_minus2,
            R.drawable.w_notif_icon_temp_minus1,
            R.drawable.w_notif_icon_temp_plus0,
            R.drawable.w_notif_icon_temp_plus1,
            R.drawable.w_notif_icon_temp_plus2,
            R.drawable.w_notif_icon_temp_plus3,
            R.drawable.w_notif_icon_temp_plus4,
            R.drawable.w_notif_icon_temp_plus5,
            R.drawable.w_notif_icon_temp_plus6,
            R.drawable.w_notif_icon_temp_plus7,
            R.drawable.w_notif_icon_temp_plus8,
            R.drawable.w_notif_icon_temp_plus9,
            R.drawable.w_notif_icon_temp_plus10,
            R.drawable.w_notif_icon_temp_plus11,
            R.drawable.w_notif_icon_temp_plus12,
            R.drawable.w_notif_icon_temp_plus13,
            R.drawable.w_notif_icon_temp_plus14,
            R.drawable.w_notif_icon_temp_plus15,
            R.drawable.w_notif_icon_temp_plus16,
            R.drawable.w_notif_icon_temp_plus17,
            R.drawable.w_notif_icon_temp_plus18,
            R.drawable.w_notif_icon_temp_plus19,
            R.drawable.w_notif_icon_temp_plus20,
            R.drawable.w_notif_icon_temp_plus21,
            R.drawable.w_notif_icon_temp_plus22,
            R.drawable.w_notif_icon_temp_plus23,
            R.drawable.w_notif_icon_temp_plus24,
            R.drawable.w_notif_icon_temp_plus25,
            R.drawable.w_notif_icon_temp_plus26,
            R.drawable.w_notif_icon_temp_plus27,
            R.drawable.w_notif_icon_temp_plus28,
            R.drawable.w_notif_icon_temp_plus29,
            R.drawable.w_notif_icon_temp_plus30,
            R.drawable.w_notif_icon_temp_plus31,
            R.drawable.w_notif_icon_temp_plus32,
            R.drawable.w_notif_icon_temp_plus33,
            R.drawable.w_notif_icon_temp_plus34,
            R.drawable.w_notif_icon_temp_plus35,
            R.drawable.w_notif_icon_temp_plus36,
            R.drawable.w_notif_icon_temp_plus37,
            R.drawable.w_notif_icon_temp_plus38,
            R.drawable.w_notif_icon_temp_plus39,
            R.drawable.w_notif_icon_temp_plus40,
            R.drawable.w_notif_icon_temp_plus41,
            R.drawable.w_notif_icon_temp_plus42,
            R.drawable.w_notif_icon_temp_plus43,
            R.drawable.w_notif_icon_temp_plus44,
            R.drawable.w_notif_icon_temp_plus45,
            R.drawable.w_notif_icon_temp_plus46,
            R.drawable.w_notif_icon_temp_plus47,
            R.drawable.w_notif_icon_temp_plus48,
            R.drawable.w_notif_icon_temp_plus49,
            R.drawable.w_notif_icon_temp_plus50,
            R.drawable.w_notif_icon_temp_plus51,
            R.drawable.w_notif_icon_temp_plus52,
            R.drawable.w_notif_icon_temp_plus53,
            R.drawable.w_notif_icon_temp_plus54,
            R.drawable.w_notif_icon_temp_plus55,
            R.drawable.w_notif_icon_temp_plus56,
            R.drawable.w_notif_icon_temp_plus57,
            R.drawable.w_notif_icon_temp_plus58,
            R.drawable.w_notif_icon_temp_plus59,
            R.drawable.w_notif_icon_temp_plus60,
            R.drawable.w_notif_icon_temp_plus61,
            R.drawable.w_notif_icon_temp_plus62,
            R.drawable.w_notif_icon_temp_plus63,
            R.drawable.w_notif_icon_temp_plus64,
            R.drawable.w_notif_icon_temp_plus65,
            R.drawable.w_notif_icon_temp_plus66,
            R.drawable.w_notif_icon_temp_plus67,
            R.drawable.w_notif_icon_temp_plus68,
            R.drawable.w_notif_icon_temp_plus69,
            R.drawable.w_notif_icon_temp_plus70,
            R.drawable.w_notif_icon_temp_plus71,
            R.drawable.w_notif_icon_temp_plus72,
            R.drawable.w_notif_icon_temp_plus73,
            R.drawable.w_notif_icon_temp_plus74,
            R.drawable.w_notif_icon_temp_plus75,
            R.drawable.w_notif_icon_temp_plus76,
            R.drawable.w_notif_icon_temp_plus77,
            R.drawable.w_notif_icon_temp_plus78,
            R.drawable.w_notif_icon_temp_plus79,
            R.drawable.w_notif_icon_temp_plus80,
            R.drawable.w_notif_icon_temp_plus81,
            R.drawable.w_notif_icon_temp_plus82,
            R.drawable.w_notif_icon_temp_plus83,
            R.drawable.w_notif_icon_temp_plus84,
            R.drawable.w_notif_icon_temp_plus85,
            R.drawable.w_notif_icon_temp_plus86,
            R.drawable.w_notif_icon_temp_plus87,
            R.drawable.w_notif_icon_temp_plus88,
            R.drawable.w_notif_icon_temp_plus89,
            R.drawable.w_notif_icon_temp_plus90,
            R.drawable.w_notif_icon_temp_plus91,
            R.drawable.w_notif_icon_temp_plus92,
            R.drawable.w_notif_icon_temp_plus93,
            R.drawable.w_notif_icon_temp_plus94,
            R.drawable.w_notif_icon_temp_plus95,
            R.drawable.w_notif_icon_temp_plus96,
            R.drawable.w_notif_icon_temp_plus97,
            R.drawable.w_notif_icon_temp_plus98,
            R.drawable.w_notif_icon_temp_plus99,
            R.drawable.w_notif_icon_temp_plus100,
            R.drawable.w_notif_icon_temp_plus101,
            R.drawable.w_notif_icon_temp_plus102,
            R.drawable.w_notif_icon_temp_plus103,
            R.drawable.w_notif_icon_temp_plus104,
            R.drawable.w_notif_icon_temp_plus105,
            R.drawable.w_notif_icon_temp_plus106,
            R.drawable.w_notif_icon_temp_plus107,
            R.drawable.w_notif_icon_temp_plus108,
            R.drawable.w_notif_icon_temp_plus109,
            R.drawable.w_notif_icon_temp_plus110,
            R.drawable.w_notif_icon_temp_plus111,
            R.drawable.w_notif_icon_temp_plus112,
            R.drawable.w_notif_icon_temp_plus113,
            R.drawable.w_notif_icon_temp_plus114,
            R.drawable.w_notif_icon_temp_plus115,
            R.drawable.w_notif_icon_temp_plus116,
            R.drawable.w_notif_icon_temp_plus117,
            R.drawable.w_notif_icon_temp_plus118,
            R.drawable.w_notif_icon_temp_plus119,
            R.drawable.w_notif_icon_temp_plus120,
            R.drawable.w_notif_icon_temp_plus121,
            R.drawable.w_notif_icon_temp_plus122,
            R.drawable.w_notif_icon_temp_plus123,
            R.drawable.w_notif_icon_temp_plus124,
            R.drawable.w_notif_icon_temp_plus125,
            R.drawable.w_notif_icon_temp_plus126,
            R.drawable.w_notif_icon_temp_plus127,
            R.drawable.w_notif_icon_temp_plus128,
            R.drawable.w_notif_icon_temp_plus129,
            R.drawable.w_notif_icon_temp_plus130,
            R.drawable.w_notif_icon_temp_plus131,
            R.drawable.w_notif_icon_temp_plus132,
            R.drawable.w_notif_icon_temp_plus133,
            R.drawable.w_notif_icon_temp_plus134,
            R.drawable.w_notif_icon_temp_plus135,
            R.drawable.w_notif_icon_temp_plus136,
            R.drawable.w_notif_icon_temp_plus137,
            R.drawable.w_notif_icon_temp_plus138,
            R.drawable.w_notif_icon_temp_plus139,
            R.drawable.w_notif_icon_temp_plus140,
    };

    /**
     * Posts one severe alert as its own notification, with tag alert.detailKey and id 1, so
     * several alerts can show at once and each can be cancelled by its key. The body text comes
     * from the alert's four time strings; a tap opens the forecast for that alert and a dismissal
     * sends a broadcast to AdditionalReceiver.
     */
    public static void postSevereAlert(
            Context context, NotificationManager notificationManager, SevereWeatherAlertInfo alert) {
        // Filled by getTimes; indexes 0 and 1 are shown as the start pair and indexes 2 and 3 as
        // the end pair in the range format below.
        final String[] times = new String[4];
        // When this returns false, timesText stays null and the generic hint is used as the
        // content text further down.
        boolean alertTimesAvailable = alert.getTimes(context, times);
        String timesText = null;
        if (alertTimesAvailable) {
            // Without an end value there is no range to show, so the hint string is used even
            // though times were returned.
            if (TextUtils.isEmpty(times[2])) {
                timesText = context.getString(R.string.pref_weather_notifications_severe_weather_hint);
            } else if (TextUtils.isEmpty(times[0])) {
                // Start missing but end present: the end pair is joined with one space and put
                // into the localized until-template, so end values "d" and "t" fill it with "d t".
                timesText = String.format(
                        Locale.US,
                        context.getString(R.string.pref_weather_notifications_severe_weather_alert_effective_until),
                        times[2] + " " + times[3]);
            } else {
                // Both ends known: the result has the form "s0 s1  -  s2 s3", with two spaces on
                // each side of the dash; the four strings are inserted as they come.
                timesText = String.format(
                        Locale.US,
                        "%s %s  -  %s %s",
                        times[0], times[1], times[2], times[3]);
            }
        }

        // Uses the same channel id as the current-weather notification; from Android 8 on, the
        // channel rather than the builder decides importance.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "weather__channel");

        // A separate group keeps alerts apart from the current-weather notification, which uses
        // the group "weather".
        notificationBuilder.setGroup("alerts");
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_warning);
        // The event description is preferred, and the headline is used only when the description
        // is null or empty; limitLength caps the title at 5120 characters.
        notificationBuilder.setContentTitle(limitLength(
                TextUtils.isEmpty(alert.eventDescription) ? alert.headline : alert.eventDescription));
        notificationBuilder.setContentText(limitLength(timesText != null ? timesText : context.getString(R.string.pref_weather_notifications_severe_weather_hint)));
        // Assigned in either branch, then reshaped below into the delete intent, so both
        // PendingIntents carry the same extras and type.
        final Intent intent;
        // Below Android 12 the tap goes through a broadcast to AdditionalReceiver; from Android 12
        // the platform blocks activities started from a receiver launched by a notification tap,
        // so the forecast activity is targeted directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            intent = new Intent(context, AdditionalReceiver.class)
                    .setAction("com.example.digitalclockxperia.WEATHER_FORECAST")
                    .putExtra("extra_WIDGET_ID", 0)
                    .putExtra("extra_ALERT_ID", alert.detailKey);
            // Setting the type to the alert key makes each alert's Intent differ under
            // Intent.filterEquals, which ignores extras; without it, alerts sharing request code 1
            // and FLAG_UPDATE_CURRENT would share and overwrite a single PendingIntent.
            intent.setType(alert.detailKey);
            notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context, 1, intent, PendingIntentFlags.BASE_FLAGS | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            // The semitransparent forecast preference decides which of the two forecast activities
            // opens.
            boolean forecastTransparent = WeatherSettings.getWeatherPrefs(context).getBoolean("semitransparentForecast", false);
            intent = new Intent(context, forecastTransparent ? WeatherForecastTransparent.class : WeatherForecast.class)
                    .putExtra("extra_WIDGET_ID", 0)
                    .putExtra("extra_ALERT_ID", alert.detailKey);
            intent.setType(alert.detailKey);
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntentFlags.BASE_FLAGS | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Once the content PendingIntent exists, the same Intent is turned into the dismiss
        // broadcast: the action and target class are replaced while the extras and the alert-key
        // type stay, so the receiver can tell which alert was dismissed.
        intent.setAction("com.example.clock.SEVERE_WEATHER_NOTIFICATION_DISMISSED");
        // In the Android 12 branch the Intent pointed at an activity, so the class must be reset
        // here or the delete broadcast would be aimed at the activity instead of the receiver.
        intent.setClass(context, AdditionalReceiver.class);
        // The different action keeps this broadcast PendingIntent apart from the content one, even
        // though both use request code 1.
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, 1, intent, PendingIntentFlags.BASE_FLAGS | PendingIntent.FLAG_UPDATE_CURRENT));

        // This tag and id pair must match the cancel(key, 1) calls in refreshSevereNotifications
        // and syncSevereNotifications.
        notificationManager.notify(alert.detailKey, 1, notificationBuilder.build());
    }

    /**
     * Posts or removes the current-weather notification under id 0. A lockScreen call may post
     * only when Info.adsRestricted is set. Any exception while building cancels id 0, so a failure
     * leaves no notification behind.
     */
    public static void updateWeatherNotification(final Context context, final WeatherInfo weatherInfo, boolean lockScreen) {
        // Three ways out: weather display is off, the notifications preference is off (it defaults
        // to off), or a lock-screen call arrives while Info.adsRestricted is false; each one
        // removes any existing notification.
        if (!WeatherSettings.isWeatherShown(context) || !context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherNotifications", false) || (lockScreen && !Info.adsRestricted)){
            try {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
            } catch (Exception e) {
                e.printStackTrace();
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
            }
            return;
        }
        try {
            // color is 0 when weather icons are enabled and black otherwise; the view builders
            // tint icons only when it is 0.
            int color = (WeatherSettings.isWeatherIconsEnabled(context))?0:Color.BLACK;

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "weather__channel");

            // Any type other than "0" shows the condition icon; the default "0" shows the
            // temperature itself as the icon.
            if (!"0".equals(context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("weatherNotificationType", "0"))) {
                int code = weatherInfo.conditionId;
                int defaultIcon = R.drawable.w_notif_icon_cond_3200;
                // Condition ids missing from notifIcons fall back to the 3200 condition icon.
                notificationBuilder.setSmallIcon(WeatherIconMapper.notifIcons.get(code, defaultIcon));
            } else {
                String temperatureStr = null;
                int temperature = 0;
                try {
                    // The formatted value ends in the degree sign, which the next line strips
                    // before parsing; any failure in these steps leaves temperature at 0, which
                    // gives the plus-zero icon.
                    temperatureStr = WeatherInfo.formatValue(weatherInfo.temperature, "\u00b0", weatherInfo.isMetric, weatherInfo.temperatureUnit, true);
                    temperatureStr = temperatureStr.substring(0, temperatureStr.length() - 1);
                    temperature = Integer.parseInt(temperatureStr, 10);
                } catch (Exception ignored) {
                }
                // Clamps to the table range -140..140 so the index below stays inside its 281
                // entries.
                if (temperature < -140) {
                    temperature = -140;
                }
                if (temperature > 140) {
                    temperature = 140;
                }
                // Shifts to a zero-based index: -140 maps to 0, 0 maps to 140, and 21 maps to 161,
                // the plus21 icon.
                temperature += 140;
                notificationBuilder.setSmallIcon(tempNotificationIcons[temperature]);
            }

            // Persistent notifications are ongoing and not auto-cancelled, and non-persistent ones
            // are the reverse, so exactly one of the two flags is set.
            setFlag(notificationBuilder, Notification.FLAG_ONGOING_EVENT, context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherNotificationPersistent", false));
            setFlag(notificationBuilder, Notification.FLAG_AUTO_CANCEL, !context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherNotificationPersistent", false));
            // The stored value is a string from "0" to "4"; a non-numeric value throws here and
            // reaches the outer catch, which cancels the notification.
            int priority = Integer.parseInt(context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("weatherNotificationPriority", "2"), 10);
            // Maps the stored level to the legacy constants; for example "3" becomes
            // PRIORITY_HIGH, and any value outside 0..4 falls back to PRIORITY_DEFAULT.
            switch (priority) {
                case 0:
                    priority = Notification.PRIORITY_MIN;
                    break;
                case 1:
                    priority = Notification.PRIORITY_LOW;
                    break;
                case 2:
                    priority = Notification.PRIORITY_DEFAULT;
                    break;
                case 3:
                    priority = Notification.PRIORITY_HIGH;
                    break;
                case 4:
                    priority = Notification.PRIORITY_MAX;
                    break;
                default:
                    priority = Notification.PRIORITY_DEFAULT;
                    break;
            }
            // From Android 8 on, the channel's importance decides, so priority is set only on
            // older releases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) notificationBuilder.setPriority(priority);

            if (weatherInfo.source == null) {
                // resolve the weather source when the info carries none
                WeatherSettings.getWeatherSource(context);
            }

            // Both calendars use the forecast's time zone, so the weekday names match the forecast
            // location.
            final TimeZone timeZone = WeatherPanelBinder.resolveForecastTimeZone(0, context, weatherInfo);
            // Holds the current time in that zone; buildBigWeatherViews uses it for day names only
            // when sunset is null.
            GregorianCalendar sunrise = new GregorianCalendar(timeZone);
            // May be null; when present, it drives the day labels of the expanded view.
            GregorianCalendar sunset = weatherInfo.getCalendar(timeZone);

            // The compact view must be built first, because buildBigWeatherViews rolls one of
            // these calendars forward a day per forecast slot while the summary text here reads
            // them unchanged.
            final RemoteViews contentView = buildWeatherViews(context, R.layout.weather_notification,weatherInfo, sunrise, sunset, color);
            // Built even when the forecast preference is off; in that case it is neither attached
            // nor wired for taps.
            final RemoteViews contentViewExpanded =  buildBigWeatherViews(context, weatherInfo, sunrise, sunset, color);

            // Keeps the notification on this device and off bridged devices such as watches.
            notificationBuilder.setLocalOnly(true);
            // Later updates under the same id replace the content without sounding or vibrating
            // again.
            setFlag(notificationBuilder, Notification.FLAG_ONLY_ALERT_ONCE, true);

            notificationBuilder.setGroup("weather");
            notificationBuilder.setCustomContentView(contentView);

            // This preference defaults to true; turning it off leaves only the compact view.
            if (context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherNotificationShowForecast", true)){
                notificationBuilder.setCustomBigContentView(contentViewExpanded);
            }

            // Request code 0 keeps this PendingIntent apart from the alert ones, which use 1.
            final PendingIntent contentIntent;
            // Same Android 12 split as in postSevereAlert: a broadcast to AdditionalReceiver
            // before it, and the forecast activity directly from it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, AdditionalReceiver.class).setAction("com.example.digitalclockxperia.WEATHER_FORECAST").putExtra("extra_WIDGET_ID", 0),
                        PendingIntentFlags.BASE_FLAGS | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                boolean forecastTransparent = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("semitransparentForecast", false);
                contentIntent = PendingIntent.getActivity(
                        context,
                        0,
                        new Intent(context, forecastTransparent ? WeatherForecastTransparent.class : WeatherForecast.class).putExtra("extra_WIDGET_ID", 0),
                        PendingIntentFlags.BASE_FLAGS | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The tap action is bound to the frame inside the custom layout; the builder's own
            // content intent is not set for this notification.
            contentView.setOnClickPendingIntent(R.id.weather_notification_frame, contentIntent);
            if (context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherNotificationShowForecast", true)) {
                // Wired only when the expanded view was attached above.
                contentViewExpanded.setOnClickPendingIntent(R.id.weather_notification_frame, contentIntent);
            }

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notificationBuilder.build());
        } catch (Exception e) {
            // Any failure while reading preferences, formatting or building ends here and leaves
            // no notification under id 0.
            e.printStackTrace();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
        }
    }

    /**
     * Posts every current alert that is not acknowledged, including alerts already showing, and
     * replaces the stored active list with exactly those keys.
     */
    public static void postSevereNotifications(ContextWrapper contextWrapper) {
        // Both preferences must be on; the severe preference defaults to true and showWeather
        // defaults to false.
        if (!WeatherSettings.getWeatherPrefs(contextWrapper).getBoolean("showWeather", false) || !contextWrapper.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherSevereNotifications2", true)) {
            return;
        }
        try {
            NotificationManager notificationManager = (NotificationManager) contextWrapper.getSystemService(Context.NOTIFICATION_SERVICE);
            boolean notificationsPosted = false;
            // Built fresh on each call, so keys of alerts no longer received drop out of the
            // stored list.
            ArrayList<String> activeSevereAlerts = new ArrayList<>(0);
            // Used only to decide whether the write below is needed.
            ArrayList<String> alreadyNotifiedAlerts = WeatherSettings.getSevereAlertsActive(contextWrapper);
            ArrayList<String> acknowledgedAlerts = WeatherSettings.getSevereAcknowledged(contextWrapper);
            SevereWeatherAlerts alerts = WeatherSettings.getSevereWeatherAlerts(contextWrapper, 0);
            if (alerts != null && alerts.alerts != null) {
                for (SevereWeatherAlertInfo alert : alerts.alerts) {
                    // Acknowledged keys are neither posted nor added to the active list.
                    if (!acknowledgedAlerts.contains(alert.detailKey)) {
                        activeSevereAlerts.add(alert.detailKey);
                        postSevereAlert(contextWrapper, notificationManager, alert);
                        notificationsPosted = true;
                    }
                }
            }
            // The write is skipped only when nothing was posted and nothing was stored; with no
            // alerts but a non-empty stored list, an empty list is saved. Stored keys that drop
            // out here are not cancelled by this method.
            if (notificationsPosted || alreadyNotifiedAlerts.size() > 0) {
                WeatherSettings.saveSevereActive(contextWrapper, activeSevereAlerts);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so a failure part way through can leave the stored
            // list unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Takes an Activity, which is a ContextWrapper. When severe notifications are enabled it
     * reposts them; otherwise it cancels every stored alert notification and clears the list.
     */
    public static void refreshSevereNotifications(Activity activity) {
        try {
            // The same two preference checks as in postSevereNotifications, combined into one
            // flag.
            boolean severeNotificationsActive = WeatherSettings.getWeatherPrefs(activity).getBoolean("showWeather", false) && activity.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherSevereNotifications2", true);
            if (severeNotificationsActive) {
                postSevereNotifications(activity);
            } else {
                ArrayList<String> activeSevereAlerts = WeatherSettings.getSevereAlertsActive(activity);
                // With nothing stored there is nothing to cancel, and no write happens.
                if(activeSevereAlerts.size() > 0) {
                    NotificationManager notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    for(String alert : activeSevereAlerts) {
                        // The key tag and id 1 match how postSevereAlert posted each alert.
                        notificationManager.cancel(alert, 1);
                    }
                    // Clearing the list after cancelling keeps the stored state in line with what
                    // is showing.
                    WeatherSettings.saveSevereActive(activity, new ArrayList<String>(0));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings alert notifications in line with the current alert set without reposting those
     * already showing: new, unacknowledged alerts are posted, stored alerts no longer received are
     * cancelled, and the stored list is updated. For example, with stored [A, B], received [B, C]
     * and none acknowledged, it posts C, cancels A and stores [B, C].
     */
    public static void syncSevereNotifications(Context context) {
        // When either preference is off, this branch does the same work as the disabled path of
        // refreshSevereNotifications.
        if (!WeatherSettings.getWeatherPrefs(context).getBoolean("showWeather", false) || !context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("weatherSevereNotifications2", true)) {
            try {
                ArrayList<String> activeSevereAlerts = WeatherSettings.getSevereAlertsActive(context);
                if (activeSevereAlerts.size() > 0) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    for (String alert : activeSevereAlerts) {
                        notificationManager.cancel(alert, 1);
                    }
                    WeatherSettings.saveSevereActive(context, new ArrayList<String>(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                ArrayList<String> activeSevereAlerts = WeatherSettings.getSevereAlertsActive(context);
                ArrayList<String> acknowledgedAlerts = WeatherSettings.getSevereAcknowledged(context);
                ArrayList<String> deactivatedAlerts = new ArrayList<>(0);
                ArrayList<String> addedAlerts = new ArrayList<>(0);
                // Collects every received key, acknowledged or not, so an acknowledged alert that
                // is still received is not treated as gone.
                ArrayList<String> receivedAlerts = new ArrayList<>(0);
                SevereWeatherAlerts alerts = WeatherSettings.getSevereWeatherAlerts(context, 0);
                if (alerts != null && alerts.alerts != null) {
                    for (SevereWeatherAlertInfo alert : alerts.alerts) {
                        receivedAlerts.add(alert.detailKey);
                        // Only keys that are neither stored nor acknowledged are posted, so alerts
                        // already showing do not alert again.
                        if (!activeSevereAlerts.contains(alert.detailKey) && !acknowledgedAlerts.contains(alert.detailKey)) {
                            postSevereAlert(context, notificationManager, alert);
                            addedAlerts.add(alert.detailKey);
                        }
                    }
                }
                // Runs over the list as it was read, before any change, so newly added keys are
                // never candidates for cancelling.
                for (String alert : activeSevereAlerts) {
                    if (!receivedAlerts.contains(alert)) {
                        notificationManager.cancel(alert, 1);
                        deactivatedAlerts.add(alert);
                    }
                }
                // removeAll and addAll return true only when the list changed, so an unchanged set
                // skips the save.
                boolean listModified = activeSevereAlerts.removeAll(deactivatedAlerts);
                listModified |= activeSevereAlerts.addAll(addedAlerts);
                if (listModified) {
                    WeatherSettings.saveSevereActive(context, activeSevereAlerts);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a weather layout with the current temperature, summary line, time text, description,
     * city and condition icon, then returns it. The layout must contain every view id set here.
     * Used directly for the compact notification and as the base of the expanded one.
     */
    public static RemoteViews buildWeatherViews(Context context, int layout, WeatherInfo weatherInfo, GregorianCalendar sunrise, GregorianCalendar sunset, int color){
        final RemoteViews contentViewExpanded = new RemoteViews(PackageNames.getPackageName(context), layout);

        contentViewExpanded.setTextViewText(R.id.current_temp, weatherInfo.getFormattedTemperature());
        // The summary depends on the two calendars, so callers must pass them before they are
        // rolled.
        contentViewExpanded.setTextViewText(R.id.low_high_temps, weatherInfo.getForecastSummary(context, sunrise, sunset, BidiFormatter.getInstance()));
        contentViewExpanded.setTextViewText(R.id.timestamp, weatherInfo.getDateTimeText(context));
        contentViewExpanded.setTextViewText(R.id.conditions_text, weatherInfo.description);
        contentViewExpanded.setTextViewText(R.id.city_name, weatherInfo.cityName);

        //obtain a suitable icon
        final int resId = WeatherIconMapper.getIconRes(context, weatherInfo.conditionId);

        contentViewExpanded.setImageViewResource(R.id.icon, resId);
        // Only the value 0 is passed to setColorFilter; any other color leaves the icon as drawn.
        if (color == 0) {
            contentViewExpanded.setInt(R.id.icon, "setColorFilter", color);
        }
        return contentViewExpanded;
    }

    /**
     * Starts from the big layout filled by buildWeatherViews, then adds up to five forecast items
     * and the source attribution. The calendar passed as sunset, or sunrise when sunset is null,
     * is rolled one weekday per item, so the caller sees it moved afterwards.
     */
    public static RemoteViews buildBigWeatherViews(Context context, WeatherInfo weatherInfo, GregorianCalendar sunrise, GregorianCalendar sunset, int color){
        final RemoteViews contentViewExpanded = buildWeatherViews(context, R.layout.weather_notification_big, weatherInfo, sunrise, sunset, color);

        String temperatureUnit = weatherInfo.temperatureUnit;
        boolean isMetric = weatherInfo.isMetric;

        ArrayList<WeatherInfo.DayForecast> forecasts = weatherInfo.forecasts;
        boolean isLowHighNormal = WeatherSettings.isLowHighTempNormal(context);
        // Stops at five slots or at the number of forecasts, whichever is smaller; with three
        // forecasts, slots four and five keep what the layout holds.
        for (int day = 0; day < 5 && day < forecasts.size(); ++day) {
            RemoteViews forecastView = new RemoteViews(PackageNames.getPackageName(context), R.layout.weather_forecast_item_notification);
            WeatherInfo.DayForecast forecastDay = forecasts.get(day);
            //obtain a suitable icon
            int conditionId = forecastDay.code;
            final int resId = WeatherIconMapper.getIconRes(context, conditionId);
            // A resource id of 0 means no icon was found, and the 3200 drawable is used instead.
            forecastView.setImageViewResource(R.id.weather_image, resId == 0 ? R.drawable.w_weather_3200 : resId);
            if (color == 0) {
                forecastView.setInt(R.id.weather_image, "setColorFilter", color);
            }
            BidiFormatter units = BidiFormatter.getInstance();
            // unicodeWrap isolates each value from surrounding right-to-left text, so the two
            // numbers keep their order.
            String low = units.unicodeWrap(forecastDay.getLowText(temperatureUnit, isMetric));
            String high = units.unicodeWrap(forecastDay.getHighText(temperatureUnit, isMetric));
            // The low-high setting decides the order: low L and high H show as "L H" when the
            // setting is normal and as "H L" otherwise.
            String min = isLowHighNormal ? low : high;
            String max = isLowHighNormal ? high : low;
            forecastView.setTextViewText(R.id.weather_temps, String.format(Locale.US, "%1$s %2$s", min, max));

            if (sunset != null) {
                // Labels the slot with the short weekday name in the default locale, then rolls a
                // day ahead for the next slot; roll changes only the weekday, which is all that is
                // displayed.
                forecastView.setTextViewText(R.id.forecast_day, sunset.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
                sunset.roll(Calendar.DAY_OF_WEEK, true);
            } else {
                forecastView.setTextViewText(R.id.forecast_day, sunrise.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
                sunrise.roll(Calendar.DAY_OF_WEEK, true);
            }
            // Removes whatever the layout has in the slot before adding the item, so each slot
            // holds exactly one forecast item.
            contentViewExpanded.removeAllViews(forecastDayIds[day]);
            contentViewExpanded.addView(forecastDayIds[day], forecastView);
        }


        final String attribution;
        // A non-null source takes the place of the configured weather source when choosing the
        // attribution text.
        String weatherSource = weatherInfo.source != null?weatherInfo.source:WeatherSettings.getWeatherSource(context);
        attribution = WeatherSettings.getSourceAttribution(context, weatherSource);
        contentViewExpanded.setTextViewText(R.id.weather_source_attribution, attribution);
        return contentViewExpanded;
    }

    /** Texts past 5120 characters are cut, as the notification builder's own limit. */
    public static CharSequence limitLength(CharSequence input) {
        // Null passes through unchanged; a 6000-character text comes back as its first 5120
        // characters, and a shorter text comes back as is.
        return input == null ? input : input.length() > 5120 ? input.subSequence(0, 5120) : input;
    }

    /**
     * Translates a Notification flag constant into the matching builder setter. Only ongoing,
     * auto-cancel and only-alert-once are handled; any other mask is ignored.
     */
    public static void setFlag(NotificationCompat.Builder builder, int mask, boolean value) {
        if (mask == Notification.FLAG_ONGOING_EVENT) {
            builder.setOngoing(value);
        } else if (mask == Notification.FLAG_AUTO_CANCEL) {
            builder.setAutoCancel(value);
        } else if (mask == Notification.FLAG_ONLY_ALERT_ONCE) {
            builder.setOnlyAlertOnce(value);
        }
    }
}
