/*
 * Mutable holder for one PendingAction, null until something assigns it.
 */
package app.core;

public final class PendingHolder {
  public PendingAction pending = null;
}
