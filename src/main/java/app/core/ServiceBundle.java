/*
 * Immutable holder that groups nine service objects so they can be passed around together. The
 * constructor only stores each argument.
 */
package app.core;
import com.google.android.exoplayer2.util.EventLogger;

public final class ServiceBundle {
    public final AdPlaybackEvent tracker;
    public final AdRequestInfo sessionStore;
    public final ConfigProvider config;
    public final ListenerSetNotifier networkClient;
    public final TimerService timer;
    public final ProfileSnapshot cache;
    public final EventLogger logger;
    public final AnalyticsSink analytics;
    public final StorageEngine storage;

    /**
     * timer is accepted as the TimerServiceImpl implementation but stored as the TimerService
     * type.
     */
    public ServiceBundle(AdPlaybackEvent tracker, AdRequestInfo sessionStore, ConfigProvider config, ListenerSetNotifier networkClient, TimerServiceImpl timer, ProfileSnapshot cache, EventLogger logger, AnalyticsSink analytics, StorageEngine storage) {
        this.tracker = tracker;
        this.sessionStore = sessionStore;
        this.config = config;
        this.networkClient = networkClient;
        this.timer = timer;
        this.cache = cache;
        this.logger = logger;
        this.analytics = analytics;
        this.storage = storage;
    }
    
}
