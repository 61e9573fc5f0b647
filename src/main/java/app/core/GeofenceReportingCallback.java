/*
 * Declares two callbacks: one builds a Task3 from a caller and a RequestContext, the other handles
 * a Bundle.
 */
package app.core;

import android.os.Bundle;

public interface GeofenceReportingCallback {
    
    Task3 createTask(String caller, RequestContext range);
    
    void handleBundle(Bundle extrasIntent);
    
}
