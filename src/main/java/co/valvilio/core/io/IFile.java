/*
 * Text goes through read and save(String); bytes go through readBytes and through a save that
 * takes an offset and length into the array.
 */
package co.valvilio.core.io;

import java.io.FileNotFoundException;
import java.io.IOException;

/** A file read and written whole, as text or bytes. */
public interface IFile {
    String filePath();

    String read();

    byte[] readBytes() throws FileNotFoundException;

    void save(String data) throws IOException;

    void save(byte[] data, int off, int len) throws IOException;

    void deleteFile();

    boolean exists();

    long lastModified();
}
