/*
 * Keeps a service in the foreground while the bitmap clock needs its per-minute redraw. onCreate
 * first posts an ongoing notification on Android 8 and later, then tells ClockApplication to start
 * its updates. onStartCommand returns START_STICKY, so the system recreates the service after
 * killing the process. The ServiceBinder hands the running instance to ClockSyncServiceConnection,
 * which calls startInForeground on it.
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
 * Foreground service that keeps the process, and with it the time tick receiver of
 * ClockApplication, alive while the bitmap clock (MORTAL) has to be redrawn every minute.
 */
public class ClockSyncKeepService extends Service {

    /**
     * Notification id for startForeground; calling again with the same id updates the one ongoing
     * notification instead of adding another.
     */
    public static final int serviceId = 1338;

    public final ServiceBinder binder = new ServiceBinder();

    public final class ServiceBinder extends Binder {
        public ClockSyncKeepService getService() {
            return ClockSyncKeepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startInForeground();
        ((ClockApplication) getApplication()).startUpdates();
    }

    public final void startInForeground() {
        // Below API 26 no notification is posted, and the service runs as an ordinary started
        // service.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = NotificationHelper2.createBuilder(this)
                    .setSmallIcon(R.drawable.ic_notification_sync)
                    .setContentTitle(getString(R.string.pref_timeSyncServiceRunning))
                    .build();
            startForeground(serviceId, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
