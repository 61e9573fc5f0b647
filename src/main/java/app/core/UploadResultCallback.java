/*
 * A single-method callback that receives the exception an upload met.
 */
package app.core;

/**
 * Told of an error that a vendor's upload met (ExceptionHandlerAdapter passes it on).
 */
public interface UploadResultCallback {
    void invoke(Exception error);
}
