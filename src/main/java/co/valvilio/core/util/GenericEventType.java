/*
 * Keys under which BaseEventReceiver stores callbacks; each subclass accepts only the values its
 * isSupportedType allows.
 */
package co.valvilio.core.util;

/** The system events a BaseEventReceiver hands to its callbacks. */
public enum GenericEventType {
    ScreenOff,
    ScreenOn,
    ScreenOnUser,
    AllScreenEvents,
    PackageInstalled,
    PackageUpdated,
    PackageRemoved,
    AllPackageEvents
}
