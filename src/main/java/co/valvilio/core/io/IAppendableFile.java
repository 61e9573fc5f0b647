/*
 * Offers the same whole-file operations as IFile plus getFileSize and three appends: a string, a
 * byte array with a delimiter byte, and a single byte.
 */
package co.valvilio.core.io;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file that data is appended to, read whole, or saved over.
 */
public interface IAppendableFile {
    void append(String data) throws IOException;

    void append(byte[] data, byte delim) throws IOException;

    void append(byte data) throws IOException;

    long getFileSize();

    String filePath();

    String read();

    byte[] readBytes() throws FileNotFoundException;

    void save(String data) throws IOException;

    void save(byte[] data, int off, int len) throws IOException;

    void deleteFile();

    boolean exists();

    long lastModified();
}
