/*
 * Builds a NetworkRestrictionsConfig from JSON. Each of the three keys is taken when present, and
 * otherwise the matching field of the passed-in config is used. A null JSON or a JSONException
 * returns that config unchanged. The variant argument does not change how the parser is
 * constructed.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectivityConfigParser {
    public final CrashReporter crashReporter;

    public ConnectivityConfigParser(CrashReporter crashReporter, int variant) {
        switch (variant) {
            case 1:
                Intrinsics.checkNotNull(crashReporter, "crashReporter");
                this.crashReporter = crashReporter;
                return;
            default:
                Intrinsics.checkNotNull(crashReporter, "crashReporter");
                this.crashReporter = crashReporter;
                return;
        }
    }

    /**
     * Example: {"check_after_ms":500} gives checkAfterMs 500 and keeps both booleans from config.
     */
    public NetworkRestrictionsConfig parseConfig(JSONObject json, NetworkRestrictionsConfig config) {
        if (json == null) {
            return config;
        }
        try {
            // Lets the JSONException handler compile
            if (false) {
                throw (JSONException) null;
            }
            return new NetworkRestrictionsConfig(json.optLong("check_after_ms", config.checkAfterMs),
                    json.optBoolean("check_detailed_state_connected", config.checkDetailedStateConnected),
                    json.optBoolean("check_response_code", config.checkResponseCode));
        } catch (JSONException e) {
            this.crashReporter.getClass();
            return config;
        }
    }
}
