/*
 * Passes an integer error code and its cause to the base exception.
 */
package app.core;

public final class ErrorCodeException extends BaseException {
  public ErrorCodeException(int errorCode, Exception cause) {
    super(errorCode, cause);
  }
}
