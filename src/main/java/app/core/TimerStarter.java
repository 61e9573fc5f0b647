/*
 * Starts a buffering countdown for a video test session, resuming from the session's remaining
 * time rather than a fixed length.
 */
package app.core;

import android.os.CountDownTimer;

public final class TimerStarter implements Runnable {
    public final ExoPlayerVideoTest session;

    public TimerStarter(ExoPlayerVideoTest exoPlayerVideoTest) {
        this.session = exoPlayerVideoTest;
    }

    // Counts down the remaining buffering time; on expiry reports a timeout and cancels all timers.
    @Override // java.lang.Runnable
    public final void run() {
        ListenerContext listenerContext = this.session;
        // Ticks every 1000 ms, and each tick writes the time left back to the session; with 5000
        // ms left, the ticks store about 4000, 3000 and so on, so a new starter resumes from
        // there.
        listenerContext.bufferingTimer = new CountDownTimer(listenerContext.remainingMillis, 1000) {
            @Override // android.os.CountDownTimer
            public final void onFinish() {
                ExoPlayerVideoTest player = session;
                player.reportEvent("TIMEOUT_BUFFERING", null);
                player.playbackState = 2;
                // The array holds three timer fields plus a null slot; the loop cancels each
                // non-null one, including this buffering timer, before state 2 is reported.
                CountDownTimer[] countDownTimerArr = {player.primaryTimer, player.bufferingTimer, null, player.secondaryTimer};
                for (int i = 0; i < 4; i++) {
                    CountDownTimer countDownTimer = countDownTimerArr[i];
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                player.notifyState(2);
            }

            @Override // android.os.CountDownTimer
            public final void onTick(long j) {
                session.remainingMillis = j;
            }
        };
        listenerContext.bufferingTimer.start();
    }
}
