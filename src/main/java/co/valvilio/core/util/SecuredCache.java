package co.valvilio.core.util;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import android.util.LruCache;

import co.valvilio.core.security.SecureUtility;

import cipher.BlockTransform;

/**
 * A cache that uses encryption for security and an LruCache for storage. Items to be stored in the cache 
 * MUST implement the {@link ISizable} interface for the size to be as accurate as possible.
 * 
 * @param <V> The type of object that will be cached.
 */
public class SecuredCache<V extends ISizable> implements ICache {
	private static int decodeMask = 458266145;
	private LruCache memoryCache;
	private final SecureUtility cipher;
	private final SerializeUtility serializer;

	@Override
	public Object get(Object key) {
		return this.get((String)key);
	}

	@Override
	public void put(Object key, Object value) {
		this.put((String)key, (V)(ISizable)value);
	}

	@Override
	public Object remove(Object key) {
		return this.remove((String)key);
	}

	/**
	 * Create a secured cache.
	 * 
	 * @param maxSize
	 *            The max size of the cache.
	 * @param passCode
	 *            The passcode to use for encryption.
	 */
	public SecuredCache(int maxSize, String passCode) {
		memoryCache = new LruCache(maxSize) {

			@Override
			protected final int sizeOf(Object key, Object value) {
				return sizeOfWrapper((ByteArrayWrapper)value);
			}

			private int sizeOfWrapper(ByteArrayWrapper value) {
				ISizable item = null;
				try {
					byte[] inBytes = cipher.decrypt((value).getBytes());
					item = (ISizable)serializer.fromBytes(inBytes);
				}
				catch (SerializeException e) {
					CaughtExceptionManager.handleException(e);
				}
				if (item != null) {
					return item.sizeOf();
				}
				return 0;
			}
		};

		cipher = new SecureUtility(passCode);
		serializer = new SerializeUtility<>();
	}

	/**
	 * Retrieve an item from the cache.
	 * 
	 * @param key
	 *            The key to the value.
	 * @return The value associated with the key or null if not found or could not be decrypted/deserialized.
	 */
	public V get(String key) {
		if (key == null) {
			return null;
		}
		ByteArrayWrapper wrapper = (ByteArrayWrapper)memoryCache.get(key);
		if (wrapper == null) {
			return null;
		}
		try {
			return (V)serializer.fromBytes(cipher.decrypt((wrapper).getBytes()));
		}
		catch (SerializeException e) {
			CaughtExceptionManager.handleException(e);
		}
		return null;
	}

	/**
	 * Put a value into the cache.
	 * 
	 * @param key
	 *            The key.
	 * @param value
	 *            The value.
	 */
	public void put(String key, V value) {
		if (key != null && value != null) {
			byte[] data = new byte[0];
			try {
				data = serializer.toBytes(value);
			}
			catch (SerializeException e) {
				CaughtExceptionManager.handleException(e);
			}
			if (data != null) {
				ByteArrayWrapper wrapper = new ByteArrayWrapper(cipher.encrypt(data));
				memoryCache.put(key, wrapper);
			}
			return;
		}
		throw new NullPointerException(decodeString("", "", "", '\u359c', 0).intern());
	}

	/**
	 * Remove an item from the cache.
	 * 
	 * @param key
	 *            The key to remove.
	 * @return The removed value or null if value was not present.
	 */
	public V remove(String key) {
		if (key == null) {
			throw new NullPointerException(decodeString("", "", "", '\u359c', 0).intern());
		}
		ByteArrayWrapper wrapper = (ByteArrayWrapper)memoryCache.remove(key);
		if (wrapper == null) {
			return null;
		}
		try {
			return (V)serializer.fromBytes(cipher.decrypt((wrapper).getBytes()));
		}
		catch (SerializeException e) {
			CaughtExceptionManager.handleException(e);
			return null;
		}
	}

	/**
	 * @return The current size of the memory cache.
	 */
	@Override
	public int size() {
		return memoryCache.size();
	}

	/*
	 * (non-Javadoc)
	 * @see co.valvilio.core.util.ICache#clearAll()
	 */
	@Override
	public void clearAll() {
		memoryCache.evictAll();
	}

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decodeString(String data, String key, String counter, char keyMask, int counterOffset) {
		char[] counterChars = counter != null ? counter.toCharArray() : null;
		char[] keyChars = key != null ? key.toCharArray() : null;
		char[] dataChars = data != null ? data.toCharArray() : null;
		char[] keyState = keyChars.clone();
		char[] counterState = counterChars.clone();
		keyState[0] ^= keyMask;
		counterState[2] += (char) counterOffset;
		int length = dataChars.length;
		char[] result = new char[length];
		for (int index = 0; index < length; index++) {
			BlockTransform.advance(keyState, counterState, index);
			result[index] = (char) ((dataChars[index] ^ keyState[(index + 3) % 4]) ^ decodeMask);
		}
		return new String(result);
	}
}
