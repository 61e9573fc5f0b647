/*
 * Supplier whose id picks how the delegate is cast and used: 0 returns LocationSource3.get(), 1
 * wraps SetUnion.union() in an AdEventNotifier, and any other id returns a one-element set holding
 * a ServiceWrapper over the Provider2 result and Defaults.DEFAULT, passed to Checks.validate
 * first. The delegate's type must match the id or the cast fails.
 */
package app.core;
import androidx.core.util.Supplier;

import java.util.Collections;
import java.util.Set;

public final class DelegatingProvider implements Supplier {
	public final int id;
	public final Object delegate;

	public DelegatingProvider(int id, Object delegate) {
		this.id = id;
		this.delegate = delegate;
	}

	@Override
	public final Object get() {
		switch (this.id) {
			case 0:
				return ((LocationSource3)this.delegate).get();
			case 1:
				Set set = ((SetUnion)this.delegate).union();
				return new AdEventNotifier(set);
			default:
				ResultHolder3 task = (ResultHolder3) ((Provider2)this.delegate).get();
				SettingsConfig config = Defaults.DEFAULT;
				Set singleton = Collections.singleton(new ServiceWrapper(task, config));
				Checks.validate(singleton);
				return singleton;
		}
	}
}
