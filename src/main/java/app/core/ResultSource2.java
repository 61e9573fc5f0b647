/*
 * Exposes a result's status, its success flag and an integer code.
 */
package app.core;

public interface ResultSource2 {
  ResultStatus getStatus();

  boolean isSuccessful();

  int getCode();
}
