/*
 * Process-wide environment: a replaceable Global that supplies the execute-operation function and
 * loggers, plus two atomic slots for the Contextual and ContextualInjected objects, which start
 * empty. The slot getters throw a NullPointerException until the matching setter has run, so code
 * reading them must run after start-up has stored them. Also provides Android runtime permission
 * checks, including one that picks which location permission counts by API level.
 */
package com.elnezo.cuebiqsdk;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public final class EnvironmentKt {
    /**
     * Plain static field starting as Global.standard(); setCurrent replaces it for every later
     * getCurrent call.
     */
    private static Global Current;
    static final AtomicReference<Contextual> arCurrentContextual;
    static final AtomicReference<ContextualInjected> arCurrentInjected;

    static {
        Current = Global.Companion.standard();

        // Both slots stay null until their setters run; until then getCurrentContextual and
        // getCurrentInjected fail their not-null check.
        arCurrentContextual = new AtomicReference();
        arCurrentInjected = new AtomicReference();
    }

    public static final Global getCurrent() {
        return Current;
    }

    public static final Contextual getCurrentContextual() {
        Contextual contextual = (Contextual) arCurrentContextual.get();
        Intrinsics.checkNotNullExpressionValue(contextual, "arCurrentContextual.get()");
        return contextual;
    }

    public static final ContextualInjected getCurrentInjected() {
        ContextualInjected contextualInjected = (ContextualInjected) arCurrentInjected.get();
        Intrinsics.checkNotNullExpressionValue(contextualInjected, "arCurrentInjected.get()");
        return contextualInjected;
    }

    @SuppressLint({"NewApi"})
    public static final boolean isGranted(Context context, String str) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "$this$isGranted");
            throw null;
        } else if (str != null) {
            int permissionResult = context.checkSelfPermission(str);
            // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as denied.
            return permissionResult == 0;
        } else {
            Intrinsics.checkNotNullParameter(null, "permission");
            throw null;
        }
    }

    @SuppressLint({"InlinedApi"})
    public static final boolean isLocationPermissionGranted(Context context, int i) {
        if (context != null) {
            // i is an API level: below 23 there are no runtime permissions, so the result is true.
            // From 23 to 28 fine location decides; from 29 either background or fine location
            // suffices, e.g. level 30 with only fine location granted returns true.
            if (i < 23) {
                return true;
            } else if (i < 29) {
                return isGranted(context, "android.permission.ACCESS_FINE_LOCATION");
            } else {
                if (isGranted(context, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    return true;
                }
                if (true == isGranted(context, "android.permission.ACCESS_FINE_LOCATION")) {
                    return true;
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "$this$isLocationPermissionGranted");
            throw null;
        }
        return false;
    }

    /**
     * Null is rejected before assignment, so setCurrent never stores null.
     */
    public static final void setCurrent(Global global) {
        if (global != null) {
            Current = global;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public static final void setCurrentContextual(Contextual contextual) {
        if (contextual != null) {
            arCurrentContextual.set(contextual);
        } else {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
    }

    public static final void setCurrentInjected(ContextualInjected contextualInjected) {
        if (contextualInjected != null) {
            arCurrentInjected.set(contextualInjected);
        } else {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
    }
}
