/*
 * Passes the message, the IOException cause, the position and the column unchanged to
 * BaseParseException.
 */
package app.core;

import java.io.IOException;

public final class ParseFailureException extends BaseParseException {

  public ParseFailureException(String message, IOException previous, int position, int column) {
    super(message, previous, position, column);
  }

}
