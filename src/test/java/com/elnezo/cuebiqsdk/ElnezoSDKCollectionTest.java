/*
 * Runs the SDK end to end against a local HTTP server under Robolectric. setUp points the SDK at
 * the server, gives the app an app key, resets the SDK's cached environment and fixes the
 * advertising id. Each test calls the public API, waits with drain until the SDK's operation
 * thread has caught up, and then checks both what the server received and what stays in the stored
 * SDK status. With minBufferSize 2, two buffered points trigger a flush and one does not.
 */
package com.elnezo.cuebiqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.elnezo.cuebiqsdk.models.SDKStatus;
import com.elnezo.cuebiqsdk.models.consent.GAID;
import com.elnezo.cuebiqsdk.models.flush.FlushState;
import com.elnezo.cuebiqsdk.standin.ElnezoStandInServer;
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** ElnezoSDK with consent given collects two events and flushes them to the stand-in server; withdrawn, nothing. */
@RunWith(RobolectricTestRunner.class)
public class ElnezoSDKCollectionTest {
    /**
     * The same key is written into the manifest meta-data and expected back in the tracked request
     * under "a" then "b".
     */
    private static final String APP_KEY = "app-key-1";
    private Application app;
    private ElnezoStandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ElnezoStandInServer.start();
        // Points the SDK's API base URL at the local server; tearDown clears it again.
        System.setProperty("elnezo.apiBaseUrl", server.baseUrl());
        // the server flushes this app's points two at a time
        server.setAppSetting(APP_KEY, "minBufferSize", 2);
        // the publisher's app key, read from the manifest meta-data
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Editing the returned PackageInfo changes what the app's package manager reports, so the
        // SDK finds the key in the meta-data.
        Bundle metaData = new Bundle();
        metaData.putString("com.elnezo.sdk.AppKey", APP_KEY);
        info.applicationInfo.metaData = metaData;
        // each test runs on its own app's files and preferences
        EnvironmentKt.arCurrentContextual.set(null);
        // arCurrentInjected holds what is built from the app's storages. The last test clears only
        // this holder to imitate a restart.
        EnvironmentKt.arCurrentInjected.set(null);
        // the device's advertising id: Robolectric has no Play services to ask for one
        Contextual.Companion.setStandard(app);
        // setStandard builds the app's normal Contextual. The copy below keeps every field except
        // the advertising id supplier, which returns a fixed, enabled id.
        Contextual c = EnvironmentKt.getCurrentContextual();
        EnvironmentKt.setCurrentContextual(new Contextual(c.isNetworkRoaming(), c.getDataConnectionType(),
                c.getDeviceBatteryLevel(), c.getLocationServiceStatus(), c.isWifiEnabled(),
                () -> new GAID.Available("ad-id-1", GAID.Status.Enabled), c.getCarrierName(), c.getCarrierCode(),
                c.getScreenSize(), c.getCheckOSPermissionGranted(), c.isAppInBackground(),
                c.getLocationPermissionStatus(), c.isReceiverAttached(), c.getPackageName(), c.getAppVersion(),
                c.getAppKey(), c.getLocationServiceManager(), c.getSharedPreference(),
                c.getObscuredSharedPreference(), c.getTestLogger()));
    }

    @After
    public void tearDown() {
        // The server is stopped and the property cleared, so the next test starts with a fresh
        // server and URL.
        server.stop();
        System.clearProperty("elnezo.apiBaseUrl");
    }

    @Test
    public void consentGiven_twoEventsAreFlushedToTheServer() throws Exception {
        assertTrue(ElnezoSDK.initialize(app));
        ElnezoSDK.userUpdatedConsentGranting(app, true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE, "consent text");
        // Two custom events reach minBufferSize 2, so the second one triggers a flush.
        ElnezoSDK.collectCustomEvents(app, "event-1", "a", null, null, null);
        ElnezoSDK.collectCustomEvents(app, "event-2", "b", "c", null, null);
        // Lets the queued collect and flush work finish before the server's records are read.
        drain();

        List<JsonObject> tracked = server.tracked();
        // The server log is the failure message, so a wrong request count shows what was actually
        // sent.
        assertEquals(server.log().toString(), 1, tracked.size());
        // "c" holds the points, with both events in one request; the first point's first "h" entry
        // carries the event name in "a".
        assertEquals(2, tracked.get(0).getAsJsonArray("c").size());
        assertEquals("event-1", tracked.get(0).getAsJsonArray("c").get(0).getAsJsonObject()
                .getAsJsonArray("h").get(0).getAsJsonObject().get("a").getAsString());
        assertEquals(APP_KEY, tracked.get(0).getAsJsonObject("a").get("b").getAsString());
        // the sent points left the buffer
        assertTrue(status().getInfoList().getList().isEmpty());
    }

    @Test
    public void consentWithdrawn_nothingIsCollected() throws Exception {
        assertTrue(ElnezoSDK.initialize(app));
        // With consent withdrawn, collect calls leave nothing buffered, yet a /coverage request
        // must still appear in the server log.
        ElnezoSDK.userUpdatedConsentGranting(app, false, ElnezoSDK.RegulationConsentFlow.SETTINGS, "consent text");
        ElnezoSDK.collectCustomEvents(app, "event-1", "a", null, null, null);
        ElnezoSDK.collectCustomEvents(app, "event-2", "b", null, null, null);
        drain();

        assertTrue(status().getInfoList().getList().isEmpty());
        assertTrue(server.tracked().isEmpty());
        assertTrue(server.log().toString(), server.log().stream().anyMatch(l -> l.contains("/coverage")));
    }

    @Test
    public void serverDown_pointsStayForALaterFlush() throws Exception {
        assertTrue(ElnezoSDK.initialize(app));
        ElnezoSDK.userUpdatedConsentGranting(app, true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE, "consent text");
        // Draining while the server is up lets any work queued by the consent call finish before
        // the server stops.
        drain();
        server.stop();
        ElnezoSDK.collectCustomEvents(app, "event-1", "a", null, null, null);
        ElnezoSDK.collectCustomEvents(app, "event-2", "b", null, null, null);
        drain();

        // The failed flush keeps both points buffered and leaves the flush state Retrying for a
        // later attempt.
        assertEquals(2, status().getInfoList().getList().size());
        assertTrue(status().getFlushState() instanceof FlushState.Retrying);
    }

    @Test
    public void pointLeftInTheBuffer_isSentAtTheNextStart() throws Exception {
        assertTrue(ElnezoSDK.initialize(app));
        ElnezoSDK.userUpdatedConsentGranting(app, true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE, "consent text");
        ElnezoSDK.collectCustomEvents(app, "event-1", "a", null, null, null);
        // One point is below minBufferSize 2, so it stays buffered and nothing is sent.
        drain();
        assertEquals(1, status().getInfoList().getList().size());
        assertTrue(server.tracked().isEmpty());

        // the next start: the storages are read again from the app's files
        EnvironmentKt.arCurrentInjected.set(null);
        // Initializing on the rebuilt storages sends the leftover point, even though the buffer
        // holds fewer than two points.
        assertTrue(ElnezoSDK.initialize(app));
        drain();

        List<JsonObject> tracked = server.tracked();
        assertEquals(server.log().toString(), 1, tracked.size());
        assertEquals("event-1", tracked.get(0).getAsJsonArray("c").get(0).getAsJsonObject()
                .getAsJsonArray("h").get(0).getAsJsonObject().get("a").getAsString());
        assertTrue(status().getInfoList().getList().isEmpty());
    }

    private static SDKStatus status() {
        // getOrNull gives null when the stored status cannot be read, which makes the callers'
        // chained calls throw.
        return SDKStatusAccessor.Companion.getStandard().get().getOrNull();
    }

    /** Waits until the SDK's operation thread has run everything submitted before. */
    private static void drain() throws InterruptedException {
        // The marker runs on the operation thread after the earlier tasks and opens the latch. The
        // 30-second limit makes a stuck thread fail the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        // Returns Unit.INSTANCE because a Java lambda standing for Function0<Unit> must produce a
        // value.
        Function0<Unit> marker = () -> {
            done.countDown();
            return Unit.INSTANCE;
        };
        EnvironmentKt.getCurrent().getExecuteOperation().invoke(marker);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }
}
