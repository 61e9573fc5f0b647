/*
 * Merges single elements and whole collections from two lists of providers into one unmodifiable
 * set. union first resolves every extra collection so it can total the expected size, and sizes a
 * HashSet from that total. It then adds each single element, followed by every collection's
 * members. Any null from a provider throws NullPointerException and aborts the whole merge.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class SetUnion implements InstanceSource {
    public static final int EMPTY_SIZE;
    public final List sources;
    public final List extraSources;

    static {
        InstanceRegistry.register(Collections.EMPTY_SET);
        EMPTY_SIZE = 0;
    }

    public SetUnion(List list, List list2) {
        sources = list;
        extraSources = list2;
    }

    public static ListPairBuilder range(int i, int i2) {
        return new ListPairBuilder(i, i2);
    }

    @Override
    public final Set union() {
        List list = sources;
        int size = list.size();
        List list2 = extraSources;
        ArrayList arrayList = new ArrayList(list2.size());
        int size2 = list2.size();
        for (int i = 0; i < size2; i++) {
            Collection collection = (Collection) ((GenericMarker) list2.get(i)).union();
            size += collection.size();
            arrayList.add(collection);
        }
        // Capacity follows a 0.75 load factor: 1 element gives 2, and 30 elements give 30/0.75+1 =
        // 41. Totals of 2^30 or more are capped at Integer.MAX_VALUE. Duplicates only make the
        // final set smaller, so the total is an upper bound.
        HashSet hashSet = new HashSet(size < 3 ? size + 1 : size < 1073741824 ? (int) ((size / 0.75f) + 1.0f) : Integer.MAX_VALUE);
        int size3 = list.size();
        for (int i2 = 0; i2 < size3; i2++) {
            Object union = ((GenericMarker) list.get(i2)).union();
            Objects.requireNonNull(union);
            hashSet.add(union);
        }
        int size4 = arrayList.size();
        for (int i3 = 0; i3 < size4; i3++) {
            Iterator it = ((Collection) arrayList.get(i3)).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                Objects.requireNonNull(next);
                hashSet.add(next);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }
}
