/*
 * Checked, so callers of ISerialize must handle or declare it; it offers only a constructor taking
 * a cause.
 */
package co.valvilio.core.util;

/**
 * A failure to turn an object into bytes or back, wrapping its cause.
 */
public class SerializeException extends Exception {
    public SerializeException(Throwable cause) {
        super(cause);
    }
}
