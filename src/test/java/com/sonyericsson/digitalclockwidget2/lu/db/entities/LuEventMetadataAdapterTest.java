/*
 * Reads event metadata JSON that leaves out type and checks that each later property fills its own
 * field, so the mapping of names to fields does not shift past the absent key. Properties missing
 * from the JSON stay null.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuEventMetadataAdapterTest {
    @Test
    public void propertiesAfterTheUnreadTypeLandInTheirOwnFields() throws Exception {
        EventEntityMetadataJsonAdapter adapter = new EventEntityMetadataJsonAdapter(new Moshi.Builder().build());
        EventEntityMetadata metadata = adapter.fromJson("{\"identifier\":7,\"success\":true,"
                + "\"numberOfReceivedLocations\":3,\"subName\":\"consentChanged\","
                + "\"numberOfFailedGeofenceRefreshRequests\":2,\"expeditedRequestsReachedLimit\":1}");
        assertEquals(Long.valueOf(7), metadata.getIdentifier());
        // type is absent from the input, so it stays null rather than taking a neighbouring value.
        assertNull(metadata.getType());
        assertEquals(Boolean.TRUE, metadata.getSuccess());
        assertEquals(Integer.valueOf(3), metadata.getNumberOfReceivedLocations());
        assertEquals("consentChanged", metadata.getSubName());
        assertEquals(Integer.valueOf(2), metadata.getNumberOfFailedGeofenceRefreshRequests());
        // expeditedRequestsReachedLimit is the last key and the one furthest from the gap, so a
        // shifted mapping would show here too.
        assertEquals(Integer.valueOf(1), metadata.getExpeditedRequestsReachedLimit());
        // numberOfNewScans is also absent and stays null rather than picking up a default.
        assertNull(metadata.getNumberOfNewScans());
    }
}
