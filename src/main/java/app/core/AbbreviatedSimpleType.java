/*
 * Pairs a simple type with its abbreviation and keeps the two in step as the type is transformed.
 * Nullability changes and refinement are applied to both parts, and each builds a new instance.
 * New annotations go only to the delegate, and replaceDelegate swaps the delegate while keeping
 * the abbreviation. The interface methods copyWithNullability, copyWithAnnotations and the two
 * refine methods forward to withNullability, withAnnotations and refineAll, which return the
 * concrete type.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.jvm.internal.Intrinsics;

/**
 * A simple type {@code delegate} together with its abbreviation {@code abbreviation}.
 */
public final class AbbreviatedSimpleType extends SimpleType{
    public final AnnotatedType delegate;
    public final AnnotatedType abbreviation;

    public AbbreviatedSimpleType(AnnotatedType delegate, AnnotatedType abbreviation) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(abbreviation, "abbreviation");
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }

    @Override
    public BaseType refineBaseType(TypeRefiner kotlinTypeRefiner) {
        return refineAll(kotlinTypeRefiner);
    }

    @Override
    public AnnotatedType copyWithNullability(boolean newNullability) {
        return withNullability(newNullability);
    }

    @Override
    public AnnotatedType copyWithAnnotations(Annotations newAnnotations) {
        return withAnnotations(newAnnotations);
    }

    @Override
    public AnnotatedType getDelegate() {
        return this.delegate;
    }

    @Override
    public AnnotatedType refineAnnotatedType(TypeRefiner kotlinTypeRefiner) {
        return refineAll(kotlinTypeRefiner);
    }

    @Override
    public AbbreviatedSimpleType withNullability(boolean newNullability) {
        // Both parts get the same nullability, so the abbreviation never disagrees with the type
        // it abbreviates.
        return new AbbreviatedSimpleType(delegate.copyWithNullability(newNullability), abbreviation.copyWithNullability(newNullability));
    }

    @Override
    public AbbreviatedSimpleType refineAll(TypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        // Each part is refined on its own and cast back to AnnotatedType; if refineType returns
        // any other type, the cast throws ClassCastException.
        return new AbbreviatedSimpleType((AnnotatedType) kotlinTypeRefiner.refineType(this.delegate), (AnnotatedType) kotlinTypeRefiner.refineType(this.abbreviation));
    }

    @Override
    public AbbreviatedSimpleType withAnnotations(Annotations newAnnotations) {
        Intrinsics.checkNotNullParameter(newAnnotations, "newAnnotations");
        // The abbreviation keeps its earlier annotations; only the delegate receives the new set.
        return new AbbreviatedSimpleType(this.delegate.copyWithAnnotations(newAnnotations), this.abbreviation);
    }
    @Override
    public SimpleType replaceDelegate(AnnotatedType delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new AbbreviatedSimpleType(delegate, this.abbreviation);
    }
}
