/*
 * Runnable that, when run, asks the alarm scheduler of the owner dispatcher's host to fire at the
 * stored timestamp, and then clears the dispatcher's pendingTask field.
 */
package app.core;

public final class DelayedTask2 implements Runnable {

    public final long timestamp;

    public final TaskDispatcher2 owner;

    public DelayedTask2(TaskDispatcher2 owner, long timestamp) {
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaskDispatcher2 dispatcher = owner;
        AlarmScheduler scheduler = ((ServiceHost) dispatcher.host).alarmScheduler;
        ServiceHost.verifyInitialized(scheduler);
        scheduler.scheduleAt(timestamp);
        dispatcher.pendingTask = null;
    }
}
