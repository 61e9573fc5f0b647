/*
 * A callback interface that receives a long value and an AMF buffer when a time is reached.
 */
package app.core;

public interface TimeCallback {
    void onTimeReached(long j, AmfBuffer amfBuffer);
}
