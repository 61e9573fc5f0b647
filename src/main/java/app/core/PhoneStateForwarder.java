/*
 * Adapts platform telephony callbacks to the SDK listener: each callback wraps its argument in a
 * deferred update task and hands it to the listener's post method, and that task later calls the
 * matching handler on the same listener. The forwarder holds no state beyond the listener
 * reference.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;

import com.raltatia.sdk.data.telephony.TelephonyPhoneStateListener;

import java.util.List;

/* Forwards every phone state callback to the listener as a posted task. */
public final class PhoneStateForwarder extends PhoneStateListener {

	public final TelephonyPhoneStateListener listener;

	public PhoneStateForwarder(final TelephonyPhoneStateListener listener2) {
		this.listener = listener2;
	}

	@Override
	public final void onCellInfoChanged(final List<CellInfo> list) {
		// The list here and the location below are posted without a null check, so a null argument
		// reaches the handler as is.
		this.listener.post(new CellInfoUpdate(this.listener, list));
	}

	@Override
	public final void onCellLocationChanged(final CellLocation cellLocation) {
		this.listener.post(new CellLocationUpdate(this.listener, cellLocation));
	}

	@Override
	public final void onDisplayInfoChanged(final TelephonyDisplayInfo telephonyDisplayInfo) {
		// Throws NullPointerException naming the parameter if the platform passes null, before any
		// task is posted.
		Intrinsics.checkNotNull(telephonyDisplayInfo, "telephonyDisplayInfo");

		this.listener.post(new DisplayInfoUpdate(this.listener, telephonyDisplayInfo));
	}

	@Override
	public final void onServiceStateChanged(final ServiceState serviceState) {
		Intrinsics.checkNotNull(serviceState, "serviceState");

		this.listener.post(new ServiceStateUpdate(this.listener, serviceState));
	}

	@Override
	public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
		Intrinsics.checkNotNull(signalStrength, "signalStrength");

		this.listener.post(new SignalStrengthUpdate(this.listener, signalStrength));
	}
}
