/*
 * Function that ignores its input and shuts down the AdConfig in a fixed order. If the request
 * info has shouldPause set, it calls onStopMonitor first, then release and onPause. It then
 * returns whatever the ResultHolder currently holds.
 */
package app.core;
import com.google.common.base.Function;

public final class AppPauseHandler implements Function {
    public final AdConfig activity;
    public final AdRequestInfo settings;
    public final ResultHolder result;

    public AppPauseHandler(AdConfig adConfig, AdRequestInfo requestInfo, ResultHolder resultHolder) {
        this.activity = adConfig;
        this.settings = requestInfo;
        this.result = resultHolder;
    }

    @Override
    public final Object apply(Object obj) {
        AdConfig adConfig;
        if (settings.shouldPause) {
            adConfig = activity;
            adConfig.onStopMonitor();
        }
        adConfig = activity;
        adConfig.release();
        adConfig.onPause();
        return result.get();
    }
}
