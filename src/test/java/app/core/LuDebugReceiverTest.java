/*
 * Drives the debug broadcast through Robolectric. setUp prepares the components, permissions and
 * preferences the foreground service reads. Each test delivers the broadcast by idling the main
 * looper. The started service is then built from the recorded intent, so its notification and stop
 * action can be checked.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The location SDK's debug receiver: its broadcast starts the foreground location service only
 * when the app is debuggable; the service runs with the SDK's notification and stops itself
 * through the notification's stop action.
 */
@RunWith(RobolectricTestRunner.class)
public class LuDebugReceiverTest {
    /**
     * Must match the action the debug receiver filters on, or the broadcast reaches nothing.
     */
    private static final String ACTION = "com.lu.client.DEBUG_START_FG_SERVICE_NOW";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Components are set up before the preferences are written, because sdkPreferences is
        // obtained from them.
        AppComponents.init(app);
        // The location permissions are granted in both tests, so only the debuggable flag differs
        // between them.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.FOREGROUND_SERVICE_LOCATION");
        // commit writes synchronously, so the receiver finds the service enabled with a 60-second
        // interval.
        AppComponents.sdkPreferences().getPreferences().edit()
                .putBoolean("foreground_service_enabled", true)
                .putInt("foreground_service_interval_in_seconds", 60)
                .commit();
    }

    private void sendDebugBroadcast() {
        app.sendBroadcast(new Intent(ACTION));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver's onReceive
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void debuggableAppStartsForegroundServiceThatStopsFromItsNotification() {
        // The application's ApplicationInfo is changed in place, so the receiver reads the flag
        // set here.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        sendDebugBroadcast();

        // getNextStartedService removes and returns the first recorded start, or null if there was
        // none.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(LocationForegroundService.class.getName(), started.getComponent().getClassName());

        // The service is built from the very intent the receiver sent, then created and given its
        // first start command with flags 0 and start id 1.
        ServiceController<LocationForegroundService> controller =
                Robolectric.buildService(LocationForegroundService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Stop", notification.actions[0].title.toString());

        // The action's PendingIntent keeps the intent it wraps. Sending that intent back as start
        // id 2 must make the service call stopSelf.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("STOP_SERVICE", stop.getAction());
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void nonDebuggableAppStartsNothing() {
        // Clearing the flag with &= ~ leaves every other bit of flags as it was.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        sendDebugBroadcast();

        assertNull(shadowOf(app).getNextStartedService());
    }
}
