/*
 * Contract for turning an Android ServiceState into an Integer value.
 */
package app.core;

import android.telephony.ServiceState;

public interface ServiceStateMapper {
    Integer mapServiceState(ServiceState state);
}
