/*
 * Holds one alert as public fields, filled by the constructor or by Gson, and turns its two
 * timestamps into display text. getTimes parses effectiveTimeLocal and expireTimeLocal with one
 * fixed pattern. It formats each result with the device's date and time formats and writes into a
 * caller-owned array that needs at least four slots. The return value tells whether every time
 * that is present parsed.
 */
package com.quadania.clock.weather;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One severe weather alert as the provider sends it; serialized with Gson, so the field names are
 * the stored names.
 */
public class SevereWeatherAlertInfo {
    public String detailKey;
    public String officeName;
    public String eventDescription;
    public String effectiveTimeLocal;
    public String expireTimeLocal;
    public String headline;
    public int severityCode;
    public String description;
    public String instruction;

    public SevereWeatherAlertInfo(String detailKey, String officeName, String eventDescription, String effectiveTimeLocal,
                                  String expireTimeLocal, String headline, int severityCode, String description, String instruction) {
        this.detailKey = detailKey;
        this.officeName = officeName;
        this.eventDescription = eventDescription;
        this.effectiveTimeLocal = effectiveTimeLocal;
        this.expireTimeLocal = expireTimeLocal;
        this.headline = headline;
        this.severityCode = severityCode;
        this.description = description;
        this.instruction = instruction;
    }

    /**
     * Fills times with the start date and time ([0], [1]) and the end date and time ([2], [3]) in
     * the device's formats; a missing time leaves its pair empty. Returns false when a time is
     * there but does not parse.
     */
    public boolean getTimes(Context context, String[] times) {
        String[] local = {effectiveTimeLocal, expireTimeLocal};
        // Z takes a numeric offset such as -0500, and the fixed US locale makes the digits parse
        // the same whatever the device language.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        for (int i = 0; i < 2; i++) {
            // Both slots of a pair are cleared first, so a missing time shows blanks rather than
            // values left in the array.
            times[i * 2] = "";
            times[i * 2 + 1] = "";
            if (!TextUtils.isEmpty(local[i])) {
                try {
                    Date date = parser.parse(local[i]);
                    times[i * 2] = DateFormat.getDateFormat(context).format(date);
                    times[i * 2 + 1] = DateFormat.getTimeFormat(context).format(date);
                } catch (Exception e) {
                    // Returning here skips the rest: a start time that fails to parse leaves the
                    // end pair as the caller passed it.
                    return false;
                }
            }
        }
        return true;
    }
}
