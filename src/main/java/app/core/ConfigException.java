/*
 * Checked exception built from a message and an underlying cause.
 */
package app.core;

public final class ConfigException extends Exception {
  public ConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
