/*
 * isMiui reads the property through the hidden SystemProperties.get by reflection. An empty value
 * means not MIUI, and any reflection failure falls back to comparing the manufacturer name.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells whether the device runs MIUI: its ROM sets the ro.miui.ui.version.name system property.
 */
public final class MiuiHelper {

    public static boolean isMiui() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }
    }
}
