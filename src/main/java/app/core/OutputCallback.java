/*
 * Single-method callback that receives one value of type O.
 */
package app.core;

public interface OutputCallback<O> {
    void accept(O o);
}
