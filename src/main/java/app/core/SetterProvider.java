/*
 * The zero-argument function that MutableProperty puts in its LazyValue; each invoke builds a new
 * SetterImpl bound to the stored property.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetterProvider extends Lambda implements Function0 {
    public final MutableProperty property;

    public SetterProvider(MutableProperty property) {
        super(0);
        this.property = property;
    }

    @Override
    public final Object invoke() {
        return new MutableProperty.SetterImpl(this.property);
    }
}
