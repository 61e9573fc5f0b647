/*
 * Singleton whose getValue returns DefaultSettings.getDefaultValue() on every call.
 */
package app.core;

public final class SettingsHolder {

    public static final SettingsHolder INSTANCE = new SettingsHolder();

    public final int getValue() {
        return DefaultSettings.getDefaultValue();
    }

}
