/*
 * Single-method contract for objects that can be released.
 */
package app.core;

public interface Releasable {

    void release();
}
