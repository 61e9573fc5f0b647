/*
 * Wraps the failing cause with an int reason; the no-argument form has reason 0 and no cause.
 */
package app.core;

import java.io.IOException;

/**
 * An I/O failure of a data source, with the reason code it was raised for.
 */
public class BaseException extends IOException {
    public final int reason;

    public BaseException() {
        this.reason = 0;
    }

    public BaseException(int reason, Exception cause) {
        super(cause);
        this.reason = reason;
    }
}
