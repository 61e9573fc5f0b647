/*
 * Process-wide setup and shared state. On start it registers the crash reporter component with
 * Firebase, listens for minute, time and time zone broadcasts, and listens for battery broadcasts
 * if "showBattery" is on. It then lets UpgradeHelper set itself up. Both listeners are
 * WidgetUpdateReceiver, which redraws all clock widgets. The receivers are registered in code
 * because ACTION_TIME_TICK reaches only receivers registered at runtime.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.quadania.clock.ClockRenderer;

import app.core.CrashReporterCore;
import app.core.CrashlyticsWrapper;
import app.core.UpgradeHelper;

/** The program's Application: keeps the clock renderer and the receivers that update the widgets. */
public class ClockApplication extends Application implements Configuration.Provider {

    private ClockRenderer clockRenderer;
    private BroadcastReceiver timeReceiver;
    private BroadcastReceiver batteryReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // the crash reporter component that CrashlyticsWrapper.getInstance() looks up
        FirebaseApp.getInstance().register(CrashlyticsWrapper.class, new CrashlyticsWrapper(new CrashReporterCore(this)));
        startUpdates();
        // Battery updates stay off unless showBattery is true in the same preferences file the
        // settings screens use.
        setBatteryMonitoring(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showBattery", false));
        UpgradeHelper.initApplication(this);
    }

    /**
     * Built on the first call and reused after that, so every caller shares one renderer for the
     * life of the process.
     */
    public ClockRenderer getClockRenderer() {
        if (clockRenderer == null) {
            clockRenderer = new ClockRenderer(this);
        }
        return clockRenderer;
    }

    /** Updates every widget as the minute, the time or the time zone changes. */
    public void startUpdates() {
        // A second call does nothing, so the time receiver is never registered twice.
        if (timeReceiver != null) {
            return;
        }
        timeReceiver = new WidgetUpdateReceiver();
        // ACTION_TIME_TICK comes once a minute; the other two actions cover manual clock changes
        // and time zone changes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, filter);
    }

    /** While on, each battery change redraws the widgets' battery text. */
    public void setBatteryMonitoring(boolean enabled) {
        // Each branch acts only when the state changes, so calling again with the same value does
        // nothing, and unregisterReceiver only ever sees a receiver that was registered.
        if (enabled && batteryReceiver == null) {
            batteryReceiver = new WidgetUpdateReceiver();
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery state at
            // once and the widgets redraw right away.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else if (!enabled && batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /** WorkManager, which runs the weather updates, starts on first use with this configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default configuration, with no custom worker factory or executor set.
        return new Configuration.Builder().build();
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(UpgradeHelper.isLightThemeEnabled(activity) ? R.style.AppThemeLight : R.style.AppTheme);
    }

    static final class WidgetUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DigitalClockService.updateAllWidgets(context);
        }
    }
}
