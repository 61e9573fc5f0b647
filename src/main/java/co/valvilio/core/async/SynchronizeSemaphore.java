/*
 * Blocks calling threads on a private monitor until another thread calls doNotify, a timeout
 * passes or the thread is interrupted. Waiting and notifying both synchronize on the same lock
 * object, as Object.wait and notify require the caller to hold that monitor. An interrupt is
 * passed to CaughtExceptionManager and logged rather than rethrown, so callers return normally in
 * every case.
 */
package co.valvilio.core.async;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.Logger;

import cipher.BlockTransform;

public class SynchronizeSemaphore implements ISynchronized {

    private static final Logger log = new Logger();

    private static String decodeText(String encoded){
        char next, transformed;
        char chars[];
        chars = encoded!=null?encoded.toCharArray():null;
        char decoded[] = new char[chars.length];
        char block[] = new char[2];
        // Reads the input two chars at a time, so its length must be even; each pair is
        // transformed in place with the four static keys.
        for (int i=0;i<chars.length;i+=2){
            block[0] = chars[i];
            next = chars[i+1];
            block[1] = next;
            BlockTransform.transform(block, firstKey, secondKey, thirdKey, fourthKey);
            decoded[i] = block[0];
            transformed = block[1];
            decoded[i+1] = transformed;
        }
        // The first decoded char holds the length of the text
        return new String(decoded,1,decoded[0]);
    }

    /**
     * Monitor used for waiting and notifying.
     */
    private final Object lock = new Object();

    public SynchronizeSemaphore(){}

    @Override
    public void doWait(long timeoutMillis){
        synchronized (lock){
            try {
                // A timeout of zero waits with no time limit, as in Object.wait, and a negative
                // value throws IllegalArgumentException, which is not caught here.
                lock.wait(timeoutMillis);
            } catch (InterruptedException e) {
                CaughtExceptionManager.handleException(e);
                log.e(decodeText("").intern(), e.getMessage());
            }
        }
    }

    @Override
    public void doNotify(){
        synchronized (lock){
            // Wakes at most one waiting thread; any others stay blocked until later calls.
            lock.notify();
        }
    }

    @Override
    public void doWait() {
        synchronized (lock){
            try {
                lock.wait();
            } catch (InterruptedException e) {
                CaughtExceptionManager.handleException(e);
                log.e(decodeText("").intern(),e.getMessage());
            }
        }
    }

    private static char firstKey = '\uaaa4';
    private static char secondKey = '\ubec8';
    private static char thirdKey = '\u95e4';
    private static char fourthKey = '\u057f';
}
