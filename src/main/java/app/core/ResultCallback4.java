/*
 * Callback that receives a service event together with its payload.
 */
package app.core;

public interface ResultCallback4 {
    void onEvent(ServiceEvent event, EventPayload payload);
}
