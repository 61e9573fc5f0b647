/*
 * Checks three generated Moshi event adapters, each built directly from one plain Moshi rather
 * than fetched from it. The geofence and suspected-visit event adapters must get their nested
 * payload adapters from that Moshi. The network-response adapter must reject JSON that lacks
 * success.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sonyericsson.digitalclockwidget2.lu.network.dto.SuspectedVisitNotificationPayload;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuEventAdaptersTest {
    /**
     * A Moshi with no added adapters, so any nested adapter the event adapters need must come from
     * Moshi's default lookup.
     */
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void eventAdaptersFindTheirPayloadAdaptersThroughMoshi() throws Exception {
        ReportedGeofenceEventJsonAdapter geofence = new ReportedGeofenceEventJsonAdapter(moshi);
        ReportedGeofenceEvent event = geofence.fromJson("{\"payload\":{\"eventType\":\"dwell\"}}");
        assertEquals(GeofenceType.dwell, event.getPayload().getEventType());
        // Writing the event back must give exactly the input, so toJson emits the payload with
        // only its eventType.
        assertEquals("{\"payload\":{\"eventType\":\"dwell\"}}", geofence.toJson(event));

        SuspectedVisitNotificationEventJsonAdapter visit = new SuspectedVisitNotificationEventJsonAdapter(moshi);
        // An empty payload object takes the declared default through the defaults constructor.
        SuspectedVisitNotificationPayload payload = visit.fromJson("{\"payload\":{}}").getPayload();
        assertFalse(payload.getEmptyPayload());
        // An explicit true overrides the default, which shows the key is read rather than ignored.
        assertTrue(visit.fromJson("{\"payload\":{\"emptyPayload\":true}}").getPayload().getEmptyPayload());
    }

    @Test
    public void networkResponseEventWithoutSuccessIsRefused() throws Exception {
        NetworkResponseEventJsonAdapter adapter = new NetworkResponseEventJsonAdapter(moshi);
        try {
            // identifier, type, responseSize and isConnectedToWifi are all present and only
            // success is missing, so the error must name success.
            adapter.fromJson("{\"type\":\"data\",\"identifier\":7,\"responseSize\":120,\"isConnectedToWifi\":true}");
            fail("missing success accepted");
        } catch (JsonDataException expected) {
            assertTrue(expected.getMessage().contains("success"));
        }
    }
}
