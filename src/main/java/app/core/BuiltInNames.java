/*
 * Builds an ordered set of top-level identifiers for built-in types once, when the class loads. It
 * takes one child name of the built-ins package per primitive type, combines three extra names
 * with them, then converts each name to a top-level identifier.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class BuiltInNames {
    public static final LinkedHashSet BUILT_IN_FQ_NAMES;

    static {
        Iterable iterable = PrimitiveType.TYPES;
        SimpleName rootName = StandardNameTable.ROOT_NAME;
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable));
        for (PrimitiveType primitiveType : (Iterable<PrimitiveType>) iterable) {
            Intrinsics.checkNotNullParameter(primitiveType, "primitiveType");
            arrayList.add(StandardNameTable.BUILT_INS_PACKAGE.child(primitiveType.typeName));
        }
        // The three extra names are added in three successive steps, each building on the previous
        // list.
        ArrayList withLeading = CollectionUtils2.plus(StandardNameTable.Names.leadingExtra.toName(), arrayList);
        ArrayList withMiddle = CollectionUtils2.plus(StandardNameTable.Names.middleExtra.toName(), withLeading);
        ArrayList allNames = CollectionUtils2.plus(StandardNameTable.Names.trailingExtra.toName(), withMiddle);
        // A LinkedHashSet keeps insertion order and drops any duplicate identifiers.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = allNames.iterator();
        while (it.hasNext()) {
            linkedHashSet.add(QualifiedIds.topLevel((QualifiedName) it.next()));
        }
        BUILT_IN_FQ_NAMES = linkedHashSet;
    }
}
