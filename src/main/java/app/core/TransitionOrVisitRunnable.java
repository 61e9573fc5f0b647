/*
 * One runnable that serves two jobs, chosen by kind, with three untyped arguments cast per case.
 * Kind 0 checks that both fragment operations, their fragments and the shared element map are
 * non-null. Any other kind reports the start of a suspected visit to the listener held by the
 * events holder, passing the visit and the place taken from the POI details.
 */
package app.core;

import android.view.View;

import com.sonyericsson.digitalclockwidget2.lu.facade.EventsListener;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientPlace;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.SuspectedVisit;

public final class TransitionOrVisitRunnable implements Runnable {
    // 0: shared element transition check, otherwise: suspected visit notification
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TransitionOrVisitRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj3 = this.third;
        Object obj2 = this.second;
        Object obj = this.first;
        switch (i) {
            case 0: {
                androidx.fragment.app.u37a.u2cb operation = (androidx.fragment.app.u37a.u2cb) obj;
                androidx.fragment.app.u37a.u2cb operation2 = (androidx.fragment.app.u37a.u2cb) obj2;
                androidx.fragment.app.u2cb.u2bc effect = (androidx.fragment.app.u2cb.u2bc) obj3;
                // getClass throws for a null operation before its fragment is read, and each
                // checkParameter throws, under the given name, on a null fragment or map.
                operation.getClass();
                operation2.getClass();
                CompactMap<String, View> sharedElements = effect.ˉ;
                TransitionProvider transitionProvider = TransitionProviders.DEFAULT;
                NullChecks.checkParameter(operation.getFragment(), "inFragment");
                NullChecks.checkParameter(operation2.getFragment(), "outFragment");
                NullChecks.checkParameter(sharedElements, "sharedElements");
                return;
            }
            default: {
                EventsHolder eventsHolder = (EventsHolder) obj;
                SuspectedVisit suspectedVisit = (SuspectedVisit) obj2;
                PoiDetails poiDetails = (PoiDetails) obj3;
                // Each check throws with the given name when its value is null, before the
                // listener is called. The place is cast to ClientPlace, so the POI details must
                // carry that type.
                NullChecks.checkParameter(eventsHolder, "$listenerAndHandler");
                NullChecks.checkParameter(suspectedVisit, "$suspectedVisit");
                NullChecks.checkParameter(poiDetails, "$poiDetails");
                ((EventsListener) eventsHolder.listener).onSuspectedVisitStartDetected(suspectedVisit, (ClientPlace) poiDetails.place);
                return;
            }
        }
    }
}
