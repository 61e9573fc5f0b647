package co.valvilio.core.storage;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.io.IAppendableFile;
import co.valvilio.core.log.ILogger;
import co.valvilio.core.log.Logger;
import co.valvilio.core.util.ISerialize;
import co.valvilio.core.util.SerializeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cipher.CharCipher;

public class AppendableFilePersistence<T> implements IAppendablePersistence<T> {

	/**
	 * The backing file.
	 */
	protected IAppendableFile file;

	/**
	 * The serializer used to turn the data into bytes.
	 */
	protected ISerialize<T> serializer;

	/**
	 * The delimeter between elements.
	 */
	protected final char delimeter;

	protected final static ILogger logger = new Logger();

	/**
	 * Create an appendable file persistence entity.
	 *
	 * @param file The file that is to be used in the persistence.
	 * @param serializer The serializer used to serialize and deserialize.
	 * @param delimeter The delimeter to use between elements.
	 */
	public AppendableFilePersistence(IAppendableFile file, ISerialize<T> serializer, char delimeter) {

		if ((file == null) || (serializer == null))
			throw new NullPointerException(decodeString("").intern()); //$NON-NLS-1$

		// Set the file.
		this.file = file;

		// Set the serializer.
		this.serializer = serializer;

		// Set the delimiter.
		this.delimeter = delimeter;
	}

	@Override
	public void append(List<T> items) throws SerializeException, IOException {

		this.file.filePath();

		if (items == null)
			throw new NullPointerException(decodeString("").intern()); //$NON-NLS-1$

		for (int a = 0; a < items.size(); a++) {

			append(items.get(a));

		}

	}

	@Override
	public void append(T item) throws SerializeException, IOException {

		this.file.filePath();

		if (item == null)
			throw new NullPointerException(decodeString("").intern()); //$NON-NLS-1$

		// Serialize the entity.
		byte[] newData = this.serializer.toBytes(item);

		if (newData != null) {

			// Append the data to the file.
			this.file.append(newData, (byte) this.delimeter);

		}

	}

	@Override
	public List<T> read() throws SerializeException, FileNotFoundException {

		final List<T> list = new ArrayList<T>();

		this.file.filePath();

		// Make sure we have the file.
		if (!file.exists())
			throw new FileNotFoundException(decodeString("").intern() + file.filePath()); //$NON-NLS-1$

		// Read in all the bytes.
		final byte[] data = this.file.readBytes();

		if (data == null) {
			this.file.filePath();
			return null;
		}

		int last = 0;
		for (int i = 0; i < data.length; i++) {

			if (data[i] == this.delimeter) {

				byte[] bp = Arrays.copyOfRange(data, last, i);
				list.add(serializer.fromBytes(bp));
				last = i + 1;

			}

		}

		return list;
	}

	@Override
	public void delete() {

		try {

			if (this.file.exists()) {

				// Keeps the IOException handler valid.
				if (false) {
					throw (IOException) null;
				}
				this.file.filePath();
				this.file.deleteFile();

			}

		} catch (IOException e) {
			CaughtExceptionManager.handleException(e);
			this.file.filePath();
		}
	}

	@Override
	public long lastSavedTimestamp() {

		return this.file.lastModified();

	}

	/**
	 * Get the file size.
	 * @return A long representing the files size in bytes.
	 */
	@Override
	public long getFileSize() {

		if ((this.file != null) && this.file.exists()) {

			return this.file.getFileSize();

		} else {

			return 0L;

		}
	}

	private static String decodeString(String code) {

		char[] inputData = code.toCharArray();
		char[] outputData = new char[inputData.length];
		char[] pair = new char[2];
		for (int i1 = 0; i1 < inputData.length; i1 += 2) {

			pair[0] = inputData[i1];
			pair[1] = inputData[i1 + 1];
			CharCipher.transform(pair,
				(char) 0x31eb,
				(char) 0xa6ac,
				(char) 0x5068,
				(char) 0x6f0b);
			outputData[i1] = pair[0];
			outputData[i1 + 1] = pair[1];

		}
		// The first decoded char holds the length of the text.
		code = new String(outputData, 1, outputData[0]);

		return code;
	}

}
