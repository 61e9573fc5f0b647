/*
 * Both a Runnable and startable and joinable, so a caller can run it directly or start it and
 * wait.
 */
package co.valvilio.core.io;

/**
 * Reads a stream line by line on its own thread.
 */
public interface IStreamGobbler extends Runnable {
    void start();

    void join() throws InterruptedException;
}
