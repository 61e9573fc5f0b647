/*
 * Checks the generated FilteringConfig adapter. Nested locations parts are read, absent parts and
 * flags take declared defaults, and unknown keys are skipped. A JSON null for a primitive boolean
 * is rejected with an error that names the property.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuFilteringConfigAdapterTest {
    /**
     * Built directly from a plain Moshi, so its nested adapters for the locations and events parts
     * come from that Moshi.
     */
    private final FilteringConfigJsonAdapter adapter = new FilteringConfigJsonAdapter(new Moshi.Builder().build());

    @Test
    public void readsNestedPartsAndDefaultsTheAbsentOnes() throws Exception {
        FilteringConfig config = adapter.fromJson(
                "{\"locations\":{\"accuracy\":{\"enabled\":true,\"maxAllowedAccuracyInMeters\":50},"
                        + "\"frequency\":{\"minIntervalInSeconds\":12.5}},\"unknown\":1}");
        FilteringConfig.FilteringLocationsConfig locations = config.getLocations();
        assertTrue(locations.getAccuracy().getEnabled());
        assertEquals(50, locations.getAccuracy().getMaxAllowedAccuracyInMeters());
        // 12.5 comes back whole, so minIntervalInSeconds is read as a floating value and not
        // truncated.
        assertEquals(12.5, locations.getFrequency().getMinIntervalInSeconds(), 0.0);
        // frequency gave no enabled flag, so it takes its default of false even though accuracy's
        // is true.
        assertFalse(locations.getFrequency().getEnabled());
        // "events" is absent: the declared default lets every event through.
        assertEquals(new FilteringConfig.EventsConfig(), config.getEvents());
        // The default background part carries null for allowedEvents, not an empty list.
        assertNull(config.getEvents().getBackground().getAllowedEvents());
        assertEquals(config, adapter.fromJson(adapter.toJson(config)));
    }

    @Test
    public void jsonNullForAPrimitiveIsRefused() throws Exception {
        try {
            // enabled is present but null. A primitive boolean cannot hold null, so the read must
            // fail rather than fall back to the default.
            adapter.fromJson("{\"locations\":{\"accuracy\":{\"enabled\":null}}}");
            fail("null accepted for a boolean");
        } catch (JsonDataException expected) {
            assertTrue(expected.getMessage().contains("enabled"));
        }
    }
}
