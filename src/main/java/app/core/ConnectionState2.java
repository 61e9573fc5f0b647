/*
 * Each constant's ordinal is its code, so reordering the constants changes the codes.
 */
package app.core;

/**
 * The states a connection reports, in the order of their codes 0 to 5.
 */
public enum ConnectionState2 {
    UNSPECIFIED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    SUSPENDED
}
