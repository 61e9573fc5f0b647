/*
 * Wraps a list of annotation descriptors as an Annotations collection, taking emptiness, iteration
 * order and toString straight from the list. Lookups go through the shared helper's linear scan,
 * so findAnnotation returns the first match in list order.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Iterator;
import java.util.List;

public final class AnnotationsList implements Annotations {
    public final List<AnnotationDescriptor> annotations;

    public AnnotationsList(List<? extends AnnotationDescriptor> list) {
        // The list reference is stored as given, so later changes made through it show up in this
        // collection.
        this.annotations = (List<AnnotationDescriptor>) list;
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        return AnnotationsHelpers.findAnnotation(this, fqName);
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        return AnnotationsHelpers.hasAnnotation(this, fqName);
    }

    @Override
    public final boolean isEmpty() {
        return this.annotations.isEmpty();
    }

    @Override
    public final Iterator<AnnotationDescriptor> iterator() {
        return this.annotations.iterator();
    }

    public final String toString() {
        return this.annotations.toString();
    }
}
