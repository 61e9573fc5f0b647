/*
 * Binds the connection's context to the Custom Tabs service of the package that CustomTabsPackages
 * picks, but only when the connection has no client yet, holds a context and a package name is
 * found.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class CustomTabsBinder implements Runnable {

    public final TabsServiceConnection connection;

    public CustomTabsBinder(TabsServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        final TabsServiceConnection con = this.connection;
        final Context actContext = con.context;
        if (con.client == null && actContext != null) {
            final String pkgName = CustomTabsPackages.getPackageName(actContext);
            if (pkgName != null) {
                con.applicationContext = actContext.getApplicationContext();
                final Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
                // An empty name leaves the intent without a package, so only a non-empty name
                // restricts the binding to one package.
                if (!TextUtils.isEmpty(pkgName)) {
                    serviceIntent.setPackage(pkgName);
                }
                actContext.bindService(serviceIntent, con, 33);
            }
        }

    }

}
