/*
 * Measures throughput for one uid and pid on its own handler thread and derives a steady speed
 * estimate from the measurements. Each sampler run reads a byte count from TrafficCounter, turns
 * the change since the previous run into kbps and appends it to the listener's tracker samples.
 * Once the tracker holds at least 30 samples and is not locked, it analyses the newest 30. When it
 * finds a stable speed and the tracker has a callback, it locks the tracker and publishes the
 * value to TrafficCounter.estimate. The sampler reposts itself every 50 ms while running is true
 * and the looper thread is alive, and stop clears running, drops pending runs and quits the
 * looper.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Real time bandwidth monitor.
 */
public final class BandwidthMonitor {

    public final HandlerThread thread;
    public final int uid, pid;

    public final SpeedListener listener;
    /**
     * Clock and byte count of the previous run; a lastBytes of 0 means no earlier reading, so that
     * run only records a baseline.
     */
    public long startTime = 0, lastBytes = 0;
    public final Handler handler;

    public boolean running = false;

    public final Runnable sampler = new Runnable() {
        @Override
        public void run() {

            final Handler handler = BandwidthMonitor.this.handler;
            long cbytes = TrafficCounter.getBytes(pid, uid, false);
            long elapsedTime = SystemClock.elapsedRealtime();
            // Elapsed milliseconds turned into seconds; a 50 ms gap gives 0.05.
            double seconds = (elapsedTime - startTime) / 1e3;
            double diff = cbytes - lastBytes;

            // A first reading, an unchanged count or a zero interval produces no sample.
            if (seconds > 0 && diff > 0 && lastBytes > 0) {
                // Bytes to kilobits per second: 12,500 bytes over 0.05 s gives 12.5 / 0.05 * 8 =
                // 2000 kbps.
                double kbps = (diff / 1e3 / seconds) * 8;
                SpeedListener listener = BandwidthMonitor.this.listener;
                if (listener != null) {
                    if (0 < kbps) {
                        SpeedTracker tracker = listener.tracker;
                        ArrayList samples = tracker.samples;
                        samples.add(kbps);
                        // A locked tracker already has its estimate, so the analysis is skipped
                        // for good.
                        if (!tracker.locked && samples.size() >= 30) {

                            ArrayList<Double> speeds = new ArrayList<>();
                            // Copies the newest 30 samples, newest first, so speeds[0] is the
                            // latest reading.
                            for (int i = samples.size() - 1; i >= samples.size() - 30; i--) {
                                speeds.add((Double) samples.get(i));
                            }

                            // Count the peaks among the last samples and the widest gap between two of them
                            int severeTransitions = 0, maxInterval = 0, lastTransition = -1;
                            for (int i = 0; i < speeds.size() - 2; i++) {
                                double curr = (Double) speeds.get(i + 1);
                                double slowdown = curr - ((Double) speeds.get(i));
                                double changeRate = curr - ((Double) speeds.get(i + 2));
                                // A peak is a sample above both its neighbours where at least one
                                // rise reaches 5% of it: 90, 100, 96 rises by 10 (10%), so 100
                                // counts.
                                boolean significantChange = !(slowdown <= 0) && !(changeRate <= 0) && (!(slowdown / curr < .05) || !(changeRate / curr < .05));
                                if (significantChange) {
                                    severeTransitions++;
                                    // For the first peak, maxInterval starts as its distance from
                                    // the newest sample.
                                    if (-1 == lastTransition) {
                                        lastTransition = i + 1;
                                        maxInterval = i + 1;
                                        continue;
                                    }
                                    // The distance in samples from the previous peak; the largest
                                    // one is kept.
                                    int interval = i + 1 - lastTransition;
                                    if (interval > maxInterval)
                                        maxInterval = interval;

                                    lastTransition = i + 1;
                                }
                            }

                            double result = 0;
                            double groupSize = 10.;
                            if (0 != severeTransitions) {
                                // Thirty samples divided by the number of peaks, rounded up: 6
                                // peaks give 5 and 10 peaks give 3. With no peaks the group size
                                // stays 10.
                                double potentialNewGroupSize = Math.ceil((double) 30 / (double) severeTransitions);
                                // Dense peaks (fewer than 4 samples apart on average) turn off
                                // averaging unless some gap reaches 10. Otherwise the size is
                                // capped at 10, so 2 peaks (15) become 10.
                                if (potentialNewGroupSize < 4) {
                                    if (maxInterval < 10)
                                        groupSize = 0;
                                } else {
                                    if (potentialNewGroupSize > 10) {
                                        potentialNewGroupSize = 10;
                                    }
                                    groupSize = potentialNewGroupSize < 4 ? 4 : potentialNewGroupSize;
                                }
                            }

                            // Slide a window of groupSize samples and look for a long, steady run of means
                            if (groupSize > 0) {
                                int groupLength = (int) groupSize;
                                int stableLimit = 10, start = 0, stableCount = 0;
                                double baseline = 0, previousMean = 0, drift = 0, stableSum = 0;

                                // Each pass averages groupLength consecutive samples and then
                                // slides the window by one.
                                while (start + groupLength < speeds.size()) {
                                    double mean = 0;
                                    for (int j = start; j < start + groupLength; j++) {
                                        mean += (Double) speeds.get(j);
                                    }
                                    mean /= groupLength;

                                    // The first window, or the first after a reset, becomes the
                                    // baseline and counts as the first stable mean.
                                    if (0 == baseline) {
                                        start++;
                                        drift = 0;
                                        baseline = mean;
                                        previousMean = baseline;
                                        stableSum = previousMean;
                                        stableCount = 1;
                                        continue;
                                    }

                                    // drift adds up the relative changes between successive window
                                    // means, so slow creep is caught even while each mean stays
                                    // near the baseline.
                                    if (previousMean != 0)
                                        drift += (mean - previousMean) / previousMean;

                                    boolean reset;
                                    // The mean counts as stable within 15% of the baseline; a
                                    // baseline of 1000 accepts 850 to 1150.
                                    if (Math.abs((mean - baseline) / baseline) <= .15) {
                                        stableSum += mean;
                                        stableCount++;
                                        // A run needs 10 stable means, and their summed drift must
                                        // be within about 5% before their average becomes the
                                        // result; otherwise the run restarts.
                                        if (stableCount < stableLimit) {
                                            reset = false;
                                        } else {
                                            if (Math.abs(drift) <= 0.049999999999999996) {
                                                result = stableSum / stableCount;
                                                break;
                                            }
                                            reset = true;
                                        }
                                    } else {
                                        reset = true;
                                    }
                                    // Clearing the baseline makes the next window start a fresh
                                    // run.
                                    if (reset) {
                                        baseline = 0;
                                        drift = 0;
                                        stableSum = 0;
                                        stableCount = 0;
                                    }
                                    start++;
                                    previousMean = mean;
                                }
                            }
                            // A result of 0 means no steady run was found, and the tracker stays
                            // unlocked so a later sample tries again.
                            if (result > 0) {
                                SpeedRenderCallback speedRenderCallback = tracker.callback;
                                // Without a callback, nothing is locked or published.
                                if (null != speedRenderCallback) {
                                    tracker.locked = true;
                                    TrafficCounter.estimate = result;
                                }
                            }
                        }
                    }
                }
            }

            // Updated on every run, even when no sample was taken, so the next interval is
            // measured from this reading.
            lastBytes = cbytes;
            startTime = elapsedTime;

            // Reposting stops once stop clears running or the looper thread has ended.
            if (running && handler.getLooper().getThread().isAlive()) {
                handler.postDelayed(this, 50);
            }
        }
    };


    public BandwidthMonitor(int uid, int pid, SpeedListener listener, HandlerThreadFactory factory) {
        this.uid = uid;
        this.pid = pid;
        this.listener = listener;

        // The thread is started before getLooper so that the looper exists for the Handler to bind
        // to.
        thread = factory.newHandlerThread("TU_Mon");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public final void stop() {

        Handler h = handler;
        // The alive check makes later stop calls do nothing. quitSafely lets messages that are
        // already due finish and drops later ones.
        if (null != h && thread.isAlive()) {
            running = false;
            h.removeCallbacks(sampler);
            h.getLooper().quitSafely();
        }
    }
}
