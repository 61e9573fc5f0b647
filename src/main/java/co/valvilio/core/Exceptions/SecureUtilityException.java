/*
 * An unchecked wrapper that keeps the cause, so the original failure stays in the stack trace.
 */
package co.valvilio.core.Exceptions;

/**
 * A failure of a security helper (hashing, encryption), wrapping its cause.
 */
public class SecureUtilityException extends RuntimeException {
    public SecureUtilityException(Throwable cause) {
        super(cause);
    }
}
