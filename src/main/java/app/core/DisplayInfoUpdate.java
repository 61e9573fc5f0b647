/*
 * Defers a display info change as a Kotlin no-argument function; invoke calls the listener's own
 * onDisplayInfoChanged with the captured value, so that callback runs only when the posted task
 * executes.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.telephony.TelephonyDisplayInfo;

import com.raltatia.sdk.data.telephony.TelephonyPhoneStateListener;

public final class DisplayInfoUpdate extends Lambda implements Function0 {

	public final TelephonyPhoneStateListener listener;
	public final TelephonyDisplayInfo telephonyDisplayInfo;

	public DisplayInfoUpdate(final TelephonyPhoneStateListener listener2, final TelephonyDisplayInfo telephonyDisplayInfo) {
		// Arity zero, matching Function0.
		super(0);
		this.listener = listener2;
		this.telephonyDisplayInfo = telephonyDisplayInfo;
	}

	@Override
	public final Object invoke() {
        this.listener.onDisplayInfoChanged(this.telephonyDisplayInfo);
		return UnitValue.INSTANCE;
	}
}
