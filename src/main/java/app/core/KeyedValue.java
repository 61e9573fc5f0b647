/*
 * Pairs a string key with a function, which the constructor requires to be a Kotlin Lambda.
 */
package app.core;
import kotlin.jvm.internal.Lambda;

public final class KeyedValue {
    public final String key;
    public final Lambda value;

    public KeyedValue(String str, BinaryFunction builderWrapper) {
        this.key = str;
        this.value = (Lambda) builderWrapper;
    }
}
