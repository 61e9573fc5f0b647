package co.valvilio.core.storage;

import co.valvilio.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public interface IAppendablePersistence<T> {

	/**
	 * Appends the list of entities to the end of the file.
	 *
	 * @param items The items to be appended.
	 *
	 * @throws SerializeException
	 * @throws IOException
	 */
	void append(List<T> items) throws SerializeException, IOException;

	/**
	 * Appends an item to the end of the file.
	 *
	 * @param item The item to be appended.
	 *
	 * @throws SerializeException
	 * @throws IOException
	 */
	void append(T item) throws SerializeException, IOException;

	/**
	 * Reads the file and returns the list of items.
	 *
	 * @return The list of items or null if the file could not be read.
	 *
	 * @throws SerializeException
	 * @throws FileNotFoundException
	 */
	List<T> read() throws SerializeException, FileNotFoundException;

	/**
	 * Deletes the file if it exists.
	 */
	void delete();

	/**
	 * Get the last time that the file was ever saved.
	 *
	 * @return The last modified time of the file.
	 */
	long lastSavedTimestamp();

	/**
	 * Get the file size.
	 * @return A long representing the files size in bytes.
	 */
	long getFileSize();

}
