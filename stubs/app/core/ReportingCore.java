package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Crash reporting stand-in (see CrashReporter): the custom keys attached to the next report and
 * the worker that writes them.
 */
public final class ReportingCore {

    public final Map<String, String> keys = new ConcurrentHashMap<>();
    public final Workers workers = new Workers();

    public void setKey(String key, String value) {
        keys.put(key, value == null ? "" : value);
    }

    public static final class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "ReportingCore");
            t.setDaemon(true);
            return t;
        });
    }
}
