package app.core

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.ServiceCompat
import com.sonyericsson.digitalclockwidget2.R
import com.sonyericsson.digitalclockwidget2.lu.Logger

/**
 * The SDK's foreground location service: it runs in the foreground with the notification that
 * NotificationHelper builds (icon and tap intent from AppComponents.notificationConfig) and stops
 * itself when the notification's STOP_SERVICE action is pressed.
 */
class LocationForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val telemetry = TelemetryDao(AppComponents.sdkPreferences())
        if (intent?.action == ACTION_STOP_SERVICE) {
            Logger.debug(TAG, "onStartCommand | stopped via notification")
            telemetry.setNumberOfForegroundServiceStoppedViaNotification(telemetry.numberOfForegroundServiceStoppedViaNotification + 1)
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        NotificationHelper.createNotificationChannel(this, getString(R.string.lu_fg_channel_name), CHANNEL_ID)
        val notificationConfig = AppComponents.notificationConfig
        val notification = NotificationHelper.buildNotification(
            this,
            getString(R.string.lu_fg_notification_text),
            getString(R.string.lu_fg_notification_title),
            getString(R.string.lu_fg_notification_stop),
            notificationConfig.iconResource,
            notificationConfig.tapPendingIntent
        )
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        telemetry.setNumberOfStartedForegroundService(telemetry.numberOfStartedForegroundService + 1)
        Logger.debug(TAG, "onStartCommand | running in the foreground")
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "LocationForegroundService"
        const val ACTION_STOP_SERVICE = "STOP_SERVICE"
        const val CHANNEL_ID = "lu_foreground_service"
        const val NOTIFICATION_ID = 7301
    }
}
