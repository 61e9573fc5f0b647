/*
 * Proxy that keeps a fixed reference to the ProxyTarget given at construction.
 */
package app.core;

public final class ProxyHolder extends ProxyBase {
    public final ProxyTarget target;

    public ProxyHolder(ProxyTarget target) {
        this.target = target;
    }
}
