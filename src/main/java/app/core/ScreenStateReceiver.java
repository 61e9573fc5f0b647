/*
 * Measures gaps between screen broadcasts for the owning usage service. A screen-off broadcast
 * stamps windowStateTime and clears timeAdjustPending. Any other broadcast stamps screenOffTime
 * and adds the time since the last screen-off stamp to pausedDuration.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final AppUsageService owner;

    public ScreenStateReceiver(AppUsageService appUsageService) {
        owner = appUsageService;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        boolean isOff = Intent.ACTION_SCREEN_OFF.equals(intent == null ? null : intent.getAction());
        AppUsageService appUsageService = this.owner;
        if (isOff) {
            appUsageService.windowStateTime = System.currentTimeMillis();
            appUsageService.timeAdjustPending = false;
        } else {
            appUsageService.screenOffTime = System.currentTimeMillis();
            long j = appUsageService.windowStateTime;
            // A zero stamp means no screen-off has been seen, so nothing is added. For example,
            // off at 10,000 and the next broadcast at 14,000 adds 4,000 ms and sets
            // timeAdjustPending.
            if (0 != j) {
                long currentTimeMillis = appUsageService.screenOffTime;
                if (currentTimeMillis > j) {
                    long currentTimeMillis3 = (currentTimeMillis - j);
                    appUsageService.pausedDuration += currentTimeMillis3;
                    appUsageService.timeAdjustPending = true;
                }
            }
        }
    }
}
