/*
 * Picks one Implementation at construction: FirstImplementation if requested, else
 * SecondImplementation on SDK 33 and above, else Third or Default.
 */
package app.core;

import android.annotation.SuppressLint;

public final class ImplementationSelector {
	
	@SuppressLint("NewApi")
	public final Implementation implementation;

	public ImplementationSelector(CellOptions options) {
		implementation = options.useFirst() ? new FirstImplementation() : (options.sdkVersion >= 33 ? new SecondImplementation() : (options.useThird() ? new ThirdImplementation() : new DefaultImplementation()));
	}

}
