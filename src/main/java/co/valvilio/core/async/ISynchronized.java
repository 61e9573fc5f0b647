/*
 * Offers a wait without a limit and a wait bounded in milliseconds.
 */
package co.valvilio.core.async;

/** Lets one thread wait until another one notifies it. */
public interface ISynchronized {
    void doWait(long timeoutMillis);

    void doWait();

    void doNotify();
}
