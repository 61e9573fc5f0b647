/*
 * Keeps a directory of serialized items under a byte budget, with one file per item named by the
 * item's timestamp. The constructor clamps the capacity, creates or checks the directory, and sums
 * the sizes of its files into a running total. Writes go through saveItem, which stores the item
 * through getPersistence and, once the total passes the capacity, deletes files in ascending
 * numeric name order until the total fits. Reads go through readItem and readItemOrDelete, and the
 * peek, remove and oldest-key methods delete items that report themselves invalid as they pass
 * over them. put, replace, remove, deleteKey and peek(key) synchronize on one lock object.
 */
package co.valvilio.core.io;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.ILogger;
import co.valvilio.core.log.Logger;
import co.valvilio.core.storage.IPersistence;
import co.valvilio.core.storage.SecuredFilePersistence;
import co.valvilio.core.util.SerializeException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each item's timestamp becomes its file name and key, and its isValid result decides whether it
 * is stored and whether reads keep it.
 */
public class BaseRestrictedFolder<T extends IRestrictedFolderItem> implements IRestrictedFolder<T>

{

    /**
     * Capacities are in bytes; the constructor keeps any given capacity between CAPACITY_100B and
     * CAPACITY_1GB.
     */
    public static final long CAPACITY_100MB = 100 * 1024 * 1024;

    public static final long CAPACITY_10MB = 10 * 1024 * 1024;

    public static final long CAPACITY_1MB = 1024 * 1024;

    public static final long CAPACITY_100KB = 100 * 1024;

    public static final long CAPACITY_10KB = 10 * 1024;

    public static final long CAPACITY_1KB = 1024;

    public static final long CAPACITY_100B = 100;

    public static final long CAPACITY_1GB = 1024 * 1024 * 1024;

    /**
     * The logger is static, so all folders share it.
     */
    protected static final ILogger logger = new Logger();

    /**
     * Guards currentSize and the file writes and deletes in the synchronized methods, so a size
     * adjustment and its file change happen together.
     */
    private final Object lock = new Object();

    /**
     * The byte limit after clamping; saveItem compares currentSize against it.
     */
    private final long capacity;

    private final File folder;

    /**
     * A running byte total that is read from disk only in the constructor. After that, each save
     * adds the new file's length and each delete subtracts the old file's length.
     */
    private long currentSize;

    public BaseRestrictedFolder(String path, long capacity)
    {
        this(new File(path), capacity);
    }

    public BaseRestrictedFolder(File folder, long capacity)
    {
        logger.d(decodeString('\0', 46, 0).intern()
                , folder.getAbsolutePath());

        // Example: a capacity of 50 becomes 100, and a capacity of 2 GiB becomes 1 GiB.
        long constrainedCapacity = Math.max(capacity, CAPACITY_100B);

        constrainedCapacity = Math.min(constrainedCapacity, CAPACITY_1GB);

        this.capacity = constrainedCapacity;

        this.folder = folder;

        logger.d(decodeString('\ua281', 24, 46).intern());

        logger.d(decodeString('\0', 26, 70).intern());

        // A missing folder is created with mkdirs. If that fails, the IOException escapes
        // unchecked through sneakyThrow. A path that exists but is not a directory is rejected.
        if (!this.folder.exists())
        {
            if (!this.folder.mkdirs())
            {
                throw sneakyThrow(new IOException(
                        decodeString('\0', 61, 96).intern()));
            }
        }
        else
        {
            if (!this.folder.isDirectory())
            {
                throw new IllegalArgumentException(
                        decodeString('\ue6fd', 37, 157).intern());
            }
        }

        // Seeds the running total from the files already present, so earlier contents count
        // against the capacity.
        this.currentSize = folderSize(this.folder);
    }

    /**
     * Sums only the direct children that are regular files; it does not descend into
     * subdirectories. An unlistable directory gives 0.
     */
    private static long folderSize(File directory)
    {

        logger.d(decodeString('\0', 23, 194).intern());

        long length = 0L;

        File[] files = directory.listFiles();

        if (files != null)
        {

            for (File file : files)
            {

                if (file.isFile())
                {

                    length += file.length();
                }
                else
                {
                    // Subdirectories are logged and left out of the total.
                    logger.e(decodeString('\0', 54, 217).intern(), file.getName());
                }
            }
        }

        logger.d(decodeString('\ua02a', 28, 271).intern(), String.valueOf(length));

        return length;
    }

    /**
     * Stores the item under its timestamp as key and returns that key. It returns null when the
     * item is invalid or saving fails. A second item with the same timestamp overwrites the first.
     */
    @Override
    public String put(final T value)
    {

        logger.d(decodeString('\uedf5', 5, 299).intern());

        synchronized (this.lock)
        {
            if (value.isValid())
            {

                String name = String.valueOf(value.getItemTimestamp());

                File file = new File(this.folder, name);

                // The old file's length is subtracted first, because saveItem adds the new length.
                // Example: total 1000 with an old file of 300 bytes and a new one of 400 gives 700
                // and then 1100.
                if (file.exists())
                {
                    logger.d(decodeString('\0', 40, 328).intern());

                    this.currentSize -= file.length();
                }

                boolean saved = this.saveItem(value, file);

                if (saved)
                {
                    logger.d(decodeString('\u52ac', 25, 368).intern(), name);
                    return name;
                }
                else
                {
                    logger.d(decodeString('\0', 28, 393).intern());
                    return null;
                }
            }

            logger.d(decodeString('\u1eed', 24, 304).intern());

            return null;
        }
    }

    /**
     * Writes the item, adds its length to the total and evicts as needed. It returns whether the
     * file still exists afterwards, so it gives false if eviction removed the file just written
     * because its name was the smallest.
     */
    private boolean saveItem(T item, File file)
    {
        logger.d(decodeString('\0', 60, 421).intern(), String.valueOf(this.currentSize));

        if (!item.isValid())
        {
            logger.d(decodeString('\0', 53, 481).intern());
            return false;
        }

        IPersistence<T> store = this.getPersistence(file.getAbsolutePath());

        try
        {
            store.save(item);

            // The length is read after the save, so it is the size actually on disk.
            this.currentSize += file.length();

            // Over capacity: delete the oldest files until the folder fits again
            if (this.currentSize > this.capacity)
            {
                logger.d(decodeString('\0', 61, 534).intern());

                logger.d(decodeString('\u4051', 25, 1003).intern());

                File[] files = this.folder.listFiles();

                if (files != null && files.length != 0)
                {

                    List<File> fileList = new ArrayList(Arrays.asList(files));

                    // Names are parsed with Long.valueOf, so every entry in the folder must be
                    // named by a decimal number for this sort to work.
                    Collections.sort(fileList, new Comparator()
                    {
                        @Override
                        public final int compare(Object o, Object o1)
                        {
                            File f1 = (File) o;

                            File f2 = (File) o1;

                            return Long.valueOf(f1.getName())
                                    .compareTo(Long.valueOf(f2.getName()));
                        }
                    });

                    // Example: capacity 1000, total 1200, and files 100 (300 bytes) and 200 (500
                    // bytes). Deleting 100 leaves 900, and the next pass stops. The loop ends
                    // after the last file even if the total is still over.
                    int i = 0;

                    do
                    {

                        if (this.currentSize <= this.capacity)
                        {
                            break;
                        }
                        logger.d(decodeString('\0', 59, 1028).intern(), String.valueOf(currentSize));

                        File f = fileList.get(i);

                        long currfileLen = f.length();

                        // If a delete fails, the total is not reduced and the loop moves on to the
                        // next file.
                        if (f.delete())
                        {
                            this.currentSize -= currfileLen;

                            logger.d(
                                    decodeString('\u5b72', 56, 1087).intern(), f
                                            , String.valueOf(currfileLen));
                        }
                        ++i;
                    }
                    while (i <= fileList.size() - 1);
                }
            }
        }
        catch (IOException e)
        {
            // Any storage or serialization failure is reported and turned into a false result. The
            // size already subtracted by callers is not restored.
            CaughtExceptionManager.handleException(e);
            logger.e(
                    e, decodeString('\u7962', 29, 595).intern());
            return false;
        }
        catch (SerializeException e)
        {
            CaughtExceptionManager.handleException(e);
            logger.e(
                    e, decodeString('\0', 36, 624).intern());
            return false;
        }

        return file.exists();
    }

    /**
     * Requires an existing file under the name, and throws FileNotFoundException otherwise. The
     * old length is subtracted before saving. If the save fails, the entry is removed and null is
     * returned.
     */
    @Override
    public String replace(final T value, final String name)
            throws FileNotFoundException
    {

        logger.d(decodeString('\0', 19, 660).intern(), name);

        synchronized (this.lock)
        {

            File file = new File(this.folder, name);

            if (!file.exists())
            {

                throw new FileNotFoundException();
            }

            long len = file.length();

            this.currentSize -= len;

            if (this.saveItem(value, file))
            {
                return name;
            }

            // Drops the entry whose save failed, through the same read-then-delete path as
            // remove(key).
            this.remove(name);
        }

        return null;
    }

    @Override
    public String replace(final T value) throws FileNotFoundException
    {

        logger.d(decodeString('\ubd0f', 9, 679).intern());

        String key = String.valueOf(
                value.getItemTimestamp());

        return this.replace(value, key);
    }

    /**
     * Reads the item and then deletes its file. An unreadable file, which shows up as a
     * SerializeException or as the NullPointerException readItem throws when nothing was read, is
     * deleted anyway and null is returned.
     */
    @Override
    public T remove(final String key)
    {
        logger.d(decodeString('\u5440', 18, 688).intern(), key);

        T result;

        synchronized (this.lock)
        {

            File file = new File(this.folder, key);

            try
            {

                result = this.readItemOrDelete(file, true);

            }
            catch (final SerializeException e)
            {
                logger.e(
                        e, decodeString('\0', 48, 706).intern(), key);
                this.deleteKey(key);

                result = null;
            }
            catch (final NullPointerException e)
            {
                logger.e(
                        e, decodeString('\0', 67, 754).intern(), key);
                this.deleteKey(key);

                result = null;
            }
        }

        return result;
    }

    /**
     * Subtracts the file's length and deletes the file without reading it. Any Throwable is only
     * logged.
     */
    private void deleteKey(final String key)
    {
        logger.d(decodeString('\u5440', 18, 688).intern(), key);

        synchronized (this.lock)
        {
            try
            {

                this.currentSize -= new File(this.folder, key).length();
                new File(this.folder, key).delete();

            }
            catch (final Throwable e)
            {
                logger.e(e, decodeString('\u2002', 36, 821).intern(), key);
            }
        }
    }

    @Override
    public T remove(final T value)
    {
        logger.d(decodeString('\ua6b0', 8, 857).intern());

        String key = String.valueOf(
                value.getItemTimestamp());

        return this.remove(key);
    }

    /**
     * Removes the oldest entry. While the removed item is invalid, it keeps removing the next
     * oldest. It stops with null when the folder runs empty or a read yields null.
     */
    @Override
    public T remove()
    {

        logger.d(decodeString('\ua6b0', 8, 857).intern());

        String key = this.getOldestKey();

        if (key == null)
        {
            return null;
        }

        IRestrictedFolderItem persistence = this.remove(key);

        // Skip over invalid items until a valid one is found or the folder is empty
        while (persistence != null && !persistence.isValid())
        {

            key = getOldestKey();

            if (key == null)
            {
                return null;
            }

            persistence = this.remove(key);
        }

        return (T) persistence;
    }

    /**
     * Checks only that the file exists. The item is not read, so an invalid or unreadable entry
     * still counts.
     */
    @Override
    public boolean contains(final String key)
    {

        logger.d(decodeString('\0', 20, 865).intern(), key);

        File file = new File(this.folder, key);

        return file.exists();
    }

    @Override
    public boolean contains(final T value)
    {
        logger.d(decodeString('\0', 10, 885).intern());

        String key = String.valueOf(
                value.getItemTimestamp());

        return this.contains(key);
    }

    @Override
    public String getOldestKey()
    {

        logger.d(decodeString('\0', 14, 895).intern());

        File f = this.getOldestFile();

        if (f != null)
        {
            return f.getName();
        }

        logger.d(decodeString('\u8212', 24, 909).intern());

        return null;
    }

    /**
     * Returns the oldest key whose item is valid. Each invalid oldest item is read again and
     * deleted before the next oldest is checked. It returns null once no files remain.
     */
    @Override
    public String getOldestValidKey() throws SerializeException
    {
        logger.d(decodeString('\0', 14, 895).intern());

        File f = this.getOldestFile();

        IRestrictedFolderItem item = this.readItemOrDelete(f, false);

        while (f != null && item != null && !item.isValid())
        {

            // Reading with delete set removes the invalid file and subtracts its length.
            this.readItemOrDelete(f, true);

            f = this.getOldestFile();

            item = this.readItemOrDelete(f, false);
        }

        if (f != null)
        {
            return f.getName();
        }

        logger.d(decodeString('\u8212', 24, 909).intern());

        return null;
    }

    /**
     * Reads without deleting. A missing or empty file surfaces as the NullPointerException from
     * readItem.
     */
    @Override
    public T peek(final String key) throws SerializeException
    {
        logger.d(decodeString('\0', 16, 933).intern(), key);

        File file = new File(this.folder, key);

        synchronized (this.lock)
        {
            return this.readItemOrDelete(file, false);
        }
    }

    @Override
    public T peek() throws SerializeException
    {
        logger.d(decodeString('\u77dc', 6, 949).intern());

        String key = this.getOldestKey();

        if (key == null)
        {
            return null;
        }

        IRestrictedFolderItem retVal = this.peek(key);

        // Invalid items are deleted through deleteKey, and the next oldest is peeked until a valid
        // item is found or the folder is empty.
        while (retVal != null && !retVal.isValid())
        {
            this.deleteKey(key);

            key = this.getOldestKey();

            if (key == null)
            {
                return null;
            }

            retVal = this.peek(key);
        }

        return (T) retVal;
    }

    /**
     * Returns a mutable list, which is empty when the folder has no entries or cannot be listed.
     */
    private ArrayList listFiles()
    {

        File[] ff = folder.listFiles();

        if (ff == null || ff.length == 0)
        {
            return new ArrayList();
        }
        else
        {
            return new ArrayList(Arrays.asList(ff));
        }
    }

    @Override
    public Set<String> keysSet()
    {
        List<File> list = listFiles();

        Set<String> nameSet = new HashSet<>();

        for (File file : list)
        {

            if (file.isFile())
            {
                nameSet.add(file.getName());
            }
        }

        return nameSet;
    }

    /**
     * Reads every regular file. It deletes those whose item is invalid, adjusting the total, and
     * returns the remaining names.
     */
    @Override
    public Set<String> validKeysSet()
    {
        List<File> list = listFiles();

        Set<String> nameSet = new HashSet<>();

        for (File file : list)
        {

            if (!file.isFile())
            {
                continue;
            }

            try
            {
                IRestrictedFolderItem item = readItem(file);

                if (item != null && !item.isValid())
                {

                    currentSize -= file.length();
                    file.delete();
                    continue;
                }
            }
            catch (SerializeException e)
            {
                // A file that fails to deserialize is still reported as a key.
                e.printStackTrace();
            }

            nameSet.add(file.getName());
        }

        return nameSet;
    }

    /**
     * A null file gives null. The file is deleted only after a successful read, so a failed read
     * leaves it on disk.
     */
    private T readItemOrDelete(final File file, final boolean delete)
            throws SerializeException
    {
        logger.d(decodeString('\0', 5, 955).intern());

        T result;

        if (file != null)
        {
            result = this.readItem(file);
        }
        else
        {
            result = null;
        }

        if (result != null && delete)
        {
            // The length must be taken before the delete, because a deleted file reports 0.
            this.currentSize -= file.length();
            file.delete();
        }

        return result;
    }

    /**
     * Each call builds a new SecuredFilePersistence bound to one path. Subclasses can override
     * this method to change how items are stored.
     */
    protected IPersistence<T> getPersistence(String path)
    {
        return new SecuredFilePersistence<>(
                path, decodeString('\0', 43, 960).intern());
    }

    /**
     * Sorts all entries by numeric name and returns the smallest. Directories are not filtered out
     * here.
     */
    private File getOldestFile()
    {
        logger.d(decodeString('\ub001', 17, 1143).intern());

        List<File> list = this.listFiles();

        if (list.size() == 0)
        {
            return null;
        }
        else
        {
            List<File> fileList = list;

            // File names are item timestamps, so the smallest number is the oldest
            Collections.sort(fileList, new Comparator()
            {
                @Override
                public final int compare(Object o, Object o1)
                {
                    File f1 = (File) o;

                    File f2 = (File) o1;

                    return Long.valueOf(f1.getName())
                            .compareTo(Long.valueOf(f2.getName()));
                }
            });

            File file = fileList.get(0);

            return file;
        }
    }

    /**
     * A FileNotFoundException from the store is reported, and any null result is then thrown as a
     * NullPointerException that carries the file's path.
     */
    private T readItem(final File file) throws SerializeException
    {
        T item = null;

        logger.d(decodeString('\0', 10, 1160).intern());

        IPersistence<T> store = this.getPersistence(file.getAbsolutePath());

        try
        {
            item = store.read();
        }
        catch (final FileNotFoundException e)
        {
            CaughtExceptionManager.handleException(e);
            logger.e(e,
                    decodeString('\0', 10, 1160).intern());
        }

        if (item != null)
        {
            return (T) item;
        }
        else
        {
            throw new NullPointerException(
                    decodeString('\0', 33, 1170).intern() + file.getAbsolutePath());
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(
            final Throwable throwable) throws E
    {
        // The cast to the inferred E lets a checked exception pass as unchecked. The
        // RuntimeException return type exists only so that callers can write throw
        // sneakyThrow(...).
        throw (E) throwable;
    }

    private static char[] stringTable = new char[] {};

    private static long decodeKey = -3507202491170887273L;

    /**
     * Decodes an obfuscated string from the string table.
     */
    private static String decodeString(final char decodeMask,
            int length, int stringOffset)
    {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i)
        {
            result[i] = (char) (
                    BaseRestrictedFolder.stringTable[stringOffset + i]
                            ^ i * BaseRestrictedFolder.decodeKey ^ decodeMask);
        }
        return new String(result);
    }

}
