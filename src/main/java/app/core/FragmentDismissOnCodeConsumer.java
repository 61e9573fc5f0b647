/*
 * Takes an Integer code and calls ˈ(false) on the fragment manager only when its ʴ check passes
 * and the code is 80; any other code is ignored.
 */
package app.core;

import androidx.fragment.app.FragmentManager;

public final class FragmentDismissOnCodeConsumer implements Consumer2 {
    public final FragmentManager fragmentManager;

    public FragmentDismissOnCodeConsumer(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object errorCode) {
        Integer errorCode1 = (Integer) errorCode;
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager.ʴ()) {
            // A null code throws here on unboxing, but only once ʴ has returned true.
            int intValue = errorCode1.intValue();
            if (intValue == 80) {
                fragmentManager.ˈ(false);
            }
        }
    }
}
