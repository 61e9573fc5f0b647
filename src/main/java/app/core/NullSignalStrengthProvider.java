/*
 * ServiceStateMapper that maps every ServiceState, including null, to a null Integer.
 */
package app.core;

import android.telephony.ServiceState;

public final class NullSignalStrengthProvider implements ServiceStateMapper {
    @Override
    public final Integer mapServiceState(ServiceState state) {
        return null;
    }
}
