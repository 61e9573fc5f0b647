/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package app.core;

public final class SdkException extends RuntimeException {

    public SdkException(final String message) {
        super(message);
    }
}
