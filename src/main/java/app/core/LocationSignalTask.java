/*
 * Delivers one stored ClientLocation to an EventsListener through onLocationSignalReceived when
 * the task is run.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import com.sonyericsson.digitalclockwidget2.lu.facade.EventsListener;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientLocation;

public final class LocationSignalTask implements Runnable {
    public final EventsListener listener;
    public final ClientLocation location;

    public LocationSignalTask(final EventsListener eventsListener, final ClientLocation locationObj) {
        this.listener = eventsListener;
        this.location = locationObj;
    }

    @Override
    public final void run() {
        EventsListener eventsListener = this.listener;
        // The null checks run when the task runs, not in the constructor, so a null listener or a
        // null location fails inside run() and onLocationSignalReceived is never called.
        Intrinsics.checkNotNullParameter(eventsListener, "$listener");
        ClientLocation locationObj = this.location;
        Intrinsics.checkNotNullParameter(locationObj, "$locationObj");
        eventsListener.onLocationSignalReceived(locationObj);
    }
}
