/*
 * Unchecked exception carrying a message and, optionally, an underlying cause.
 */
package app.core;

public final class AppException2 extends RuntimeException {
  public AppException2(String message) {
    super(message);
  }

  public AppException2(String message, Throwable cause) {
    super(message, cause);
  }
}
