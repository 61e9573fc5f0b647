/*
 * Builds a new TabSessionController on each get call from the current values of three providers,
 * casting each one to the environment, settings and factory types the controller takes.
 */
package app.core;
import androidx.core.util.Supplier;

public final class TripleFactory implements Supplier {
    public final Provider3 first;
    public final Provider3 second;
    public final Provider3 third;

    public TripleFactory(Provider2 first, Provider2 second, Provider2 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object get() {
        return new TabSessionController(
                (TabEnvironment) this.first.get(),
                (TabSettings) this.second.get(),
                (TabSessionFactory) this.third.get()
        );
    }
}
