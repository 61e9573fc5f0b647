/*
 * Untyped cache contract; callers cast what get and remove return.
 */
package co.valvilio.core.util;

/** A key/value cache. */
public interface ICache {
    Object get(Object key);

    void put(Object key, Object value);

    Object remove(Object key);

    int size();

    void clearAll();
}
