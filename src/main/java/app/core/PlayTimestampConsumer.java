/*
 * Stores a Long as its decimal string under the key "plaay_ts" in the wrapped TabBuilder; a null
 * argument fails on unboxing.
 */
package app.core;

import java.util.function.Consumer;

public final class PlayTimestampConsumer implements Consumer {
    public final TabBuilder analytics;

    public PlayTimestampConsumer(TabBuilder tabBuilder) {
        this.analytics = tabBuilder;
    }

    @Override
    public final void accept(Object obj) {
        String l = Long.toString(((Long) obj).longValue());
        this.analytics.put("plaay_ts", l);
    }
}
