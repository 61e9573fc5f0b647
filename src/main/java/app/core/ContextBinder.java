/*
 * Pairs a binding source with the schema resolved from that source's descriptor; create performs
 * the lookup, while the constructor accepts any pairing directly.
 */
package app.core;

public final class ContextBinder implements SchemaProvider {
    public ContextBinder(BindingSource bindingSource, Schema schema) {
        this.source = bindingSource;
        this.binding = schema;
    }

    public static ContextBinder create(BindingSource bindingSource) {
        return new ContextBinder(bindingSource, KeyIdProvider.resolve(bindingSource.getDescriptor()));
    }

    public final BindingSource source;
    public final Schema binding;
}
