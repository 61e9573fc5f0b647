/*
 * Unchecked, so callers need not declare it; it carries either a message or a wrapped cause.
 */
package co.valvilio.core.Exceptions;

/** A secured preference could not be made, encrypted or decrypted. */
public class SecurePreferencesException extends RuntimeException {
    public SecurePreferencesException(String message) {
        super(message);
    }

    public SecurePreferencesException(Throwable cause) {
        super(cause);
    }
}
