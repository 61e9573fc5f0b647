/*
 * Lazily creates one process-wide instance that discovers startup components from a metadata
 * Bundle and creates each one after its dependencies. discoverComponents keeps the classes whose
 * metadata value equals the startup marker string and that implement ComponentInitializer, then
 * calls initializeComponent for each of them. initializeComponent builds instances by reflection,
 * initializes the listed dependencies first, caches each create() result in initializedComponents,
 * and tracks the classes still in progress to detect cycles. Failures surface as
 * InitializationException.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Guards creation of the instance in getInstance.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile, so the unlocked first check in getInstance sees a fully constructed object.
     */
    public static volatile AppInitializer instance;
    public final Context applicationContext;
    /**
     * Accumulates across discoverComponents calls and is never cleared.
     */
    public final HashSet discoveredClasses;
    /**
     * Maps each component class to the object its create() returned; this class never removes an
     * entry, so each class is created at most once.
     */
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // Stores the application context, so the singleton keeps no reference to the context
        // passed in.
        this.applicationContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * their argument.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.applicationContext.getString(StringResources.androidx_startup);
        // A null bundle does nothing: no classes are discovered or initialized.
        if (bundle != null) {
            try {
                // One in-progress set is shared by every top-level initialization in this pass, so
                // the cycle check spans the whole dependency walk.
                HashSet hashSet = new HashSet();
                // Metadata entries whose value is the startup marker name component classes.
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        // An unknown key makes Class.forName throw, and the catch below rethrows
                        // that as InitializationException; classes that do not implement
                        // ComponentInitializer are skipped silently.
                        Class<?> cls = Class.forName(str);
                        if (ComponentInitializer.class.isAssignableFrom(cls)) {
                            this.discoveredClasses.add(cls);
                        }
                    }
                }
                // Iterates the whole accumulated set, including classes found by earlier calls;
                // those already created just return from the cache.
                Iterator it = this.discoveredClasses.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        HashMap hashMap = this.initializedComponents;
        boolean tracingEnabled = TracingHelper.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(TracingHelper.sectionName(cls.getSimpleName()));
            }
            // hashSet holds the components still being created, so meeting one again is a cycle.
            if (hashSet.contains(cls)) {
                StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(cls.getName());
                sb.append(". Cycle detected.");
                String string = sb.toString();
                throw new IllegalStateException(string);
            }
            // An already-created component returns its cached object, with no new instance and no
            // second create().
            if (hashMap.containsKey(cls)) {
                return hashMap.get(cls);
            }
            // Example: A depends on B and B on A. A enters the set, then B enters it, then B's
            // dependency A is found in the set and IllegalStateException is thrown, which A's
            // catch wraps as InitializationException.
            hashSet.add(cls);
            try {
                // Requires a no-argument constructor that can be accessed here; otherwise
                // reflection throws and the catch below wraps the failure.
                Object newInstance = cls.getDeclaredConstructor(null).newInstance(null);
                ComponentInitializer initializer = (ComponentInitializer) newInstance;
                List dependencies = initializer.dependencies();
                if (!dependencies.isEmpty()) {
                    Iterator it = dependencies.iterator();
                    while (it.hasNext()) {
                        Class dependency = (Class) it.next();
                        // Dependencies are created depth-first before this component's create(),
                        // which only receives the context, not the dependencies' results.
                        if (!hashMap.containsKey(dependency)) {
                            initializeComponent(dependency, hashSet);
                        }
                    }
                }
                Object result = initializer.create(this.applicationContext);
                hashSet.remove(cls);
                hashMap.put(cls, result);
                return result;
            } catch (Throwable th) {
                throw new InitializationException(th);
            }
        } finally {
            Trace.endSection();
        }
    }
}
