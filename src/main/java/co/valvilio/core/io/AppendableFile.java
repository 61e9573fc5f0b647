package co.valvilio.core.io;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringWriter;

/**
 * This object acts to provide a wrapper for file IO operations on a single file.
 */
public class AppendableFile implements IAppendableFile {
    private static char[] stringData = new char[]{};
    private static long stringKey = 7786025282067572326L;

    private File file;

    static {
        new Logger();
    }

    public AppendableFile(String filePath) {
        if (filePath == null) {
            throw new NullPointerException(decodeString(46, 0, '\u6eda').intern());
        }
        this.file = new File(filePath);
    }

    public AppendableFile(File file) {
        if (file == null) {
            throw new NullPointerException(decodeString(46, 0, '\u6eda').intern());
        }
        this.file = file;
    }

    /**
     * Add string to file, creating the file if needed.
     *
     * @param data
     * @throws IOException if the file cannot be created or written
     */
    @Override
    public void append(String data) throws IOException {
        if(!file.exists()){
            file.createNewFile();
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            fw.write(data);
        } catch (FileNotFoundException ex) {
            CaughtExceptionManager.handleException(ex);
            ex.getMessage();
            throw ex;
        } finally {
            if(fw!=null){
                fw.close();
            }
        }
    }

    /**
     * Add bytes followed by a delimiter byte to the file, creating the file if needed.
     *
     * @param data
     * @param delim
     * @throws IOException
     */
    @Override
    public void append(byte[] data, byte delim) throws IOException {
        if(!file.exists()){
            file.createNewFile();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(data, 0, data.length);
            out.write(delim);
        } catch (FileNotFoundException ex) {
            CaughtExceptionManager.handleException(ex);
            ex.getMessage();
            throw ex;
        } finally {
            if(out!=null){
                out.close();
            }
        }
    }

    /**
     * Add a single byte to the end of the file.
     *
     * @param data the byte to append.
     * @throws IOException if writing or closing the file fails.
     */
    @Override
    public void append(byte data) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(data);
        } catch (FileNotFoundException ex) {
            CaughtExceptionManager.handleException(ex);
            ex.getMessage();
            throw ex;
        } finally {
            if(out!=null){
                out.close();
            }
        }
    }

    /**
     * If the file exists, its size. Otherwise, zero.
     *
     * @return
     */
    @Override
    public long getFileSize() {
        if(file == null){
            return 0;
        }
        if(file.exists()){
            return file.length();
        }
        return 0;
    }

    /**
     * File path.
     *
     * @return
     */
    @Override
    public String filePath() {
        return file.getPath();
    }

    /**
     * Read in the file data and store into a string.
     *
     * @return The string value stored in the file, or null if it could not be read.
     */
    @Override
    public String read() {
        int bytesRead;
        String path = file.getPath();
        char[] buffer = new char[Math.max(1, (int) file.length())];
        InputStream fileStream = null;
        Reader reader = null;
        try {
            fileStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fileStream));
            StringWriter writer = new StringWriter();
            while ((bytesRead = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, bytesRead);
            }
            reader.close();
            fileStream.close();
            reader = null;
            fileStream = null;
            String contents = writer.toString();
            path = file.getPath();
            return contents;
        } catch (IOException e) {
            CaughtExceptionManager.handleException(e);
            e.getMessage();
        } finally {
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
            if(fileStream!=null) {
                try {
                    fileStream.close();
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }

    /**
     * Read in the file data and store into a byte array.
     *
     * @return The byte[] of what was in the file, or null if reading failed.
     * @throws FileNotFoundException if the file cannot be opened
     */
    @Override
    public byte[] readBytes() throws FileNotFoundException {
        String path = file.getPath();
        int totalBytes = (int) file.length();
        byte[] rtnBytes = new byte[totalBytes];
        byte[] localBytes = new byte[totalBytes];
        int bufferSize = totalBytes;
        int bytesRead;
        InputStream fileStream = new FileInputStream(file);
        try {
            bytesRead = fileStream.read(rtnBytes, 0, bufferSize);
            int bytesRemaining = totalBytes - bytesRead;
            while (bytesRead > 0 && bytesRemaining > 0) {
                bytesRead = fileStream.read(localBytes, 0, bytesRemaining);
                System.arraycopy(localBytes, 0, rtnBytes, bufferSize - bytesRemaining, bytesRead);
                bytesRemaining -= bytesRead;
            }
            fileStream.close();
            return rtnBytes;
        } catch (IOException e) {
            CaughtExceptionManager.handleException(e);
            path = file.getPath();
            e.getMessage();
        } finally {
            if(fileStream!=null){
                try {
                    fileStream.close();
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }

    /**
     * Overwrite the entire file (if it exists) to be just the data that is passed in.
     *
     * @param data
     * @throws IOException
     */
    @Override
    public void save(String data) throws IOException {
        String path = file.getPath();
        PrintStream out = null;
        try {
            path = file.getPath();
            out = new PrintStream((new FileOutputStream(file)));
            out.print(data);
        } catch (FileNotFoundException e) {
            CaughtExceptionManager.handleException(e);
            path = file.getPath();
            e.getMessage();
            throw e;
        } finally {
            if(out!=null) {
                out.close();
            }
        }
    }

    @Override
    public void save(byte[] data, int off, int len) throws IOException {
        String path = file.getPath();
        FileOutputStream out = null;
        try {
            path = file.getPath();
            out = new FileOutputStream(file);
            out.write(data, off, len);
        } catch (FileNotFoundException e) {
            CaughtExceptionManager.handleException(e);
            path = file.getPath();
            e.getMessage();
            throw e;
        } finally {
            if(out!=null){
                out.close();
            }
        }
    }

    @Override
    public void deleteFile() {
        String path = file.getPath();
        if(file.exists()){
            file.delete();
        }else{
            path = file.getPath();
            String addedMessage = decodeString(14, 471, '\0').intern();
            throw sneakyThrow(new IOException(addedMessage));
        }
    }

    @Override
    public boolean exists() {
        file.getPath();
        return file.exists();
    }

    @Override
    public long lastModified() {
        long rtnval;
        try{
            rtnval = file.lastModified();
        } catch (Exception e) {
            CaughtExceptionManager.handleException(e);
            rtnval = 0L;
        }

        return rtnval;
    }

    /**
     * Decodes an obfuscated string from the character table.
     */
    private static String decodeString(int length, int offset, char mask) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (stringData[offset + index] ^ index * stringKey ^ mask);
            index++;
        }
        return new String(chars);
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
