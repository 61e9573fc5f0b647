/*
 * Declares one callback that receives a result as a string key together with a Bundle.
 */
package app.core;

import android.os.Bundle;

public interface ResultCallback6 {
    void deliverResult(String key, Bundle bundle);
}
