/*
 * Kotlin zero-argument function that returns the same ValueSource given at construction on every
 * invoke.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueProvider extends Lambda implements Function0 {
    public final ValueSource value;

    public ValueProvider(ValueSource valueSource) {
        super(0);
        this.value = valueSource;
    }

    @Override
    public final Object invoke() {
        return this.value;
    }
}
