/*
 * Pairs a binding source, passed on to BindingBase, with the Java class it binds.
 */
package app.core;

public final class ClassBinding extends BindingBase implements TypeMarker {
    public final Class<?> type;

    public ClassBinding(BindingSource bindingSource, Class<?> cls) {
        super(bindingSource);
        this.type = cls;
    }
}
