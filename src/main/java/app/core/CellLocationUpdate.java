/*
 * Defers a cell location update as a Kotlin no-argument function, holding the listener and
 * location until invoke passes the location to handleCellLocation and returns the unit value.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.telephony.CellLocation;

import com.raltatia.sdk.data.telephony.TelephonyPhoneStateListener;

public final class CellLocationUpdate extends Lambda implements Function0 {

	public final TelephonyPhoneStateListener listener;
	public final CellLocation location;

	public CellLocationUpdate(final TelephonyPhoneStateListener listener2, final CellLocation location2) {
		// Arity zero, matching Function0.
		super(0);
		this.listener = listener2;
		this.location = location2;
	}

	@Override
	public final Object invoke() {
        this.listener.handleCellLocation(this.location);
		return UnitValue.INSTANCE;
	}
}
