/*
 * Turns on the battery persistent notification setting when a dialog button is pressed. It writes
 * true to the app's default shared preferences, then updates the matching switch on the first
 * preference screen so the visible setting agrees with the stored value.
 */
package app.core;

import android.content.DialogInterface;
import android.preference.SwitchPreference;

import com.sonyericsson.digitalclockwidget2.Info;

import java.util.concurrent.ExecutorService;

public final class BatteryNotificationClickListener implements DialogInterface.OnClickListener {
    public final Info info;

    public BatteryNotificationClickListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Reading the shared executor makes sure its holder class is initialized.
        ExecutorService service = WeatherSettings.backgroundExecutor;
        // Mode 0 is the private mode. apply() queues the write without waiting for it to finish.
        this.info.getSharedPreferences(
                "com.sonyericsson.digitalclockwidget2_preferences",
                0).edit().putBoolean(
                "batteryPersistentNotification",
                true).apply();
        // Any failure here is swallowed, for example no first screen or a preference of another
        // type. The stored value is still saved even when the switch is not refreshed.
        try {
            SwitchPreference batteryPersistentNotificationPreference =
                    (SwitchPreference) ((Info.PreferenceScreenManager) this.info.preferenceScreens.get(0))
                            .findPreference("batteryPersistentNotification");
            if (batteryPersistentNotificationPreference != null) {
                batteryPersistentNotificationPreference.setChecked(true);
                // Reapplies the title from its resource id, restoring the default title text.
                batteryPersistentNotificationPreference.setTitle(
                        batteryPersistentNotificationPreference.getTitleRes());
            }
        } catch (Exception e) {
            // Ignored.
        }
    }
}
