/*
 * A stream and collector that also exposes a value you can read and set.
 */
package app.core;

public interface ValueHolder<T> extends ValueStream, FlowCollector2 {
    T getValue();

    void setValue(T value);
}
