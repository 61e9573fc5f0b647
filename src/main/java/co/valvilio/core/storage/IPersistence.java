/*
 * Single-slot storage contract: read reports a missing store as FileNotFoundException, and both
 * methods can fail during serialization.
 */
package co.valvilio.core.storage;

import co.valvilio.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Keeps one object of type T. */
public interface IPersistence<T> {
    void save(T value) throws IOException, SerializeException;

    T read() throws SerializeException, FileNotFoundException;
}
