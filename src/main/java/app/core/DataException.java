/*
 * Checked exception for data errors, created with or without a message.
 */
package app.core;

public class DataException extends Exception {

    public DataException() {
    }

    public DataException(String message) {
        super(message);
    }

}
