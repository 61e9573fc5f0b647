/*
 * Runs the action on the main thread inside onStartCommand and then stops. A null intent reaches
 * execute as null extras, which does nothing.
 */
package com.welnevo.sdk.data.task

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.welnevo.sdk.domain.SdkContainer

/** Started service that carries out the SDK action in its intent's extras. */
class TaskSdkService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SdkContainer.sdkManager.execute(this, intent?.extras)
        // stopSelf(startId) stops the service only if no later start has arrived. START_NOT_STICKY
        // keeps the system from restarting it after a kill.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
