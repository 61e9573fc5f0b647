package app.core;
import com.google.common.base.Function;

/**
 * Pauses the configured AdConfig and then returns the ResultSource's result. The function's input
 * is ignored.
 */
public final class PauseAction implements Function {
    public final AdConfig activity;
    public final AdRequestInfo settings;
    public final ResultSource provider;

    public PauseAction(AdConfig activityConfig, AdRequestInfo requestInfo, ResultSource provider) {
        this.activity = activityConfig; this.settings = requestInfo; this.provider = provider;
    }

    @Override
    public final Object apply(Object input) {
        boolean isPaused = this.settings.pauseEnabled;
        AdConfig activity = this.activity;
        // When pauseEnabled is set, prepareForPause runs before the timers are paused and onPause
        // is called. The last two steps run either way.
        if (isPaused) {
            activity.prepareForPause();
        }
        activity.pauseTimers();
        activity.onPause();
        return this.provider.getResult();
    }
}
