/*
 * A generic store whose put and replace hand back String keys, which remove, contains and peek
 * then take. peek and getOldestValidKey declare SerializeException and replace declares
 * FileNotFoundException, so reading or overwriting an item can fail where listing keys cannot.
 */
package co.valvilio.core.io;

import co.valvilio.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.util.Set;

/** A folder of a bounded size that keeps items under keys, the oldest going first. */
public interface IRestrictedFolder<T extends IRestrictedFolderItem> {
    String put(T value);

    String replace(T value, String name) throws FileNotFoundException;

    String replace(T value) throws FileNotFoundException;

    T remove(String key);

    T remove(T value);

    T remove();

    boolean contains(String key);

    boolean contains(T value);

    String getOldestKey();

    String getOldestValidKey() throws SerializeException;

    T peek(String key) throws SerializeException;

    T peek() throws SerializeException;

    Set<String> keysSet();

    Set<String> validKeysSet();
}
