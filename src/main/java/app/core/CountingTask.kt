/*
 * Each run adds interval to the service's shared runTime counter. It then compares the total, in
 * seconds, with maxMinutes converted to seconds.
 */
package app.core

import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.service.BackgroundService
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Adds one interval (seconds) to the service's run time on each count; once the run reaches
 * maxMinutes the counting ends and the service stops, which stores the run.
 */
class CountingTask(val service: BackgroundService, val interval: Long, val maxMinutes: Int) : TimerTask() {
    override fun run() {
        service.runTime += interval
        // With runTime starting at 0, interval 60 and maxMinutes 5, the task stops on the fifth
        // run, when runTime reaches 300.
        if (service.runTime >= TimeUnit.MINUTES.toSeconds(maxMinutes.toLong())) {
            Logger.debug("BackgroundService", "max foreground time of $maxMinutes minutes reached, stopping")
            // cancel() stops later runs of this task before the service itself is stopped.
            cancel()
            service.stopSelf()
        }
    }
}
