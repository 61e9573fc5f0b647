/*
 * Package-private, so only classes in co.valvilio.core.async can use these states.
 */
package co.valvilio.core.async;

/** States of an AsyncTaskQueue. */
enum QueueState {
    Idle, Starting, Ready, Quit
}
