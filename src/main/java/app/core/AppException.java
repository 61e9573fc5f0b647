package app.core;

/**
 * Checked exception — callers must handle this explicitly.
 */
public final class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
