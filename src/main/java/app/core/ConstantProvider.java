/*
 * Hands back the object given at construction on every provide call, ignoring the scope.
 */
package app.core;
import javax.inject.Scope;

public final class ConstantProvider implements ValueProvider4 {
    public final Object value;

    public ConstantProvider(Object value) {
        this.value = value;
    }

    @Override
    public final Object provide(Scope scope) {
        return value;
    }
}
