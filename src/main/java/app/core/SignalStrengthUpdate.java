/*
 * Defers a signal strength change as a Kotlin no-argument function; invoke hands the captured
 * strength to the listener's handleSignalStrength and returns the unit value.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.telephony.SignalStrength;

import com.raltatia.sdk.data.telephony.TelephonyPhoneStateListener;

public final class SignalStrengthUpdate extends Lambda implements Function0 {

	public final TelephonyPhoneStateListener listener;
	public final SignalStrength strength;

	public SignalStrengthUpdate(final TelephonyPhoneStateListener listener2, final SignalStrength signalStrength) {
		// Arity zero, matching Function0.
		super(0);
		this.listener = listener2;
		this.strength = signalStrength;
	}

	@Override
	public final Object invoke() {
        this.listener.handleSignalStrength(this.strength);
		return UnitValue.INSTANCE;
	}
}
