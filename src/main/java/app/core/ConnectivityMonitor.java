/*
 * Watches connectivity-change broadcasts on behalf of a TaskScheduler. Setting a non-null
 * scheduler registers the receiver with the context, and setting null unregisters it.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;

public final class ConnectivityMonitor extends BaseMonitor {
    public TaskScheduler connection;
    public final Context context;
    public final IntentFilter filter = new IntentFilter();
    public final Settings settings;
    public final ConnectionReceiver receiver;
    
    public ConnectivityMonitor(NetworkStateReader2 reader, Settings settings, Context context) {
        super(reader, settings);
        this.settings = settings;
        this.context = context;
        // The filter's only action is the platform connectivity-change broadcast.
        this.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.receiver = new ConnectionReceiver(this);
    }

    @Override
    public final void setConnection(TaskScheduler value) {
        this.connection = value;
        ConnectionReceiver receiver = this.receiver;
        Context context = this.context;
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so null should follow only a non-null value.
        if (value == null) {
            context.unregisterReceiver(receiver);
        } else {
            context.registerReceiver(receiver, this.filter);
        }
    }

    @Override
    public final TaskScheduler getConnection() {
        return this.connection;
    }
}
