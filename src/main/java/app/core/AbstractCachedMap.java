/*
 * Base for maps that build their entry, key and values views on first request and keep each one in
 * a transient field, so later calls return the same object. Subclasses must supply the entry set
 * through createEntrySet and may swap the key set through createKeySet; values is always a
 * ValuesView over this map.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractCachedMap<K, V> extends AbstractMap<K, V> {
    public transient Set<Map.Entry<K, V>> entrySetView;
    public transient Set<K> keySetView;
    public transient ValuesView<V> valuesView;

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // A null field means no view has been built yet; entrySet is final, so a subclass can
        // change this view only through createEntrySet.
        Set<Map.Entry<K, V>> set = this.entrySetView;
        if (set != null) {
            return set;
        }
        Set<Map.Entry<K, V>> createEntrySet = createEntrySet();
        this.entrySetView = createEntrySet;
        return createEntrySet;
    }

    public abstract CachedSet<Map.Entry<K, V>> createEntrySet();

    public Set<K> createKeySet() {
        return new KeySetView(this);
    }

    /**
     * Not final, unlike entrySet and values, so a subclass may replace this caching as well as the
     * set it returns.
     */
    @Override
    public Set<K> keySet() {
        Set<K> set = this.keySetView;
        if (set != null) {
            return set;
        }
        Set<K> createKeySet = createKeySet();
        this.keySetView = createKeySet;
        return createKeySet;
    }

    @Override
    public final Collection<V> values() {
        ValuesView<V> values = this.valuesView;
        if (values != null) {
            return values;
        }
        ValuesView<V> createdValues = new ValuesView<>(this);
        this.valuesView = createdValues;
        return createdValues;
    }
}
