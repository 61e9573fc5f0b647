/*
 * Resets three paid-state stores from the AdConfig's context in the order A, B, C. An IOException
 * skips the remaining resets and is logged under "DefaultGmsgHandlers.ResetPaid".
 */
package app.core;

import com.google.android.gms.ads.internal.zzv;

import java.io.IOException;
import java.util.Map;

public final class ResetPaidHandler implements ActionHandler {
	
	public ResetPaidHandler() {
	}

	@Override
	public final void handle(Object o, Map map) {
		AdConfig widget = (AdConfig) o;
		try {
			PaidStateStoreA.getInstance(widget.getContext()).reset();
			PaidStateStoreB.getInstance(widget.getContext()).reset();
			PaidStateStoreC.getInstance(widget.getContext()).reset();
		} catch (IOException e) {
			zzv.zzp().logError("DefaultGmsgHandlers.ResetPaid", e);
		}
	}
}
