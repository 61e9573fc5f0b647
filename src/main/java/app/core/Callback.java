/*
 * Single-method contract for an action taking no argument and returning nothing.
 */
package app.core;

public interface Callback {
  void invoke();
}
