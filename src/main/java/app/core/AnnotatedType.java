/*
 * Base for types that carry annotations and a nullability flag, where subclasses supply both copy
 * operations and the interface methods withAnnotations and withNullability just forward to them.
 * The string form is built from the annotations, the base name, the type arguments and a nullable
 * marker, in that order.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import com.google.android.gms.common.util.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public abstract class AnnotatedType extends BaseType implements Annotatable, NullabilityAware {
    public abstract AnnotatedType copyWithAnnotations(Annotations annotations);

    public abstract AnnotatedType copyWithNullability(boolean nullable);

    @Override
    public BaseType withAnnotations(Annotations annotations) {
        return copyWithAnnotations(annotations);
    }

    @Override
    public BaseType withNullability(boolean z) {
        return copyWithNullability(z);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<AnnotationDescriptor> it = getAnnotations().iterator();
        while (it.hasNext()) {
            // Each annotation becomes "[rendered] " ahead of the name, so one annotation, base
            // name List, one argument and nullable give "[rendered] List<arg>?".
            String[] elements = {"[", RenderUtils.renderer.render(it.next(), null), "] "};
            for (int i = 0; i < 3; i++) {
                sb.append(elements[i]);
            }
        }
        sb.append(getBaseName());
        if (!getArguments().isEmpty()) {
            // Appends the arguments as "<a, b, ...>"
            CollectionUtils.joinTo(getArguments(), sb, ", ", "<", ">", null, 112);
        }
        // The marker goes last, after any arguments.
        if (isNullable()) {
            sb.append("?");
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }
}
