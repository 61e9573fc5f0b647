/*
 * Holds the two flags that subclasses share with the code that binds. Only a disconnect is handled
 * here, and it clears bound; onServiceConnected is left to subclasses.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;

/**
 * A connection that records whether its bind succeeded (bound) and, once the bound service has
 * been promoted, drops the binding when unbindWhenDone is set.
 */
public abstract class ServiceConnectionBase implements ServiceConnection {
    public boolean bound = false;
    /**
     * Starts true, so a connection drops its binding unless it is told otherwise.
     */
    public boolean unbindWhenDone = true;

    @Override
    public void onServiceDisconnected(ComponentName name) {
        bound = false;
    }
}
