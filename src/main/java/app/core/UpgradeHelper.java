/*
 * Static helpers over the app's default preferences: the theme choice, the premium flag, the start
 * of the location SDK and the permission-asked marker. upgrade is the gate for the SDK: it does
 * nothing until consentGiven is true, then starts ClientInitState with the stored location answer.
 * initApplication forwards to upgrade, and the two request helpers forward to
 * prepareForPermissionRequest.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.sonyericsson.digitalclockwidget2.ClockApplication;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState;

public final class UpgradeHelper {

    /** appTheme "1" is light, "2" follows the system's night mode, anything else is dark. */
    public static boolean isLightThemeEnabled(Context context) {
        // When appTheme is unset, the resource default goes through the same mapping.
        String theme = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .getString("appTheme", context.getString(com.sonyericsson.digitalclockwidget2.R.string.prefAppThemeDefaultValue));
        if ("2".equals(theme)) {
            // With "2", light means the current configuration is not in night mode, so an
            // undefined night mode also counts as light.
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        }
        return "1".equals(theme);
    }

    /** The premium upgrade, set once a purchase is confirmed. */
    public static boolean isUpgraded(Context context) {
        // Reads a static flag on Info, so the answer is only as current as that flag is in this
        // process.
        return Info.adsRestricted;
    }

    /** Once the user has saved consent, hands the location answer to the SDK: a "no" stops it. */
    public static void upgrade(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        // Without saved consent nothing is started, and nothing already running is stopped.
        if (!prefs.getBoolean("consentGiven", false)) {
            return;
        }
        // The location answer defaults to true when consentGiven is set but consentGivenLocation
        // was never written.
        ClientInitState.initialize((Application) context.getApplicationContext(), prefs.getBoolean("consentGivenLocation", true));
    }

    /**
     * Called right before the location permission is requested: records that it has been asked,
     * which the rationale dialogs and the automatic request read.
     */
    public static void prepareForPermissionRequest(Context context) {
        // apply writes the disk later, but readers of the same preferences see the flag at once.
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("locPermissionAlreadyAsked", true).apply();
    }

    public static void prepareLocationRequest(Context context) {
        prepareForPermissionRequest(context);
    }

    public static void showUpgradeDialog(Context context) {
        // Shows no dialog; it only marks the permission as asked.
        prepareForPermissionRequest(context);
    }

    /** After consent or a permission change: starts the SDKs the consent allows. */
    public static void initApplication(Application application) {
        // Calls only upgrade, so the consent gate applies: without saved consent no SDK is
        // started.
        upgrade(application);
    }

    /** Sets the clock application going: widget updates and, if shown, the battery monitor. */
    public static void initClockApplication(ClockApplication application) {
        // Updates start first. Battery monitoring then follows showBattery and stays off when the
        // preference is unset.
        application.startUpdates();
        application.setBatteryMonitoring(application.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .getBoolean("showBattery", false));
    }
}
