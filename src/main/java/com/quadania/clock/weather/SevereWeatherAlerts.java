/*
 * All fields are public and mutable; Gson leaves alerts null when the stored JSON has no list.
 */
package com.quadania.clock.weather;

import java.util.List;

/**
 * The severe weather alerts fetched for one place, with where and when they were fetched. Saved as
 * JSON by WeatherSettings.saveSevereWeatherAlerts.
 */
public class SevereWeatherAlerts {
    public long timestamp;
    public float lat;
    public float lon;
    public List<SevereWeatherAlertInfo> alerts;
}
