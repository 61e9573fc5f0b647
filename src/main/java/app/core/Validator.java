/*
 * A single-method check whose implementations report readiness through isReady.
 */
package app.core;

public interface Validator {
    boolean isReady();
}
