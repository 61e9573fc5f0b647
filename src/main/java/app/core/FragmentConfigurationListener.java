/*
 * Takes configuration objects and, when the fragment manager's ʴ() returns true, calls ͺ(false) on
 * that manager.
 */
package app.core;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

public final class FragmentConfigurationListener implements Consumer2 {
    public final FragmentManager fragmentManager;

    public FragmentConfigurationListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a Configuration makes this cast throw ClassCastException before
        // the manager is used.
        Configuration newConfig = (Configuration) obj;
        FragmentManager manager = this.fragmentManager;
        if (manager.ʴ()) {
            manager.ͺ(false);
        }
    }
}
