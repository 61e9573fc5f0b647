/*
 * Groups the context wrapper with two system services behind one interface, so code that needs
 * them depends only on this type.
 */
package co.valvilio.core.util;

import android.app.ActivityManager;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

/**
 * The application context and the system services the SDK reads through it.
 */
public interface IContext {
    ContextWrapper getContext();

    ActivityManager getActivityManager();

    PackageManager getPackageManager();
}
