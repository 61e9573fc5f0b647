/*
 * With a cause, getMessage() is the cause's toString(); without one it is null.
 */
package app.core;

/**
 * A failure of the media code, with or without its cause.
 */
public class BaseMediaException extends Exception {
    public BaseMediaException() {
    }

    public BaseMediaException(Throwable cause) {
        super(cause);
    }
}
