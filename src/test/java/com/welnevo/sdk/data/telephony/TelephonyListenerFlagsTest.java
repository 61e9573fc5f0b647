/*
 * Builds the telephony listener with real platform services and reads, through Robolectric's
 * TelephonyManager shadow, the event flags each startListening registers. With location off,
 * display-info changes are added only once READ_PHONE_STATE is granted. Calling startListening
 * again replaces the earlier flag set, and stopListening clears it.
 */
package com.welnevo.sdk.data.telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welnevo.sdk.common.DeviceState;
import com.welnevo.sdk.common.ListenerConfig;
import com.welnevo.sdk.common.ListenerSettings;
import com.welnevo.sdk.common.PermissionChecker;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The telephony listener asks for display info only where permission or location allow it. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyListenerFlagsTest {
    /**
     * The flags expected in every case; display info is added on top of these.
     */
    @SuppressWarnings("deprecation")
    private static final int BASE = PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;

    @Test
    @SuppressWarnings("deprecation")
    public void displayInfoNeedsPhoneStatePermissionWhenLocationIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyPhoneStateListener listener = new TelephonyPhoneStateListener(telephony, new DeviceState(),
                new PermissionChecker(app), new ListenerConfig(), new ListenerSettings(app),
                Executors.newSingleThreadExecutor());

        // With location off, only the permission can allow display info.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        listener.startListening();
        // No permission yet, so only the base flags are registered.
        assertEquals(BASE, shadowOf(telephony).getEventFlags());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The second start, after the grant, registers the larger set in place of the first.
        listener.startListening();
        assertEquals(BASE | PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED, shadowOf(telephony).getEventFlags());

        listener.stopListening();
        // LISTEN_NONE is 0, so after stopping no events remain registered.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }
}
