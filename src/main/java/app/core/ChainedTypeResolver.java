/*
 * Combines two TypeAliasDescriptor instances into one. The first transforms a value and the second
 * transforms the result, boolean queries are true if either says so, and lookups try the first
 * before the second.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedTypeResolver extends TypeAliasDescriptor {
    public static final int FLAGS = 0;
    public final TypeAliasDescriptor first;
    public final TypeAliasDescriptor second;

    public ChainedTypeResolver(TypeAliasDescriptor first, TypeAliasDescriptor second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final KotlinType refineTopLevel(int position, KotlinType topLevelType) {
        Intrinsics.checkParameterIsNotNull(topLevelType, "topLevelType");
        Closeables.checkNotNull(position, "position");
        // The second descriptor receives the first one's output, so with refinements A then B the
        // result is B(A(type)).
        KotlinType refined = this.first.refineTopLevel(position, topLevelType);
        return this.second.refineTopLevel(position, refined);
    }


    @Override
    public final boolean isMarked() {
        // Short-circuits, so the second is not asked when the first already reports true.
        return this.first.isMarked() || this.second.isMarked();
    }


    @Override
    public final boolean isExperimental() {
        return this.first.isExperimental() || this.second.isExperimental();
    }

    @Override
    public final Annotations combineAnnotations(Annotations annotations) {
        Intrinsics.checkParameterIsNotNull(annotations, "annotations");
        Annotations combined = this.first.combineAnnotations(annotations);
        return this.second.combineAnnotations(combined);
    }

    @Override
    public final TypeAliasMatch findFirstMatch(KotlinType type) {
        // A null match from the first falls through to the second; a non-null match from the first
        // wins even if the second would also match.
        TypeAliasMatch match = this.first.findFirstMatch(type);
        if (match == null) {
            return this.second.findFirstMatch(type);
        }
        return match;
    }
}
