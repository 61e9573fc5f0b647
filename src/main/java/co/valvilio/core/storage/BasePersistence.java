/*
 * Stores a single value as the whole content of one file: save serializes the value and then
 * writes it, while read checks that the file exists, loads its bytes and deserializes them.
 */
package co.valvilio.core.storage;

import co.valvilio.core.io.IFile;
import co.valvilio.core.util.ISerialize;
import co.valvilio.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Keeps one object in a file, turned into bytes by a serializer. */
public class BasePersistence<T> implements IPersistence<T> {
    private final IFile file;
    private final ISerialize<T> serializer;

    public BasePersistence(IFile file, ISerialize<T> serializer) {
        this.file = file;
        this.serializer = serializer;
    }

    @Override
    public void save(T value) throws IOException, SerializeException {
        // Serializing before writing means a SerializeException leaves the file untouched.
        byte[] data = serializer.toBytes(value);
        file.save(data, 0, data.length);
    }

    @Override
    public T read() throws SerializeException, FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.filePath());
        }
        byte[] data = file.readBytes();
        // Null bytes give null without calling the serializer.
        return data == null ? null : serializer.fromBytes(data);
    }
}
