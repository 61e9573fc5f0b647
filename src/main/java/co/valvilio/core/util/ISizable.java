/*
 * Single-method contract; the unit of the returned size is set by the cache that uses it.
 */
package co.valvilio.core.util;

/** An item that tells its size for a size-bounded cache. */
public interface ISizable {
    int sizeOf();
}
