/*
 * Provides the entry-set view of a CompactHashMap. Every operation first asks the map for its
 * delegate Map; when one exists, the call is forwarded to that map's entrySet. Otherwise it works
 * directly on the map's compact key, value and entry arrays. Changes made through this view write
 * through to the backing map.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractSet<Map.Entry<Object, Object>> {
    public final CompactHashMap table;

    public EntrySetView(CompactHashMap hashMap) {
        super();
        this.table = hashMap;
    }

    @Override
    public final void clear() {
        this.table.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        CompactHashMap hashMap = this.table;
        Map deleget = hashMap.getDelegate();
        // 1. use delegate
        if (deleget != null) {
            return deleget.entrySet().contains(obj);
        }
        // 2. use our contains
        else if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            int index = hashMap.indexOf(entry.getKey());
            // An entry counts only when its key is present and the stored value at that index
            // equals the entry's value.
            if (index != -1 && ObjectUtils.equal(hashMap.getValues()[index], entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap hashMap = this.table;
        Map deleget = hashMap.getDelegate();

        // 1. use delegate
        if (deleget != null) {
            return deleget.entrySet().iterator();
        }

        // 2. use our iterator
        return new ItemFactoryWrapper(hashMap);
    }

    @Override
    public final boolean remove(Object obj) {
        CompactHashMap hashMap = this.table;

        // 1. use delegate
        Map deleget = hashMap.getDelegate();
        if (deleget != null) {
            return deleget.entrySet().remove(obj);
        }

        // 2. use CompactHashMap method to remove
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // An uninitialized map has no arrays to search, so the method falls through and
            // returns false.
            if (!hashMap.isUninitialized()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                int mask = hashMap.mask();
                Object obj3 = hashMap.table;
                Objects.requireNonNull(obj3);

                // The entry is matched on both key and value. The call returns its index, or -1
                // when no slot holds that exact pair.
                int entryTableIndex = CompactHashing.remove(
                    key,
                    value,
                    mask,
                    obj3,
                    hashMap.getEntries(),
                    hashMap.getKeys(),
                    hashMap.getValues()
                );

                // If an entry was found (the index is not -1)
                if (entryTableIndex != -1) {
                    // Remove the entry using the found index and mask.
                    hashMap.removeEntryAt(entryTableIndex, mask);

                    // Finalize state updates
                    hashMap.entryIndex--;
                    hashMap.hashTableMod += 32;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return this.table.size();
    }
}
