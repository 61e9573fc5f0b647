/*
 * Implements a Map that stores entries densely in parallel hashes, keys and values arrays, indexed
 * by a power-of-two table whose slots hold 1-based entry numbers, with 0 meaning an empty slot.
 * Each hashes slot packs the hash bits above the mask together with the 1-based number of the next
 * entry in the same bucket, so the chains live inside the arrays. modCount also stores the table
 * size exponent in its low five bits. put allocates lazily, and once a chain reaches nine entries
 * the whole map moves into a LinkedHashMap held in table, to which every operation then delegates.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CompactHashMap extends AbstractMap implements Serializable {
    /**
     * Sentinel returned by removeEntryForKey for a missing key, so that absence can be told apart
     * from a stored null value.
     */
    public static final Object NOT_FOUND = new Object();
    /** The hash table, or the delegate map once the map has switched to a {@link LinkedHashMap}. */
    public transient Object table;
    /** Per entry: the high bits of the key's hash and the index of the next entry in its bucket. */
    public transient int[] hashes;
    /** The array of keys. */
    public transient Object[] keys;
    /**
     * Runs parallel to keys; slots at or beyond elementCount are null.
     */
    public transient Object[] values;
    public transient EntrySetView entrySetView;
    public transient KeySetView keySetView;
    /**
     * Before the arrays are allocated this holds the expected size; afterwards the low 5 bits hold
     * the hash table size exponent and the higher bits count modifications.
     */
    public transient int modCount;
    /**
     * Counts the entries in the arrays; size() ignores it while a delegate map is in use.
     */
    public transient int elementCount;
    public transient ValuesView valuesView;

    public CompactHashMap() {
        // Stores the result of IntBounds.constrain(3, 1) as the expected size that put uses for
        // the first allocation.
        modCount = IntBounds.constrain(3, 1);
    }

    public CompactHashMap(int i) {
        // The requested size is ignored; eight entries are always reserved.
        modCount = IntBounds.constrain(8, 1);
    }

    /**
     * Writes the size, then each key and value in entry order; every field is transient, so
     * defaultWriteObject writes none of the map's state.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        Map delegate = getDelegate();
        if (delegate != null) {
            for (Object e : delegate.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                out.writeObject(entry.getKey());
                out.writeObject(entry.getValue());
            }
            return;
        }
        for (int i = 0; i < elementCount; i++) {
            out.writeObject(getKeys()[i]);
            out.writeObject(getValues()[i]);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        // Resets to the uninitialized state with the default expected size, then rebuilds by
        // re-putting each pair, which recomputes the buckets from the keys' hashes.
        modCount = IntBounds.constrain(3, 1);
        for (int i = 0; i < size; i++) {
            Object key = in.readObject();
            Object value = in.readObject();
            put(key, value);
        }
    }

    @Override
    public final void clear() {
        if (isUninitialized()) {
            return;
        }
        modCount += 32;
        Map delegate = getDelegate();
        if (delegate != null) {
            // size() is read before delegate.clear, so the next allocation expects the old entry
            // count; nulling table returns the map to the uninitialized array form.
            modCount = IntBounds.constrain(size(), 3);
            delegate.clear();
            table = null;
            elementCount = 0;
            return;
        }
        Arrays.fill(getKeys(), 0, elementCount, null);
        Arrays.fill(getValues(), 0, elementCount, null);
        // The table array is zeroed but kept, so the size exponent stored in modCount stays valid.
        Object currentTable = table;
        Objects.requireNonNull(currentTable);
        if (currentTable instanceof byte[]) {
            Arrays.fill((byte[]) currentTable, (byte) 0);
        } else if (currentTable instanceof short[]) {
            Arrays.fill((short[]) currentTable, (short) 0);
        } else {
            Arrays.fill((int[]) currentTable, 0);
        }
        Arrays.fill(getHashes(), 0, elementCount, 0);
        elementCount = 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.containsKey(key);
        }
        return indexOf(key) != -1;
    }

    @Override
    public final boolean containsValue(Object value) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.containsValue(value);
        }
        for (int i = 0; i < elementCount; i++) {
            if (EqualityUtils.areEqual(value, getValues()[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySet;
        EntrySetView existing = this.entrySetView;
        if (existing != null) {
            entrySet = existing;
        } else {
            entrySet = new EntrySetView(this);
            this.entrySetView = entrySet;
        }
        return entrySet;
    }

    @Override
    public final Object get(Object key) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        if (index == -1) {
            return null;
        }
        return getValues()[index];
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Set keySet() {
        KeySetView keySet;
        KeySetView existing = keySetView;
        if (existing != null) {
            keySet = existing;
        } else {
            keySet = new KeySetView(this);
            keySetView = keySet;
        }
        return keySet;
    }

    @Override
    public final Object put(Object key, Object value) {
        boolean uninitialized;
        if (isUninitialized()) {
            if (isUninitialized()) {
                uninitialized = true;
            } else {
                uninitialized = false;
            }
            Preconditions3.checkState("Arrays already allocated", uninitialized);
            int expectedSize = modCount;
            int max = Math.max(expectedSize + 1, 2);
            int highestOneBit = Integer.highestOneBit(max);
            int tableSize = highestOneBit;
            // Picks the smallest power of two that is at least max: an expected size of 3 gives
            // max 4 and keeps 4, while 8 gives max 9, which is above 8, so it doubles to 16; never
            // fewer than 4 buckets.
            if (max > ((int) (((double) highestOneBit) * 1.0d))) {
                tableSize = highestOneBit;
                if (highestOneBit < 1073741824) {
                    tableSize = highestOneBit + highestOneBit;
                }
            }
            int buckets = Math.max(4, tableSize);
            this.table = HashTableOps.newTable(buckets);
            // Keeps the modification bits and puts log2(buckets) in the low five: for 16 buckets,
            // 32 minus the leading zeros of 15 (28) is 4, so mask() later yields 15.
            this.modCount = 32 - Integer.numberOfLeadingZeros(buckets - 1) & 31 | this.modCount & -32;
            this.hashes = new int[expectedSize];
            this.keys = new Object[expectedSize];
            this.values = new Object[expectedSize];
        }
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int[] entries = getHashes();
        Object[] keys = getKeys();
        Object[] values = getValues();
        int newEntryIndex = elementCount;
        int newSize = newEntryIndex + 1;
        int smearHash = CheckUtils.smearHash(key);
        int mask = mask();
        int bucket = smearHash & mask;
        Object currentTable = table;
        Objects.requireNonNull(currentTable);
        int next = HashTableOps.tableGet(bucket, currentTable);
        if (next != 0) {
            // Bits above the mask serve as a prefix that rejects most non-matching keys before
            // equals is called.
            int hashPrefixMask = mask ^ (-1);
            int hashPrefix = smearHash & hashPrefixMask;
            int entryIndex = 0;
            int bucketLength = 0;
            while (true) {
                // Table and link values are 1-based, so decrementing turns the link into an array
                // index.
                next--;
                int entry = entries[next];
                int entryPrefix = entry & hashPrefixMask;
                // For an existing key the value is replaced in place and the old one returned;
                // entry order, size and modCount stay unchanged.
                if (entryPrefix == hashPrefix && EqualityUtils.areEqual(key, keys[next])) {
                    Object oldValue = values[next];
                    values[next] = value;
                    return oldValue;
                }
                int nextInBucket = entry & mask;
                bucketLength++;
                if (nextInBucket == 0) {
                    // Only the chain's tail reaches here, so bucketLength is the full chain
                    // length; nine or more existing entries trigger the switch.
                    if (bucketLength >= 9) {
                        // The bucket got too long: switch to a LinkedHashMap holding all entries.
                        int expectedSize = mask() + 1;
                        LinkedHashMap linkedHashMap = new LinkedHashMap(expectedSize, 1.0f);
                        if (isEmpty()) {
                            entryIndex = -1;
                        }
                        // Copies the entries in array order, so the LinkedHashMap keeps the
                        // iteration order the arrays had.
                        while (entryIndex >= 0) {
                            linkedHashMap.put(getKeys()[entryIndex], getValues()[entryIndex]);
                            entryIndex++;
                            if (entryIndex < elementCount) {
                                continue;
                            }
                            entryIndex = -1;
                        }
                        // From here on getDelegate returns this map, the array paths are no longer
                        // used, and modCount records the switch.
                        this.table = linkedHashMap;
                        this.hashes = null;
                        this.keys = null;
                        this.values = null;
                        this.modCount += 32;
                        return linkedHashMap.put(key, value);
                    }
                    // Link fields hold only 1..mask, so an entry number above mask cannot be
                    // stored; the table grows fourfold while mask is below 32 and doubles after
                    // that, e.g. mask 3 with a fourth entry grows to 16 buckets.
                    if (newSize > mask) {
                        mask = resizeTable(mask, (mask + 1) * (mask < 32 ? 4 : 2), smearHash, newEntryIndex);
                        break;
                    }
                    // Appends the new entry as the chain's tail: the old tail keeps its hash
                    // prefix and now links to newSize.
                    entries[next] = newSize & mask | entryPrefix;
                    break;
                }
                next = nextInBucket;
            }
        } else if (newSize > mask) {
            mask = resizeTable(mask, (mask + 1) * (mask < 32 ? 4 : 2), smearHash, newEntryIndex);
        } else {
            HashTableOps.tableSet(bucket, newSize, currentTable);
        }
        int length = getHashes().length;
        if (newSize > length) {
            // Grows by about half and forces an odd length, capped at 2^30 - 1: length 8 becomes 8
            // + 4 = 12, then 13; length 0 becomes 1.
            int newCapacity = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (newCapacity != length) {
                this.hashes = Arrays.copyOf(getHashes(), newCapacity);
                this.keys = Arrays.copyOf(getKeys(), newCapacity);
                this.values = Arrays.copyOf(getValues(), newCapacity);
            }
        }
        // The new entry is its chain's tail on every path, so only its hash prefix is stored, with
        // a link of 0.
        getHashes()[newEntryIndex] = (mask ^ (-1)) & smearHash;
        getKeys()[newEntryIndex] = key;
        getValues()[newEntryIndex] = value;
        elementCount = newSize;
        modCount += 32;
        return null;
    }

    @Override
    public final Object remove(Object key) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.remove(key);
        }
        Object removed = removeEntryForKey(key);
        if (removed == NOT_FOUND) {
            return null;
        }
        return removed;
    }

    @Override
    public final int size() {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.size();
        }
        return elementCount;
    }

    @Override
    public final Collection values() {
        ValuesView valuesCollection;
        ValuesView existing = valuesView;
        if (existing != null) {
            valuesCollection = existing;
        } else {
            valuesCollection = new ValuesView(this);
            valuesView = valuesCollection;
        }
        return valuesCollection;
    }

    /**
     * Clears the slot at {@code dstIndex}, moving the last entry into it and relinking its bucket.
     */
    public final void removeEntryAt(int dstIndex, int mask) {
        Object currentTable = table;
        Objects.requireNonNull(currentTable);
        int[] hashes = getHashes();
        Object[] keys = getKeys();
        Object[] values = getValues();
        int size = size();
        // Runs before elementCount is decremented, so size() is still the old count and srcIndex
        // is the last occupied slot.
        int srcIndex = size - 1;
        if (dstIndex < srcIndex) {
            // Moves the last entry into the hole to keep the arrays dense, then redirects whatever
            // held its number (size) to dstIndex + 1; with five entries and dstIndex 1, the
            // reference holding 5 becomes 2.
            int movedNext = dstIndex + 1;
            Object movedKey = keys[srcIndex];
            keys[dstIndex] = movedKey;
            values[dstIndex] = values[srcIndex];
            keys[srcIndex] = null;
            values[srcIndex] = null;
            hashes[dstIndex] = hashes[srcIndex];
            hashes[srcIndex] = 0;
            int bucket = CheckUtils.smearHash(movedKey) & mask;
            int next = HashTableOps.tableGet(bucket, currentTable);
            // The moved entry was its bucket's head, so only the table slot changes.
            if (next == size) {
                HashTableOps.tableSet(bucket, movedNext, currentTable);
                return;
            }
            while (true) {
                int entryIndex = next - 1;
                int entry = hashes[entryIndex];
                int nextInBucket = entry & mask;
                if (nextInBucket == size) {
                    hashes[entryIndex] = (entry & (mask ^ (-1))) | (movedNext & mask);
                    return;
                }
                next = nextInBucket;
            }
        }
        // Reached only when the removed slot was already the last one, so it is simply cleared.
        keys[dstIndex] = null;
        values[dstIndex] = null;
        hashes[dstIndex] = 0;
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    /**
     * Returns the mask selecting a bucket of the hash table.
     */
    public final int mask() {
        // Reads the exponent from the low five bits: exponent 4 gives (1 << 4) - 1 = 15.
        return (1 << (modCount & 31)) - 1;
    }

    public final Object removeEntryForKey(Object key) {
        if (isUninitialized()) {
            return NOT_FOUND;
        }
        int mask = mask();
        Object currentTable = table;
        Objects.requireNonNull(currentTable);
        // A result of -1 means no match; otherwise the value is read from that slot before
        // removeEntryAt overwrites it.
        int index = HashTableOps.removeEntry(key, null, mask, currentTable, getHashes(), getKeys(), null);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object oldValue = getValues()[index];
        removeEntryAt(index, mask);
        elementCount--;
        modCount += 32;
        return oldValue;
    }

    public final int[] getHashes() {
        int[] hashArray = this.hashes;
        Objects.requireNonNull(hashArray);
        return hashArray;
    }

    public final Object[] getKeys() {
        Object[] keyArray = this.keys;
        Objects.requireNonNull(keyArray);
        return keyArray;
    }

    public final Object[] getValues() {
        Object[] valueArray = this.values;
        Objects.requireNonNull(valueArray);
        return valueArray;
    }

    /**
     * table holds either a bucket array or, after the switch, a Map; only the Map case returns
     * non-null.
     */
    public final Map getDelegate() {
        Object currentTable = table;
        if (currentTable instanceof Map) {
            return (Map) currentTable;
        }
        return null;
    }

    public final int indexOf(Object key) {
        if (isUninitialized()) {
            return -1;
        }
        int smearHash = CheckUtils.smearHash(key);
        int mask = mask();
        Object currentTable = table;
        Objects.requireNonNull(currentTable);
        int next = HashTableOps.tableGet(smearHash & mask, currentTable);
        if (next == 0) {
            return -1;
        }
        int hashPrefixMask = mask ^ (-1);
        int hashPrefix = smearHash & hashPrefixMask;
        do {
            int entryIndex = next - 1;
            int entry = getHashes()[entryIndex];
            if ((entry & hashPrefixMask) == hashPrefix && EqualityUtils.areEqual(key, getKeys()[entryIndex])) {
                return entryIndex;
            }
            next = entry & mask;
        } while (next != 0);
        return -1;
    }

    /**
     * Rebuilds the bucket index at newCapacity without moving any entries; a nonzero
     * targetEntryIndex, whose entry is not yet written, becomes the first head placed in its new
     * bucket.
     */
    public final int resizeTable(int oldMask, int newCapacity, int targetHash, int targetEntryIndex) {
        Object newTable = HashTableOps.newTable(newCapacity);
        int newMask = newCapacity - 1;
        // Old entries are then pushed in front of the current heads, so the target ends up as its
        // chain's tail.
        if (targetEntryIndex != 0) {
            HashTableOps.tableSet(targetHash & newMask, targetEntryIndex + 1, newTable);
        }
        Object oldTable = table;
        Objects.requireNonNull(oldTable);
        int[] hashes = getHashes();
        int bucket = 0;
        while (bucket <= oldMask) {
            int next = HashTableOps.tableGet(bucket, oldTable);
            while (next != 0) {
                int entryIndex = next - 1;
                int entry = hashes[entryIndex];
                // Stored hashes keep only the bits above oldMask, and the low bits equal the
                // bucket the entry was found in, so OR-ing the bucket back restores the bits the
                // new mask needs.
                int hash = (entry & (oldMask ^ (-1))) | bucket;
                int newBucket = hash & newMask;
                int newNext = HashTableOps.tableGet(newBucket, newTable);
                HashTableOps.tableSet(newBucket, next, newTable);
                // Pushes the entry onto the front of its new bucket, linking it to the previous
                // head.
                hashes[entryIndex] = (hash & (newMask ^ (-1))) | (newNext & newMask);
                next = entry & oldMask;
            }
            bucket++;
        }
        this.table = newTable;
        // Stores the new exponent while keeping the modification bits; newMask 15 gives 4.
        this.modCount = (32 - Integer.numberOfLeadingZeros(newMask)) & 31 | this.modCount & (-32);
        return newMask;
    }
}
