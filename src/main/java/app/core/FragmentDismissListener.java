/*
 * Consumer that takes a UserResponseModel and, when the fragment manager's ʴ() check returns true,
 * calls its ˉ(false). A response of any other type makes the cast throw ClassCastException.
 */
package app.core;

import androidx.fragment.app.FragmentManager;

public final class FragmentDismissListener implements Consumer2 {

    public final FragmentManager fragmentManager;

    public FragmentDismissListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void accept(Object response) {
        UserResponseModel model = (UserResponseModel) response;
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager.ʴ()) {
            boolean dismissed = model.dismissed;
            fragmentManager.ˉ(false);
        }
    }
    
}
