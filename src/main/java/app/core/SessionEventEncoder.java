/*
 * Serializes a SessionEvent by writing its performance and crashlytics values with writeObject and
 * its sampling rate as a double, each under a fixed field name.
 */
package app.core;

import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldKey PERFORMANCE_DESCRIPTOR = FieldKey.of("performance");
    public static final FieldKey CRASHLYTICS_DESCRIPTOR = FieldKey.of("crashlytics");
    public static final FieldKey SAMPLING_RATE_DESCRIPTOR = FieldKey.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Arguments arrive as Object, so anything other than a SessionEvent and a ValueWriter
        // fails here with a ClassCastException.
        SessionEvent sessionEvent = (SessionEvent) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.writeObject(PERFORMANCE_DESCRIPTOR, sessionEvent.performance);
        valueWriter.writeObject(CRASHLYTICS_DESCRIPTOR, sessionEvent.crashlytics);
        valueWriter.writeDouble(SAMPLING_RATE_DESCRIPTOR, sessionEvent.samplingRate);
    }
}
