/*
 * Supplies an immutable empty set when kind is 0 and null for any other kind; the boolean
 * constructor always selects kind 0.
 */
package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements Supplier {

	public final int kind;

	public EmptySetProvider(int kind) {
		this.kind = kind;
	}

	public EmptySetProvider(boolean ignored) {
		kind = 0;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				final Set set = Collections.EMPTY_SET;
				Preconditions.checkNotNull(set);
				return set;
			default:
				return null;
		}
	}
}
