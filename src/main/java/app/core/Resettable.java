/*
 * Callback interface with a single hook, onReset.
 */
package app.core;

public interface Resettable {

    void onReset();

}
