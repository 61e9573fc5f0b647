/*
 * Consumer2 that expects a FragmentResult and, when fragmentManager.ʴ() returns true, calls
 * fragmentManager.ᐧ(false); otherwise it does nothing.
 */
package app.core;

import androidx.fragment.app.FragmentManager;

public final class FragmentResultCallback implements Consumer2 {
	public final FragmentManager fragmentManager;

	public FragmentResultCallback(FragmentManager fr) {
		this.fragmentManager = fr;
	}

	@Override
	public final void accept(Object result) {
		FragmentResult fr = (FragmentResult) result;
		if (this.fragmentManager.ʴ()) {
			boolean visible = fr.visible;
			this.fragmentManager.ᐧ(false);
		}
	}
}
