/*
 * Contract with a single method, isEnabled, returning a boolean.
 */
package app.core;

public interface FlagProvider {

  boolean isEnabled();

}
