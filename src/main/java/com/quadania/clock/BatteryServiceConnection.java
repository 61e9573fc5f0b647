/*
 * Bridges a bind to a started service. Once the binder arrives, the service is started, put into
 * the foreground through its instance, and unbound if the base class's unbindWhenDone is set.
 */
package com.quadania.clock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.core.NotificationHelper2;
import app.core.ServiceConnectionBase;

/** Binds BatteryLevelService, then starts it and moves it into the foreground once connected. */
public final class BatteryServiceConnection extends ServiceConnectionBase {
    public final Context context;

    public BatteryServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Started as well as bound, so that it outlives the unbind below.
            NotificationHelper2.startServiceSafely(context, new Intent(context, BatteryLevelService.class));
            ((BatteryLevelService.ServiceBinder) service).getService().startInForeground();
            if (unbindWhenDone) {
                context.unbindService(this);
            }
        } catch (Exception e) {
            // Any failure, including a binder that is not a ServiceBinder, is printed and ignored,
            // which leaves the service bound.
            e.printStackTrace();
        }
    }
}
