/*
 * Lists log environments, each carrying a fixed int from 0 (unknown) to 3 (prod), which getValue
 * returns.
 */
package app.core;

public enum LogEnvironment implements IntValued {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    public final int value;

    LogEnvironment(int i) {
        value = i;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
