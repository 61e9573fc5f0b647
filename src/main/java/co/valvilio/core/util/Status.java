/*
 * Lifecycle values; the two finished states separate success from error.
 */
package co.valvilio.core.util;

/** States of an async Task. */
public enum Status {
    Initialize, Pending, Running, FinishedSuccessfully, FinishedWithError
}
