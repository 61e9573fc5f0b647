/*
 * Type token that wraps one raw Class. getType returns that class, and getAnnotations always
 * returns the shared EMPTY collection.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import java.lang.reflect.Type;
import java.util.Collection;

public final class ClassTypeToken extends TypeTokenBase implements AnnotatedType {
    public final Class<?> rawClass;
    public final EmptyCollections annotations = EmptyCollections.EMPTY;

    public ClassTypeToken(final Class<?> rawClass) {
        this.rawClass = rawClass;
    }

    @Override
    public final Collection<AnnotationElement> getAnnotations() {
        return this.annotations;
    }

    @Override
    public final Type getType() {
        return this.rawClass;
    }

    public final PrimitiveType getTypeInfo() {
        // void.class yields null; every other class is looked up by its name through TypeLookup
        // and converted to a PrimitiveType.
        if (Preconditions.areEqual((Object) rawClass, (Object) Void.TYPE)) {
            return null;
        }
        return TypeLookup.lookup(rawClass.getName()).toPrimitiveType();
    }
}
