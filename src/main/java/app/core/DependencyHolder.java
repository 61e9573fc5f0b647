/*
 * Holds two listenable executor services, a component factory and a component config in public
 * final fields, each set once by the constructor.
 */
package app.core;

public final class DependencyHolder {
    public final ListenableExecutorService first;
    public final ListenableExecutorService second;
    public final ComponentFactory third;
    public final ComponentConfig fourth;

    public DependencyHolder(ListenableExecutorService l, ListenableExecutorService l2, ComponentFactory factory, ComponentConfig config) {
        this.first = l;
        this.second = l2;
        this.third = factory;
        this.fourth = config;
    }
}
