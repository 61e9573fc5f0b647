/*
 * A checked exception with no message of its own that can wrap a cause.
 */
package app.core;

public final class ProcessingException extends Exception {
  public ProcessingException() {
    super();
  }

  public ProcessingException(Throwable cause) {
    super(cause);
  }
}
