/*
 * Converts an EventRaw into a CEvent by passing its five getter values, in order, to the
 * constructor.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request;

import com.elnezo.cuebiqsdk.models.collection.CEvent;

public final class CEventRawKt {
    public static final CEvent toCEvent(final EventRaw raw) {
        return new CEvent(raw.getA(), raw.getB(), raw.getC(), raw.getD(), raw.getE());
    }
}
