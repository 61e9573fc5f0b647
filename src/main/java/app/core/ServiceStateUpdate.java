/*
 * Defers a service state change as a Kotlin no-argument function: the listener and state are
 * captured at construction, and invoke later passes the state to handleServiceState and returns
 * the unit value.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.telephony.ServiceState;

import com.raltatia.sdk.data.telephony.TelephonyPhoneStateListener;

public final class ServiceStateUpdate extends Lambda implements Function0 {

    public final TelephonyPhoneStateListener listener;
    public final ServiceState serviceState;

    public ServiceStateUpdate(final TelephonyPhoneStateListener listener2, final ServiceState serviceState2) {
        super(0);
        this.listener = listener2;
        this.serviceState = serviceState2;
    }

    @Override
    public final Object invoke() {
        this.listener.handleServiceState(this.serviceState);
        return UnitValue.INSTANCE;
    }
}
