/*
 * Each zzb call builds and returns a new ProvidedComponent; nothing is cached.
 */
package app.core;

public final class FactoryProvider implements c99 {
    @Override
    public final Object zzb() {
        return new ProvidedComponent();
    }
}
