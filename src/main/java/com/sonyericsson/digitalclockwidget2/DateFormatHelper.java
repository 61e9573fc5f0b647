/*
 * Takes a snapshot of one time zone's current time in init, along with the format flags from the
 * settings. It formats that snapshot for the clock widgets: the hour and minute, the date line, a
 * short weekday prefix and the date patterns for TextClock. init must run before any other method,
 * since they all use context, calendar and dateStyle; setTimeZone only repeats it. The stored time
 * never moves forward, so init has to run again to show a later minute.
 */
package com.sonyericsson.digitalclockwidget2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.quadania.clock.ClockUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The current time and date of one time zone as the saved settings format them: "timeFormat"
 * (0 follows the system, 1 is 12-hour, 2 is 24-hour), "tmft_ampm" (AM/PM marker in 12-hour mode),
 * "tmft_ld_z" (leading zero on the hour) and "dateFormat" (a ClockUtils date style).
 */
public class DateFormatHelper {

    public enum AmPmMode {
        NONE, AM, PM
    }

    public Context context;
    public String timeZone;
    public AmPmMode ampmMode = AmPmMode.NONE;
    public String amPmFormat12 = "";
    public String amPmFormat24 = "";
    public Calendar calendar;
    public boolean use12Hour;
    public boolean leadingZero;
    public int dateStyle;

    /** Reads the settings and the current time in the zone tzId, or in the device's zone when null. */
    public void init(Context context, String tzId) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                Context.MODE_PRIVATE);
        // A null or empty id means the device's zone; an unknown id gives GMT, which is what
        // TimeZone.getTimeZone returns for it.
        TimeZone tz = TextUtils.isEmpty(tzId) ? TimeZone.getDefault() : TimeZone.getTimeZone(tzId);
        timeZone = tz.getID();
        calendar = Calendar.getInstance(tz);
        int timeFormat = prefs.getInt("timeFormat", 0);
        // Example: timeFormat 0 on a device set to 24-hour gives false. A value of 1 forces true
        // and 2 forces false, whatever the device is set to.
        use12Hour = 1 == timeFormat || (0 == timeFormat && !DateFormat.is24HourFormat(context));
        // The marker can only show in 12-hour mode: a stored true counts for nothing when
        // use12Hour is false, and with no stored value the flag follows use12Hour.
        boolean showAmPm = prefs.getBoolean("tmft_ampm", use12Hour) && use12Hour;
        // With no stored value, 24-hour mode gets the leading zero and 12-hour mode does not.
        leadingZero = prefs.getBoolean("tmft_ld_z", !use12Hour);
        try {
            // The style is stored as a string; anything that does not parse as an integer, such as
            // letters, gives style 0.
            dateStyle = Integer.parseInt(prefs.getString("dateFormat", "29"));
        } catch (Exception e) {
            dateStyle = 0;
        }
        // AM or PM is taken from the time at init and stays the same even if the real clock passes
        // noon later.
        ampmMode = !showAmPm ? AmPmMode.NONE
                : (calendar.get(Calendar.AM_PM) == Calendar.AM ? AmPmMode.AM : AmPmMode.PM);
        amPmFormat12 = showAmPm ? "a" : "";
        amPmFormat24 = "";
    }

    public void setTimeZone(Context context, String tzId) {
        init(context, tzId);
    }

    /** The time as "H:mm", e.g. "9:05", "09:05" with the leading zero, or "21:05" in 24-hour mode. */
    public String getTimeString() {
        // HOUR runs from 0 to 11, so noon and midnight come out as 0 and are shown as 12. For
        // example, 00:30 gives "12:30" in 12-hour mode and "00:30" in 24-hour mode with the
        // default leading zero.
        int hour = use12Hour ? calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR_OF_DAY);
        if (use12Hour && hour == 0) {
            hour = 12;
        }
        // Locale.US keeps the digits Western whatever the device language is.
        return String.format(Locale.US, leadingZero ? "%02d:%02d" : "%d:%02d", hour, calendar.get(Calendar.MINUTE));
    }

    public CharSequence getDateText(boolean isTall) {
        // The date is formatted in this helper's zone, not the device's.
        CharSequence date = ClockUtils.formatDate(context, calendar.getTime(), calendar.getTimeZone(), calendar, dateStyle);
        // The tall widget centres one word a line and takes the date without padding.
        return isTall ? date : TextUtils.concat(" ", date, " ");
    }

    /** Short weekday of this zone, put before a zone label on the tall widget. */
    public String getDatePrefix() {
        // The weekday name follows the device language, for example "Mon " in English; the
        // trailing space separates it from the label that follows.
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
        format.setTimeZone(calendar.getTimeZone());
        return format.format(new Date(calendar.getTimeInMillis())) + " ";
    }

    /** True when the date format names the month before the day. */
    public boolean isMonthFirst() {
        String pattern = ClockUtils.getDatePattern(context, dateStyle).toString();
        // The month may be written as M or as standalone L. The larger index of the two is used,
        // and -1 means neither one appears.
        int month = Math.max(pattern.indexOf('M'), pattern.indexOf('L'));
        int day = pattern.indexOf('d');
        // Example: "MMM d" gives month 0 and day 4, so the result is true. "d MMM" gives false,
        // and so does a pattern that lacks either the day or the month.
        return month >= 0 && day >= 0 && month < day;
    }

    /** TextClock pattern of the date line; the marker is put there when it goes after the time. */
    public CharSequence get12HourPattern(boolean ampmAtEnd) {
        CharSequence pattern = ClockUtils.getDatePattern(context, dateStyle);
        // Example: with the marker "a" and date pattern P, the result is "a P". With the marker
        // off, or with ampmAtEnd false, only P is returned.
        return ampmAtEnd && !TextUtils.isEmpty(amPmFormat12) ? amPmFormat12 + " " + pattern : pattern;
    }

    public CharSequence get24HourPattern(boolean ampmAtEnd) {
        // The argument changes nothing here; the date pattern is always returned as it is.
        return ClockUtils.getDatePattern(context, dateStyle);
    }
}
