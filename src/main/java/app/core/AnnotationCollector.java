/*
 * Gathers annotations for a class's members into a shared map keyed by NameKey. startClass builds
 * a member signature from a prefix plus the name and returns a visitor for it. Annotations on the
 * member collect in that visitor's own list, which is written to the map at visitEnd. Parameter
 * annotations go straight into the map under a signature@index key. The storage loader creates the
 * per-annotation visitors that fill these lists.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationLoader;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class AnnotationCollector {
    public final AnnotationLoader<Object, Object> storage;
    public final HashMap<NameKey, List<Object>> memberAnnotations;
    public AnnotationCollector(AnnotationLoader<Object, Object> storage, HashMap<NameKey, List<Object>> memberAnnotations, HashMap<NameKey, Object> defaultValues) {
        this.storage = storage;
        this.memberAnnotations = memberAnnotations;
    }

    public class ClassAnnotationVisitor implements BinaryClass.Visitor {
        public final NameKey className;
        public final ArrayList<Object> annotations;

        public ClassAnnotationVisitor(NameKey className) {
            this.className = className;
            this.annotations = new ArrayList<>();
        }

        @Override
        public AnnotationArgumentCollector visitAnnotation(ClassId classId, SourceElement source) {
            // The loader's visitor adds each finished annotation to this visitor's list.
            return AnnotationLoader.createAnnotationVisitor(storage, classId, source, this.annotations);
        }

        @Override
        public void visitEnd()  {
            Collection coll = this.annotations;
            // An empty list is never stored, so members without annotations have no key; a
            // non-empty list replaces any earlier entry under the same signature.
            if (!coll.isEmpty()) {
                memberAnnotations.put(this.className, this.annotations);
            }
        }
    }


    public final class ParameterAnnotationVisitor extends ClassAnnotationVisitor {

        public ParameterAnnotationVisitor(NameKey methodSignature) {
            super(methodSignature);
        }

        public AnnotationArgumentVisitor visitParameterAnnotation(int index, ClassId classId, SourceElement source) {
            // The parameter index is appended to the member signature: signature s with index 2
            // gives the key s@2.
            NameKey methodParamSignature = new NameKey(className.value + "@" + index);

            AnnotationCollector outer = AnnotationCollector.this;
            HashMap<NameKey, List<Object>> map = outer.memberAnnotations;
            // The list is created on first use and then reused, so several annotations on the same
            // parameter end up in one list.
            List<Object> list = map.get(methodParamSignature);
            if (list == null) {
                list = new ArrayList<>();
                map.put(methodParamSignature, list);
            }
            return AnnotationLoader.createAnnotationVisitor(outer.storage, classId, source, list);
        }
    }

    public final ParameterAnnotationVisitor startClass(Name name, String str) {
        String stringified = name.asString();
        Intrinsics.checkNotNullExpressionValue(stringified, "name.asString()");
        // The prefix str comes before the name to form the member signature.
        NameKey signature = new NameKey(Intrinsics.stringPlus(str, stringified));
        return new ParameterAnnotationVisitor(signature);
    }


}
