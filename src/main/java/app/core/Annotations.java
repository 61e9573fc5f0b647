/*
 * Defines a read-only collection of annotation descriptors that can be iterated and searched by
 * fully qualified name. The nested companion holds a shared empty instance and a factory. The
 * helper class holds the linear search that implementations reuse. hasAnnotation is built on
 * findAnnotation, so an implementation only needs a working iterator for both lookups to agree.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public interface Annotations extends Iterable<AnnotationDescriptor>, StringIterator {
    /**
     * EMPTY refers to the companion object, not to an empty Annotations; the empty collection
     * itself is EMPTY_IMPL.
     */
    public static final AnnotationsCompanion EMPTY = AnnotationsCompanion.INSTANCE;

    public static final class AnnotationsCompanion {
        public static final AnnotationsCompanion INSTANCE = new AnnotationsCompanion();
        public static final Annotations EMPTY_IMPL = new Annotations() {
            @Override // app.core.Annotations
            public final AnnotationDescriptor findAnnotation(FqName fqName) {
                Intrinsics.checkNotNullParameter(fqName, "fqName");
                // Nothing is stored, so every lookup misses once fqName has passed the null check.
                return null;
            }

            @Override // app.core.Annotations
            public final boolean hasAnnotation(FqName fqName) {
                return AnnotationsHelpers.hasAnnotation(this, fqName);
            }

            @Override // app.core.Annotations
            public final boolean isEmpty() {
                return true;
            }

            @Override // java.lang.Iterable
            public final Iterator<AnnotationDescriptor> iterator() {
                return EmptyIterators.EMPTY_ITERATOR;
            }

            public final String toString() {
                return "EMPTY";
            }
        };

        /**
         * An empty list yields the shared EMPTY_IMPL singleton instead of a new wrapper; a null
         * list throws when isEmpty is called on it.
         */
        public static Annotations create(List list) {
            if (list.isEmpty()) {
                return EMPTY_IMPL;
            }
            return new AnnotationsList(list);
        }
    }

    public static final class AnnotationsHelpers {
        /**
         * Walks the iterator and returns the first descriptor whose name equals fqName, or null
         * when none match, so with duplicate names the earlier one wins.
         */
        public static AnnotationDescriptor findAnnotation(Annotations annotations, FqName fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            Iterator<AnnotationDescriptor> it = annotations.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((AnnotationDescriptor) obj).getFqName(), fqName)) {
                    break;
                }
            }
            return (AnnotationDescriptor) obj;
        }

        public static boolean hasAnnotation(Annotations annotations, FqName fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            return annotations.findAnnotation(fqName) != null;
        }
    }

    AnnotationDescriptor findAnnotation(FqName fqName);

    boolean hasAnnotation(FqName fqName);

    boolean isEmpty();
}
