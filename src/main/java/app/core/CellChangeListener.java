/*
 * Forwards TelephonyCallback cell location changes and cell info changes to the receiver held by
 * CellCallbackBase, passing each argument through unchanged.
 */
package app.core;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyCallback;

import java.util.List;
import java.util.Objects;

/**
 * Suppresses the NewApi lint check because TelephonyCallback and its listener interfaces exist
 * only from API 31, so this callback must be registered only on such devices.
 */
@SuppressLint("NewApi")
public final class CellChangeListener extends CellCallbackBase
        implements TelephonyCallback.CellLocationListener, TelephonyCallback.CellInfoListener
{
    public CellChangeListener(final CellUpdateReceiver mObserver) {
        super(mObserver);
    }

    @Override
    public final void onCellLocationChanged(final CellLocation location) {
        Objects.toString(location);
        this.receiver.onCellLocation(location);
    }

    @Override
    public final void onCellInfoChanged(final List<CellInfo> list) {
        Objects.toString(list);
        this.receiver.onCellInfo(list);
    }
}
