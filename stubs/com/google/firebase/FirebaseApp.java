// Stand-in for com.google.firebase.FirebaseApp (firebase-common), which is not served: the
// default app as a registry of the components the program registers; it contacts nothing.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static FirebaseApp getInstance() {
        // Always returns the app; Firebase throws IllegalStateException until initializeApp has
        // run.
        return DEFAULT;
    }

    /** The registered component of that type, or null when none is registered. */
    public synchronized <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }

    public synchronized <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }
}
