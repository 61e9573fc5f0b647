/*
 * Accepts an int only if it is a known connection-state code from 0 to 5. It maps the code to a
 * ConnectionState2 value and reports whether the mapping succeeded.
 */
package app.core;

public final class ConnectionStateChecker implements IntPredicate {
    public static final ConnectionStateChecker INSTANCE = new ConnectionStateChecker();

    @Override
    public final boolean accepts(int i) {
        ConnectionState2 connectionState;
        switch (i) {
            case 0:
                connectionState = ConnectionState2.UNSPECIFIED;
                break;
            case 1:
                connectionState = ConnectionState2.CONNECTING;
                break;
            case 2:
                connectionState = ConnectionState2.CONNECTED;
                break;
            case 3:
                connectionState = ConnectionState2.DISCONNECTING;
                break;
            case 4:
                connectionState = ConnectionState2.DISCONNECTED;
                break;
            case 5:
                connectionState = ConnectionState2.SUSPENDED;
                break;
            // Any other code, such as 6 or -1, leaves null, so accepts returns false. Code 0 is
            // accepted because it maps to UNSPECIFIED.
            default:
                ConnectionState2 unspecified = ConnectionState2.UNSPECIFIED;
                connectionState = null;
                break;
        }
        return connectionState != null;
    }
}
