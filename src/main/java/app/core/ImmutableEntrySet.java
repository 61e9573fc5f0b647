/*
 * Presents a map's entries as an immutable set whose size is fixed at construction; membership is
 * answered by looking the key up in the map, while iteration, array copying and list views all go
 * through the entry list.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableCollection2 {

    public final transient Object[] entries;
    public final transient ImmutableMap map;
    public final transient int size;

    public ImmutableEntrySet(final ImmutableMap map2, final Object[] objectArr, final int n) {
        this.map = map2;
        this.entries = objectArr;
        this.size = n;
    }

    @Override
    public final boolean contains(final Object obj) {
        if (obj instanceof Map.Entry != false) {
            final Map.Entry entry = (Map.Entry) obj;
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            // An entry with a null value is never reported as present; otherwise it matches only
            // when the map maps its key to an equal value.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return entryList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ErrorDetails listIterator2() {
        return entryList().listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] objectArr) {
        return entryList().copyIntoArray(objectArr);
    }

    @Override
    public final BillingUtils asList() {
        return new ImmutableEntryList(this);
    }
}
