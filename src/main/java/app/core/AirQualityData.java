/*
 * Immutable value object: each field is set once in the constructor and cannot change.
 */
package app.core;

/**
 * One air quality reading: where and when it was taken, its index and the main pollutant's label.
 */
public class AirQualityData {
    public final double latitude;
    public final double longitude;
    public final int aqi;
    public final String label;
    /**
     * Supplied by the caller, not read from the feed.
     */
    public final long timestamp;

    public AirQualityData(double latitude, double longitude, int aqi, String label, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.aqi = aqi;
        this.label = label;
        this.timestamp = timestamp;
    }
}
