/*
 * For a given BinaryClass, walks its members with a new AnnotationCollector that writes into a
 * fresh map, then wraps that map and a defaults map in an AnnotationLoader.Result.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class KotlinClassMapper extends Lambda implements Function1 {

    public final AnnotationLoader<Object, Object> storage;


    public KotlinClassMapper(AnnotationLoader<Object, Object> storage) {
        super(1);
        this.storage = storage;
    }

    @Override
    public Object invoke(Object p1) {

        BinaryClass kotlinClass = (BinaryClass) p1;
        Intrinsics.checkNotNullParameter(kotlinClass, "kotlinClass");
        // Fresh maps on every call mean results for different classes never share entries.
        HashMap annotations = new HashMap<>();

        HashMap defaultValues = new HashMap<>();

        kotlinClass.visitMembers(new AnnotationCollector(this.storage, annotations, defaultValues));
        return new AnnotationLoader.Result<>(annotations, defaultValues);
    }
}
