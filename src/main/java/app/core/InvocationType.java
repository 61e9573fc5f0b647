/*
 * The four possible invocation sources: unknown, API, gesture and debug menu.
 */
package app.core;

public enum InvocationType {
    UNKNOWN,
    API,
    GESTURE,
    DEBUG_MENU
}
