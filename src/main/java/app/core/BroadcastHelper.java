/*
 * Sends the intent as an ordinary broadcast with no receiver permission, passing the bundle
 * through as broadcast options.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class BroadcastHelper {
    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }
}
