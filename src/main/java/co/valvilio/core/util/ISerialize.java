/*
 * BasePersistence uses this pair to write and read files; both directions throw the checked
 * SerializeException.
 */
package co.valvilio.core.util;

/**
 * Turns objects of one type into bytes and back.
 */
public interface ISerialize<T> {
    byte[] toBytes(T t) throws SerializeException;

    T fromBytes(byte[] bytes) throws SerializeException;
}
