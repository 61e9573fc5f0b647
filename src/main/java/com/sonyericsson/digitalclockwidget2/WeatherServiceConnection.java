/*
 * Service connection that, once bound, gets the WeatherUpdateService and puts it in the
 * foreground. When the constructor's flag is set, ForegroundServiceHelper does this. Otherwise
 * NotificationHelper2 is initialised first and the service calls startForeground itself. The
 * context, intent and flag are captured when the connection is built and read only when the
 * binding completes. No exception escapes either stage.
 */
package com.sonyericsson.digitalclockwidget2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.core.ForegroundServiceHelper;
import app.core.NotificationHelper2;
import app.core.ServiceConnectionBase;

public final class WeatherServiceConnection extends ServiceConnectionBase {
    public final boolean mForeground;
    public final Context mContext;
    public final Intent mIntent;

    public WeatherServiceConnection( final boolean foreground, Context context, Intent intent) {
        mForeground = foreground;
        mContext = context;
        mIntent = intent;
    }

    @Override
    public final void onServiceConnected(final ComponentName className,
                                   final IBinder service) {
        Exception e;
        WeatherUpdateService downloadService;
        try {
            // The cast throws if the binder comes from a different service. The outer catch
            // absorbs that and returns without starting anything.
            downloadService = ((WeatherUpdateService.ServiceBinder) service).getService();
            final boolean foreground = mForeground;
            Intent intent = mIntent;
            Context context = mContext;
            try {
                if(foreground) {
                    ForegroundServiceHelper.startForeground(context, intent, downloadService,
                            WeatherUpdateService.createNotification(context));
                } else {
                    NotificationHelper2.initialize(context, intent);
                    // Android rejects a notification id of zero here, so the id has to stay
                    // nonzero.
                    downloadService.startForeground(1338, WeatherUpdateService.createNotification(context));
                }
                // The unbind runs only after the foreground step succeeds, because an exception
                // above jumps straight to the catch.
                if(unbindWhenDone) {
                    context.unbindService(this);
                }
            } catch(Exception e2) {
                e = e2;
            }
        } catch(Exception e3) {
            return;
        }
    }
}
