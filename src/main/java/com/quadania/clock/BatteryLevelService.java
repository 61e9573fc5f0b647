/*
 * Runs in the foreground from Android 8 on. It switches ClockApplication's battery monitoring on
 * when created and off when destroyed, so monitoring lasts as long as the service does. Clients
 * bind to reach the instance through ServiceBinder, as BatteryServiceConnection does.
 */
package com.quadania.clock;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.sonyericsson.digitalclockwidget2.ClockApplication;
import com.sonyericsson.digitalclockwidget2.R;

import app.core.NotificationHelper2;

/**
 * Foreground service that keeps the battery receiver of ClockApplication registered, so the
 * battery line of the TextClock widgets follows the level, which no minute update redraws.
 */
public class BatteryLevelService extends Service {

    public static final int serviceId = 1339;

    public final ServiceBinder binder = new ServiceBinder();

    public final class ServiceBinder extends Binder {
        public BatteryLevelService getService() {
            return BatteryLevelService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground is entered before monitoring starts. From API 26, a started service must call
        // startForeground shortly after it starts.
        startInForeground();
        ((ClockApplication) getApplication()).setBatteryMonitoring(true);
    }

    public final void startInForeground() {
        // Below API 26 no notification is shown, and the service runs in the background.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = NotificationHelper2.createBuilder(this)
                    .setSmallIcon(R.drawable.ic_notification_sync)
                    .setContentTitle(getString(R.string.pref_batterySyncServiceTitle))
                    .build();
            startForeground(serviceId, notification);
        }
    }

    @Override
    public void onDestroy() {
        ((ClockApplication) getApplication()).setBatteryMonitoring(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, and onCreate then
        // turns monitoring on again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
