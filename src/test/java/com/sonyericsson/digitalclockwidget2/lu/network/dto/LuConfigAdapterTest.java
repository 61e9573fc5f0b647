/*
 * Reads a partial server Config through the adapter Moshi picks and checks the keys given, nested
 * objects and lists, and the values Config declares for the keys left out. A final round trip
 * through toJson and fromJson must give an equal Config, so every field written is read back.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuConfigAdapterTest {
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void configIsReadAndTheAbsentKeysTakeConfigDefaults() throws Exception {
        JsonAdapter<Config> adapter = moshi.adapter(Config.class);
        // The adapter Moshi returns must be the generated one, which its toString names, and not
        // some other adapter.
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter(Config)"));
        // The JSON also carries an unknown key with an array value, which the adapter must skip
        // without failing.
        Config config = adapter.fromJson("{\"locationCollectionEnabled\":true,\"HALCInterval\":45,"
                + "\"automaticInit\":{\"initMode\":\"early\"},"
                + "\"androidCollectionMechanisms\":[{\"type\":\"balanced\",\"interval\":1000,"
                + "\"fastestInterval\":500,\"maxWaitTime\":2000}],"
                + "\"clientApiConfig\":{\"homeReporting\":{\"enabled\":true}},\"unknown\":[1]}");
        assertTrue(config.getLocationCollectionEnabled());
        assertEquals(45, config.getHALCInterval());
        assertEquals("early", config.getAutomaticInit().getInitMode());
        AndroidLocationProviderConfig provider = config.getAndroidCollectionMechanisms().get(0);
        // The JSON key interval lands in intervalInTransit, so the adapter maps that property to a
        // differently named key.
        assertEquals(1000L, provider.getIntervalInTransit());
        assertTrue(config.getClientApiConfig().getHomeReporting().getEnabled());
        // maxDistance was not given inside homeReporting, so the nested object takes its own
        // default of 10.
        assertEquals(10.0f, config.getClientApiConfig().getHomeReporting().getMaxDistance(), 0f);
        // Keys the server left out keep the values Config declares.
        assertEquals(240L, config.getMinUploadIntervalInMinutes());
        assertEquals(86400L, config.getLoginTtlSeconds());
        assertFalse(config.getBurstModeConfig().getEnabled());
        // Compared by equals, so a default ForegroundConfig must equal the one Config declares.
        assertEquals(new ForegroundConfig(), config.getForegroundConfig());
        // Round trip: toJson followed by fromJson must reproduce an equal Config, including the
        // defaulted fields.
        assertEquals(config, adapter.fromJson(adapter.toJson(config)));
    }
}
