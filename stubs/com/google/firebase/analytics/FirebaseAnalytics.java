// Stand-in for com.google.firebase:firebase-analytics, which is not served: a plain analytics
// client that lets the code run. It keeps the logged events in memory and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Names of the events logged so far, oldest first. */
    public final List<String> loggedEvents = new ArrayList<String>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** While false, logged events are dropped. */
    public boolean collectionEnabled = true;

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            // Only the name is kept; params are dropped.
            loggedEvents.add(name);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** User properties set so far, by name. */
    public final java.util.Map<String, String> userProperties = new java.util.HashMap<String, String>();

    public void setUserProperty(String name, String value) {
        // A null value is stored; Firebase clears the property instead.
        userProperties.put(name, value);
    }
}
