/*
 * Creates a WindowInsets.Builder prefilled from existing insets; the builder needs API level 29.
 */
package app.core;

import android.view.WindowInsets;

public final class InsetsBuilders {

	public static WindowInsets.Builder createBuilder( WindowInsets windowInsets ) {
		return new WindowInsets.Builder( windowInsets );
	}
}
