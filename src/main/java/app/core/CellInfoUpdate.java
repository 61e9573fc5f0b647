/*
 * Defers a cell info update as a Kotlin no-argument function: it captures the listener and the
 * list, and invoke later hands that same list to handleCellInfo.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.telephony.CellInfo;

import com.raltatia.sdk.data.telephony.TelephonyPhoneStateListener;

import java.util.List;

public final class CellInfoUpdate extends Lambda implements Function0 {

	public final TelephonyPhoneStateListener listener;
	public final List<CellInfo> list;

	public CellInfoUpdate(final TelephonyPhoneStateListener listener2, final List<CellInfo> list2) {
		// Arity zero, matching Function0.
		super(0);
		this.listener = listener2;
		this.list = list2;
	}

	@Override
	public final Object invoke() {
        this.listener.handleCellInfo(this.list);
		return UnitValue.INSTANCE;
	}
}
