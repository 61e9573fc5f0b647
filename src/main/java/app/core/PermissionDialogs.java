/*
 * Adds only a static helper to InfoScreen. getLocationPermissions returns a fresh array on each
 * call, with coarse before fine.
 */
package app.core;

import android.Manifest;

/**
 * The permission dialogs and permission lists; the dialogs themselves are built by InfoScreen.
 */
public class PermissionDialogs extends InfoScreen {

    /** Coarse and fine location, asked for together when weather needs the device location. */
    public static String[] getLocationPermissions() {
        return new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }
}
