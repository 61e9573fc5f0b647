/*
 * A Runnable to post with a delay; each run calls DebugReceiver's static start of the foreground
 * service.
 */
package app.core

/** The delayed form of DebugReceiver's start of the foreground service. */
class StartForegroundTask : Runnable {
    override fun run() {
        DebugReceiver.startForegroundServiceDebug()
    }
}
