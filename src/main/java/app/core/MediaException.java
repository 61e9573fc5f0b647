/*
 * Media error exception that can carry an underlying cause or none.
 */
package app.core;

public class MediaException extends BaseMediaException {
    public MediaException() {
    }

    public MediaException(final Throwable cause) {
        super(cause);
    }
}
