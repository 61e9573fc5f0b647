/*
 * Groups mutable parameters in Params; precision defaults to 3, while deadline and retries default
 * to -1.
 */
package app.core;

interface ClockSettings {
    final class Params {
        public float scale;
        public String label = null;
        public int precision = 3;
        public long deadline = -1;
        public int retries = -1;
        public double latitude;
        public double longitude;
    }
}
