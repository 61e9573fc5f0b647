/*
 * Tests the location SDK end to end inside one Robolectric process. Locations are broadcast to
 * HALCLocationReceiver as a LocationResult extra, stored as rows in location_items and passed to
 * the host's EventsListener, and DataUploadWorker.upload sends them to LocationServerStandIn and
 * then deletes them. setUp points HttpClient at that server through the SDK preferences and
 * empties the table. tearDown cancels WorkManager work, unregisters listeners and clears pending
 * registrations, because the state in AppComponents and ClientInitState lasts across tests. The
 * SDK's work runs on the AppComponents.dispatcher() looper, which the tests idle by hand after
 * each step, and listener results are polled with waitFor.
 */
package com.sonyericsson.digitalclockwidget2.lu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.work.WorkManager;

import app.core.AppComponents;
import app.core.UpgradeHelper;

import com.google.android.gms.location.LocationResult;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.LastHALCStartedLocationEntity;
import com.sonyericsson.digitalclockwidget2.lu.facade.ClientLocationsAPI;
import com.sonyericsson.digitalclockwidget2.lu.facade.EventsListener;
import com.sonyericsson.digitalclockwidget2.lu.facade.LocationNotifier;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientLocation;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientPlace;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.SuspectedVisit;
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState;
import com.sonyericsson.digitalclockwidget2.lu.location.HALCLocationReceiver;
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager;
import com.sonyericsson.digitalclockwidget2.lu.network.HttpClient;
import com.sonyericsson.digitalclockwidget2.lu.network.LocationServerStandIn;
import com.sonyericsson.digitalclockwidget2.lu.worker.DataUploadWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The location SDK: a host listener registered through ClientLocationsAPI gets the locations that
 * the fused provider delivers to HALCLocationReceiver; they are stored in LcsDatabase and uploaded
 * to the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSdkFlowTest {
    private Application app;
    private LocationServerStandIn server;
    /**
     * Filled by the listener and read by the assertions; waitFor checks its size again and again.
     */
    private final List<ClientLocation> received = Collections.synchronizedList(new ArrayList<>());

    private final EventsListener listener = new EventsListener() {
        @Override
        public void onLocationSignalReceived(ClientLocation location) {
            received.add(location);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocationServerStandIn();
        AppComponents.init(app);
        // Stored before any HttpClient.fromSettings call, so every upload goes to this test's
        // server; commit makes it visible at once.
        AppComponents.sdkPreferences().sharedPreferences.edit().putString(HttpClient.BASE_URL_PREF, server.baseUrl()).commit();
        // The SDK's database stays open across the tests: each starts without stored locations.
        AppComponents.lcsDatabase$digitalclockwidget2().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM location_items");
    }

    @After
    public void tearDown() throws Exception {
        // WorkManager outlives the test: the upload it was given must not run in the next one.
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
        // A listener left registered would make the next test's registration count as a second
        // listener, which the SDK refuses, as
        // secondLocationListenerIsRefusedAndFirstKeepsReceiving shows.
        ClientLocationsAPI.INSTANCE.unregisterListener(Collections.singletonList(ClientLocationsAPI.EventType.INCOMING_LOCATIONS));
        // Without this, a registration left waiting by the test without consent would add to the
        // pendingRegistrations size another test asserts.
        ClientInitState.pendingRegistrations.clear();
        // Closing the server ends this test's server, which setUp creates anew for each test.
        server.close();
    }

    @Test
    public void registeredListenerGetsLocationsThatAreStoredAndUploaded() throws Exception {
        // The SDK holds the user's ids; the user consented (as Info.saveConsent saves it), the host
        // starts the SDK, then registers for incoming locations.
        new ProviderUserIdStorer("user-7").invoke();
        new AdIdStorer("ad-42").invoke();
        saveConsent(true);
        UpgradeHelper.upgrade(app);
        assertTrue(ClientLocationsAPI.registerListener(app,
                Collections.singletonList(ClientLocationsAPI.EventType.INCOMING_LOCATIONS), listener, null));
        // Registration finishes on the dispatcher, so it must be idled before locations arrive.
        idleDispatcher();

        // Three locations, 60_000 ms (one minute) apart, arrive in a single broadcast.
        deliver(location(52.5200, 13.4050, 1_700_000_000_000L), location(48.8566, 2.3522, 1_700_000_060_000L),
                location(41.9028, 12.4964, 1_700_000_120_000L));

        // The upload is left to WorkManager, not run here: the locations wait in location_items.
        assertEquals(Arrays.asList("user-7 ad-42", "user-7 ad-42", "user-7 ad-42"), storedLocations());
        // The listener gets them in delivery order, so entry 0 is the first location, with
        // latitude 52.52.
        waitFor(() -> received.size() == 3);
        assertEquals(52.52, received.get(0).getLatitude(), 1e-9);
        assertEquals(2.3522, received.get(1).getLongitude(), 1e-9);

        // The upload worker's run: the sent rows leave the database.
        boolean[] sent = new boolean[1];
        // The upload runs on the dispatcher thread as the worker's run would, and its result comes
        // out through the array, because a lambda cannot assign a local variable.
        AppComponents.dispatcher().post(() -> sent[0] = DataUploadWorker.upload(HttpClient.fromSettings()));
        idleDispatcher();
        assertTrue(sent[0]);
        List<String> log = server.log();
        // The first log line is the POST carrying the session id and the count, 3; each following
        // line is one location in delivery order, with 13.4050 printed as 13.405.
        assertTrue(log.get(0), log.get(0).startsWith("POST /data session=" + ClientInitState.getSessionId() + " locations=3"));
        assertTrue(log.get(1), log.get(1).contains("lat=52.52 lon=13.405"));
        assertTrue(log.get(2), log.get(2).contains("lat=48.8566 lon=2.3522"));
        assertTrue(log.get(3), log.get(3).contains("lat=41.9028 lon=12.4964"));
        // A successful send deletes the rows it sent.
        assertTrue(storedLocations().isEmpty());
    }

    @Test
    public void withdrawnConsentStopsStoringAndSending() {
        // Consent is given and the SDK started first, so the listener is really registered before
        // consent is withdrawn.
        saveConsent(true);
        UpgradeHelper.upgrade(app);
        ClientLocationsAPI.registerListener(app,
                Collections.singletonList(ClientLocationsAPI.EventType.INCOMING_LOCATIONS), listener, null);
        idleDispatcher();

        // The user unticks location in the privacy settings: Info.saveConsent saves it and upgrades.
        saveConsent(false);
        UpgradeHelper.upgrade(app);
        deliver(location(40.0, 3.0, 1_700_000_000_000L));

        assertTrue(storedLocations().isEmpty());
        assertTrue(received.isEmpty());
        // Nothing is stored, so the upload makes no request at all and the server log stays empty.
        AppComponents.dispatcher().post(() -> DataUploadWorker.upload(HttpClient.fromSettings()));
        idleDispatcher();
        assertTrue(server.log().isEmpty());
    }

    @Test
    public void newProcessWithStoredConsentStoresLocationsWithoutInfo() {
        // A new process: the SDK is not started (this sandbox keeps the SDK's state of earlier
        // tests), the consent is stored, and the application starts without Info being opened.
        ClientInitState.initialize(app, false);
        saveConsent(true);
        app.onCreate();

        deliver(location(40.0, 3.0, 1_700_000_000_000L), location(40.1, 3.1, 1_700_000_060_000L));

        // Both locations are stored although no listener is registered, so storing depends on
        // consent and not on registration.
        assertEquals(2, storedLocations().size());
    }

    @Test
    public void withoutConsentRegistrationWaitsAndLocationsAreDropped() {
        ClientInitState.initialize(app, false);
        assertTrue(ClientLocationsAPI.registerListener(app,
                Collections.singletonList(ClientLocationsAPI.EventType.INCOMING_LOCATIONS), listener, null));

        deliver(location(40.0, 3.0, 1_700_000_000_000L));

        // Without consent no LocationNotifier is created, so the registration waits in
        // pendingRegistrations and the delivered location reaches no one.
        assertNull(AppComponents.locationNotifier);
        assertEquals(1, ClientInitState.pendingRegistrations.size());
        assertTrue(received.isEmpty());
    }

    @Test
    public void secondLocationListenerIsRefusedAndFirstKeepsReceiving() throws Exception {
        ClientInitState.initialize(app, true);
        List<ClientLocation> second = Collections.synchronizedList(new ArrayList<>());
        ClientLocationsAPI.registerListener(app,
                Collections.singletonList(ClientLocationsAPI.EventType.INCOMING_LOCATIONS), listener, null);
        ClientLocationsAPI.registerListener(app,
                Collections.singletonList(ClientLocationsAPI.EventType.INCOMING_LOCATIONS), new EventsListener() {
                    @Override
                    public void onLocationSignalReceived(ClientLocation location) {
                        second.add(location);
                    }
                }, null);
        idleDispatcher();

        // The event is posted straight to the event bus, bypassing the receiver and the database,
        // so only the dispatch to listeners is tested.
        AppComponents.eventBus.post(new LocationNotifier.GotLocationEvent(new ClientLocation(1_700_000_000_000L, "UTC",
                41.0, 2.0, 0.0, 0f, null, 0L, null, "fused", null, 12f, null, 0f, null, "always")));

        waitFor(() -> received.size() == 1);
        // Once the first listener has the location, the refused second one holds nothing.
        assertTrue(second.isEmpty());
    }

    @Test
    public void unregisteredVisitListenerGetsNoMoreVisits() {
        ClientInitState.initialize(app, true);
        List<SuspectedVisit> visits = new ArrayList<>();
        List<ClientLocationsAPI.EventType> types = Collections.singletonList(ClientLocationsAPI.EventType.SUSPECTED_VISITS);
        ClientLocationsAPI.registerListener(app, types, new EventsListener() {
            @Override
            public void onSuspectedVisitStartDetected(SuspectedVisit visit, ClientPlace place) {
                visits.add(visit);
            }
        }, new Handler(Looper.getMainLooper()));
        idleDispatcher();
        VisitManager.HALCStartedEvent started = new VisitManager.HALCStartedEvent(
                new LastHALCStartedLocationEntity(1_700_000_000_000L, 41.0, 2.0, 12f, 0L));
        AppComponents.eventBus.post(started);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, visits.size());

        // The same event object is posted again after unregistering; the count staying at 1 shows
        // that nothing more is delivered.
        ClientLocationsAPI.INSTANCE.unregisterListener(types);
        AppComponents.eventBus.post(started);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, visits.size());
    }

    private void deliver(Location... locations) {
        // setPackage limits the broadcast to this app's receivers.
        Intent intent = new Intent(HALCLocationReceiver.ACTION_LOCATIONS).setPackage(app.getPackageName());
        // The LocationResult is put under the extra key the receiver reads it from.
        intent.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Arrays.asList(locations)));
        app.sendBroadcast(intent);
        // The receiver runs on the main looper and hands work to the dispatcher, so the two are
        // idled in that order.
        shadowOf(Looper.getMainLooper()).idle();
        idleDispatcher();
    }

    private static Location location(double latitude, double longitude, long time) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // All locations carry the provider "fused" and a fixed 12 m accuracy; only position and
        // time vary.
        location.setAccuracy(12f);
        location.setTime(time);
        return location;
    }

    private static void idleDispatcher() {
        // Runs only the tasks already queued on the dispatcher's looper; work sent to other
        // threads is not waited for.
        shadowOf(AppComponents.dispatcher().getLooper()).idle();
    }

    private void saveConsent(boolean location) {
        // General consent is always stored as given; only the location consent changes between
        // tests.
        app.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("consentGiven", true).putBoolean("consentGivenLocation", location).commit();
    }

    /** The ids of each stored location ("providerUserId adUdid"), oldest first. */
    private static List<String> storedLocations() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = AppComponents.lcsDatabase$digitalclockwidget2().getOpenHelper().getReadableDatabase()
                .query("SELECT providerUserId, adUdid FROM location_items ORDER BY id")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1));
            }
        }
        return rows;
    }

    /**
     * Polls every 20 ms for up to 20 s, idling the main looper each round so callbacks posted
     * there can run, and fails with "timed out" when the time runs out.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
