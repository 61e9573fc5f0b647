package com.quadania.clock;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import app.core.ServiceConnectionBase;

/** Binds ClockSyncKeepService and moves it into the foreground once connected. */
public final class ClockSyncServiceConnection extends ServiceConnectionBase {
    public final Context context;

    public ClockSyncServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            ((ClockSyncKeepService.ServiceBinder) service).getService().startInForeground();
            if (unbindWhenDone) {
                context.unbindService(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
