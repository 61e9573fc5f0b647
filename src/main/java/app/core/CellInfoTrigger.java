/*
 * Registers a cell-info listener on the telephony object's device identity, so that each cell-info
 * change calls notifyCellInfoChanged on this trigger. It also reports a fixed set of cell
 * technologies and the CELL_TRIGGER type. Registration happens once, in the constructor, and only
 * when a device identity exists.
 */
package app.core;

import android.telephony.CellInfo;

import java.util.List;
import java.util.Objects;

public final class CellInfoTrigger extends ConnectivityEvent {
    public final List<AppState> cellTypes;
    public final TelephonyInfo2 telephony;
    public final TriggerType triggerType;

    public CellInfoTrigger(TelephonyInfo2 telephony) {
        this.telephony = telephony;
        this.triggerType = TriggerType.CELL_TRIGGER;
        // The five radio technologies this trigger covers, returned unchanged by getCellTypes.
        this.cellTypes = ListUtils.listOf(new AppState[]{AppState.GSM_CELL, AppState.LTE_CELL, AppState.NR_CELL, AppState.CDMA_CELL, AppState.WCDMA_CELL});
        TelephonyCallbacks.CellInfoListener listener = new TelephonyCallbacks.CellInfoListener() {
            @Override
            public final void onCellInfoChanged(List<? extends CellInfo> list) {
                Objects.toString(list);
                CellInfoTrigger.this.notifyCellInfoChanged();
            }
        };
        DeviceIdentity2 deviceIdentity = this.telephony.deviceIdentity;
        // With no device identity the listener is never added, so this trigger never fires.
        if (deviceIdentity != null) {
            // Register the listener only once.
            synchronized (deviceIdentity.cellInfoListeners) {
                if (!deviceIdentity.cellInfoListeners.contains(listener)) {
                    Objects.toString(listener);
                    deviceIdentity.cellInfoListeners.add(listener);
                } else {
                    Objects.toString(listener);
                    DebugLog log = DebugLog.INSTANCE;
                }
            }
        }
    }

    @Override
    public final List<AppState> getCellTypes() {
        return this.cellTypes;
    }

    @Override
    public final TriggerType getTriggerType() {
        return this.triggerType;
    }
}
