/*
 * Chains the earlier IOException as its cause and records, as two public ints, where parsing
 * stopped.
 */
package app.core;

import java.io.IOException;

/**
 * A parse failure at a position and column, following the failure that came before it.
 */
public class BaseParseException extends IOException {
    public final int position;
    public final int column;

    public BaseParseException(String message, IOException previous, int position, int column) {
        super(message, previous);
        this.position = position;
        this.column = column;
    }
}
