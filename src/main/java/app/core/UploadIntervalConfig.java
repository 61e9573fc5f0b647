/*
 * Keeps, in a constants holder that cannot be instantiated, the foreground upload interval used
 * until the server supplies one.
 */
package app.core;

/**
 * The upload interval settings, with the default used while the server has sent none.
 */
public interface UploadIntervalConfig {
    final class Defaults {
        /** No value without a server config: foreground uploads are not held back. */
        public static final long DEFAULT_FOREGROUND_MIN_UPLOAD_INTERVAL_IN_SECONDS = 0L;

        private Defaults() {
        }
    }
}
