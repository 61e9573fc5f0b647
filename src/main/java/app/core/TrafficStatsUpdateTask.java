/*
 * Refreshes the received and sent byte counts, and sometimes a uid, in a shared message builder.
 * It gets them by calling a reflected static method with the configured uid.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class TrafficStatsUpdateTask extends ReflectiveStatsTask {

    public TrafficStatsUpdateTask(Context2 contextProvider, Callback2 coroutineDispatcher, int sourceEvent) {
        super(
                contextProvider,
                "BI30n3J1CRcYA+VG0+4MYT6iqJe6ygS/jaP36BUmRAco9FZAzOIaWUnrLPPOeEgd",
                "opDPFauVb4cwnfQzDqDp9yn5NlOrrzIvgPDGrYZmcXE=",
                coroutineDispatcher,
                sourceEvent,
                5);
    }

    @Override
    public final void updateStats() throws IllegalAccessException, InvocationTargetException {
        // Both counts are set to -1 before the reflective call, so if invoke throws, readers see
        // -1 rather than the previous values.
        MessageBuilder rxBuilder = this.builder;
        rxBuilder.copyOnWrite();
        TrafficStatsMessage.setRxBytes((TrafficStatsMessage) rxBuilder.instance, -1L);
        MessageBuilder txBuilder = this.builder;
        txBuilder.copyOnWrite();
        TrafficStatsMessage.setTxBytes((TrafficStatsMessage) txBuilder.instance, -1L);
        // The returned array is read as rx bytes at index 0, tx bytes at 1 and a uid at 2. Each
        // write calls copyOnWrite first so the builder's instance can be modified.
        int[] stats = (int[]) this.method.invoke(null, this.reflectionArgs.uid);

        // Locking on the builder groups the three writes for other code that synchronizes on the
        // same builder.
        synchronized (this.builder) {
            MessageBuilder builder = this.builder;
            long rxBytes = stats[0];
            builder.copyOnWrite();
            TrafficStatsMessage.setRxBytes((TrafficStatsMessage) builder.instance, rxBytes);
            builder = this.builder;
            long txBytes = stats[1];
            builder.copyOnWrite();
            TrafficStatsMessage.setTxBytes((TrafficStatsMessage) builder.instance, txBytes);
            int uid = stats[2];
            // Integer.MIN_VALUE at index 2 means no uid was reported, so the uid already in the
            // message is kept.
            if (uid != Integer.MIN_VALUE) {
                builder = this.builder;
                builder.copyOnWrite();
                TrafficStatsMessage.setUid((TrafficStatsMessage) builder.instance, uid);
            }

        }
    }

}
