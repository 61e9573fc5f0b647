/*
 * Mutable holder for one HeldResult, which is null until it is assigned.
 */
package app.core;

public final class ResultHolder {
  public HeldResult result;
}
