/*
 * Contract for an ad playback event: handle delivers its outcome through a response sink, while
 * request returns an object directly.
 */
package app.core;

public interface AdEventHandler {
    void handle(AdPlaybackEvent request, AdRequestInfo adResolution, ResponseSink responseCallback) throws AdException;

    Object request(AdPlaybackEvent request, AdRequestInfo preEvent, ResponseSink routingHint) throws AdException, ServiceFailure;
}
