/*
 * Unit conversions between seconds, minutes, hours and milliseconds, with Date arithmetic built on
 * them and a boolean-to-int helper.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension;

import java.util.Date;

public final class DateExtensionKt {
    public static final long millisToSeconds(final long millis) {
        // Integer division truncates toward zero, so 1999 ms gives 1 s.
        return millis / 1000;
    }

    public static final long secondsToMillis(final long seconds) {
        return seconds * 1000;
    }

    public static final int minutesToMillis(final int minutes) {
        // Computed entirely in int, so the result fits only up to 35791 minutes (35791 × 60000 =
        // 2,147,460,000).
        return minutes * 60 * 1000;
    }

    public static final long hoursToMillis(final int hours) {
        // hours × 3600 is done in int, and the final × 1000L in long, so 2 hours gives 7,200,000.
        return hours * 60 * 60 * 1000L;
    }

    public static final Date yesterday(final Date date) {
        // Subtracts exactly 24 hours of milliseconds, not a calendar day, so it ignores
        // daylight-saving shifts.
        return new Date(date.getTime() - 86400000L);
    }

    public static final Date addSeconds(final Date date, final long seconds) {
        return new Date(date.getTime() + secondsToMillis(seconds));
    }

    public static final Date addHours(final Date date, final int hours) {
        return new Date(date.getTime() + hoursToMillis(hours));
    }

    public static final long toSeconds(final Date date) {
        return date.getTime() / 1000;
    }

    public static final int toInt(final boolean flag) {
        return flag ? 1 : 0;
    }
}
