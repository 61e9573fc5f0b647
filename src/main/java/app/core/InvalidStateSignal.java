/*
 * IllegalStateException subtype that carries no message or cause.
 */
package app.core;

public final class InvalidStateSignal extends IllegalStateException {
    public InvalidStateSignal() { }
}
