/*
 * Parses a SerializedKey into an object and reports its input and output classes.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface KeyParser2 {
    Class getInputClass();

    Class getOutputClass();

    Object parse(SerializedKey bytes) throws GeneralSecurityException;
}
