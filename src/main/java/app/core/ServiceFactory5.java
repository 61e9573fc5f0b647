/*
 * Supplies a new service object on each provide call. It casts whatever the shared source yields
 * to the type that the chosen kind expects.
 */
package app.core;

import app.core.c99;

// Builds one of three services from the same source, chosen by kind.
public final class ServiceFactory5 implements c99 {
    public final int kind;
    public final Provider2 source;

    public ServiceFactory5(Provider2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object provide() {
        switch (this.kind) {
            case 0:
                Handle h = (Handle) source.get();
                return new ServiceImpl(h);
            case 1:
                ConfigHolder3 c = (ConfigHolder3) source.get();
                return new ServiceWrapper(c, Defaults.CONFIG);
            // Every kind other than 0 and 1 ends up here. A source value of the wrong type fails
            // with ClassCastException.
            default:
                ModelHolder m = (ModelHolder) source.get();
                return new ModelService(m);
        }
    }
}
