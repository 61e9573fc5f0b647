package com.elnezo.cuebiqsdk;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import o.na6;

/**
 * Holds the process-wide Global, which starts as Global's standard, plus the latest Contextual and
 * ContextualInjected, each replaced wholesale by its setter.
 */
public final class EnvironmentKt {
    private static Global Current;
    static final AtomicReference<Contextual> arCurrentContextual;
    static final AtomicReference<ContextualInjected> arCurrentInjected;

    static {
        Current = Global.Companion_2.standard();

        arCurrentContextual = new AtomicReference();
        arCurrentInjected = new AtomicReference();
    }

    public static final Global getCurrent() {
        return Current;
    }

    public static final Contextual getCurrentContextual() {
        Contextual contextual = (Contextual) arCurrentContextual.get();
        na6.ˋ(contextual, "arCurrentContextual.get()");
        return contextual;
    }

    public static final ContextualInjected getCurrentInjected() {
        ContextualInjected contextualInjected = (ContextualInjected) arCurrentInjected.get();
        na6.ˋ(contextualInjected, "arCurrentInjected.get()");
        return contextualInjected;
    }

    /**
     * checkSelfPermission needs API 23, hence the suppression; isLocationPermissionGranted only
     * calls this for i of 23 or more. A result of 0 is PackageManager.PERMISSION_GRANTED.
     */
    @SuppressLint({"NewApi"})
    public static final boolean isGranted(Context context, String str) {
        if (context == null) {
            na6.ʼ("$this$isGranted");
            throw null;
        } else if (str != null) {
            int permissionResult = context.checkSelfPermission(str);
            return permissionResult == 0;
        } else {
            na6.ʼ("permission");
            throw null;
        }
    }

    @SuppressLint({"InlinedApi"})
    public static final boolean isLocationPermissionGranted(Context context, int i) {
        if (context != null) {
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
            na6.ʼ("$this$isLocationPermissionGranted");
            throw null;
        }
        return false;
    }

    /**
     * Replaces the Global that every later getCurrent() caller sees; null is rejected.
     */
    public static final void setCurrent(Global global) {
        if (global != null) {
            Current = global;
        } else {
            na6.ʼ("<set-?>");
            throw null;
        }
    }

    public static final void setCurrentContextual(Contextual contextual) {
        if (contextual != null) {
            arCurrentContextual.set(contextual);
        } else {
            na6.ʼ("value");
            throw null;
        }
    }

    public static final void setCurrentInjected(ContextualInjected contextualInjected) {
        if (contextualInjected != null) {
            arCurrentInjected.set(contextualInjected);
        } else {
            na6.ʼ("value");
            throw null;
        }
    }
}
