/*
 * Every method passes straight through to the Context. The three package-name methods all return
 * getPackageName and the three package-manager methods all return getPackageManager, so callers
 * get the same value whichever name they use.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The package name and package manager lookups the widgets and settings screens share.
 */
public final class PackageNames {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getContextPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static PackageManager getDefaultPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static PackageManager getPackages(Context context) {
        return context.getPackageManager();
    }

    /** Package of the app's own accessibility service (AppUsageService), as the system lists it. */
    public static String getAccessibilityServicePackage(Context context) {
        // Returns the same value as getPackageName, since the service's package is this app's own.
        return context.getPackageName();
    }
}
