/*
 * A single-method callback that receives a thrown exception.
 */
package co.valvilio.core.Exceptions;

/**
 * Takes the exceptions that CaughtExceptionManager hands on from its handler thread.
 */
public interface ICaughtExceptionHandler {
    void handleException(Throwable throwable);
}
