/*
 * A model serializes to bytes, and fromBytes yields another TelemetryModel of the same data type.
 */
package co.valvilio.core.util;

/**
 * A telemetry record that serializes itself and gives its data as an object.
 */
public interface TelemetryModel<T> extends ISerialize<TelemetryModel<T>> {
    T getDataObject();
}
