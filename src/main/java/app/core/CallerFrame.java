/*
 * Lets each frame return the frame of its caller, so frames form a chain.
 */
package app.core;

public interface CallerFrame {
  CallerFrame getCallerFrame();
}
