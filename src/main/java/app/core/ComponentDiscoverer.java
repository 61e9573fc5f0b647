/*
 * Declares one method that receives a Bundle; each implementation decides what to discover from
 * it.
 */
package app.core;

import android.os.Bundle;

public interface ComponentDiscoverer {
    void discover(Bundle bundle);
}
