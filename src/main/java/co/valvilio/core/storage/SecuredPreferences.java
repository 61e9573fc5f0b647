/*
 * Wraps an Android SharedPreferences file so that every value is written as encrypted text through
 * an ISecureUtility. When encryptionEnabled is set, each key is also stored under its encrypted
 * form. The typed put methods turn the value into text with String.valueOf and pass it to
 * commitValue. The typed get methods encrypt the key again to find the entry, decrypt the stored
 * text and parse it back into the requested type. Lookups only find entries if encrypt returns the
 * same output for the same key on every call. Log and error messages are rebuilt at run time by
 * decode from a shared char table.
 */
package co.valvilio.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.Exceptions.SecurePreferencesException;
import co.valvilio.core.log.Logger;
import co.valvilio.core.security.ISecureUtility;
import co.valvilio.core.security.SecureUtility;

/**
 * Maps typed keys and values onto one string-only preferences file, with encryption applied per
 * entry.
 */
public class SecuredPreferences  implements ISharedPreferences {
	// encoded text of the messages used below, decoded by decode()
	private static final char[] encodedStrings = {};
	/**
	 * Mixed into each character by decode; only the low 16 bits of index * stringMask survive the
	 * cast to char.
	 */
	private static final long stringMask = 7324740145550660283L;

	private static final Logger logger =  new Logger();

	private final SharedPreferences mPreferences;
	private final ISecureUtility secureUtility;
	/**
	 * When true, keys are replaced by secureUtility.encrypt(key) in every read, write, contains
	 * and remove; values are encrypted either way.
	 */
	private final boolean encryptionEnabled;

	/**
	 * Construct with a special preferences name.
	 * 
	 * @param context
	 *            the context used to open the preferences
	 * @param preferencesName
	 *            the preferences name used to identify it
	 * @param secureUtility
	 *            the utility used to encrypt/decrypt preferences
	 * @param encryptionEnabled
	 *            whether the keys are encrypted as well
	 */
	public SecuredPreferences(final Context context,
			final String preferencesName, final ISecureUtility secureUtility,
			final boolean encryptionEnabled) {

		// All three arguments are required, so a missing one fails here rather than on first use.
		if (context == null || secureUtility == null
				|| preferencesName == null) {
			throw new SecurePreferencesException(decode('\0', 14, 0).intern());
		}
		// MODE_PRIVATE opens the file so only the calling app can read or write it.
		this.mPreferences = context.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);
		this.secureUtility = secureUtility;
		this.encryptionEnabled = encryptionEnabled;
	}

	/**
	 * Wraps a preferences instance the caller has already opened; unlike the other constructor, it
	 * checks none of its arguments.
	 */
	public SecuredPreferences(final SharedPreferences preferences,
			final SecureUtility secureUtility, final boolean encryptionEnabled) {
		this.mPreferences = preferences;
		this.secureUtility = secureUtility;
		this.encryptionEnabled = encryptionEnabled;
	}

	@Override
	public void putString(final String key, final String value) {

		// Logs the plain key, even when keys are stored encrypted.
		logger.v(decode('\0', 31, 14).intern() + key);

		// A null value is refused before anything is written; the key itself is not checked.
		if (value == null) {
			throw new NullPointerException(decode('\0', 22, 45).intern());
		}

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		// Value encryption and the write both happen in commitValue, which all five put methods
		// share.
		commitValue(hashKey, value);
	}

	@Override
	public void putInt(final String key, final Integer value) {

		logger.v(decode('\0', 34, 67).intern() + key);

		if (value == null) {
			throw new NullPointerException(decode('\0', 22, 45).intern());
		}

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		// Stored as decimal text, e.g. 42 becomes "42" before encryption, which getInt later
		// parses back.
		commitValue(hashKey, String.valueOf(value));
	}

	@Override
	public void putBoolean(final String key, final Boolean value) {

		logger.v(decode('\0', 38, 101).intern() + key);

		if (value == null) {
			throw new NullPointerException(decode('\0', 22, 45).intern());
		}

		String hashKey;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		} else {
			hashKey = key;
		}

		// Stored as the text "true" or "false", which getBoolean reads back with Boolean.valueOf.
		commitValue(hashKey, String.valueOf(value));
	}

	@Override
	public void putLong(final String key, final Long value) {

		logger.v(decode('\0', 35, 139).intern() + key);

		if (value == null) {
			throw new NullPointerException(decode('\0', 22, 45).intern());
		}

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		commitValue(hashKey, String.valueOf(value));
	}

	@Override
	public void putDouble(final String key, final Double value) {

		logger.v(decode('\0', 37, 174).intern() + key);

		if (value == null) {
			throw new NullPointerException(decode('\0', 22, 45).intern());
		}

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		commitValue(hashKey, String.valueOf(value));
	}

	@Override
	public boolean containsKey(final String key) {
		String hashKey;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		} else {
			hashKey = key;
		}
		// Checks for the stored name, so with encryption on, a plain key is only found through its
		// encrypted form.
		return mPreferences.contains(hashKey);
	}

	@Override
	public void removeValue(final String key) {

		final SharedPreferences.Editor editor = mPreferences.edit();
		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		// Removing a key that is not present leaves the file unchanged.
		editor.remove(hashKey).commit();
	}

	@Override
	public String getString(final String key, final String defaultValue) {

		logger.d(decode('\0', 37, 211).intern() + key);

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		// Only an existing entry is decrypted; an absent key returns defaultValue without calling
		// decrypt.
		if (mPreferences.contains(hashKey)) {
			// The key is encrypted again with the same input, so the entry read is the one just
			// found by contains.
			hashKey = key;
			if (encryptionEnabled) {
				hashKey = secureUtility.encrypt(key);
			}

			final String securedEncodedValue = mPreferences.getString(hashKey,
					defaultValue);
			// A SecurePreferencesException or NullPointerException is reported, logged with the
			// stored text and rethrown. Any other Throwable is reported and logged, then the
			// method falls through to defaultValue.
			try {
				return secureUtility.decrypt(securedEncodedValue);
			} catch (SecurePreferencesException exception) {
				CaughtExceptionManager.handleException(exception);
				logger.e(exception,
						decode('\uef07', 27, 248).intern(),
						securedEncodedValue);
				throw exception;
			} catch (NullPointerException exception) {
				CaughtExceptionManager.handleException(exception);
				logger.e(exception,
						decode('\uef07', 27, 248).intern(),
						securedEncodedValue);
				throw exception;
			} catch (Throwable throwable) {
				CaughtExceptionManager.handleException(throwable);
				logger.e(throwable,
						decode('\uef07', 27, 248).intern(),
						securedEncodedValue);
			}
		}
		return defaultValue;
	}

	@Override
	public Integer getInt(final String key, final Integer defaultValue) {

		logger.d(decode('\u585a', 34, 275).intern() + key);

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		if (mPreferences.contains(hashKey)) {
			hashKey = key;
			if (encryptionEnabled) {
				hashKey = secureUtility.encrypt(key);
			}

			final String securedEncodedValue = mPreferences.getString(hashKey, String.valueOf(defaultValue));
			try {
				// Text that decrypts but is not an integer, e.g. "4.5", makes Integer.valueOf
				// throw NumberFormatException. That lands in the Throwable branch and yields
				// defaultValue.
				return Integer.valueOf(secureUtility
						.decrypt(securedEncodedValue));
			} catch (SecurePreferencesException exception) {
				CaughtExceptionManager.handleException(exception);
				logger.e(exception,
						decode('\u8b91', 24, 309).intern(),
						securedEncodedValue);
				throw exception;
			} catch (NullPointerException exception) {
				CaughtExceptionManager.handleException(exception);
				logger.e(exception,
						decode('\u8b91', 24, 309).intern(),
						securedEncodedValue);
				throw exception;
			} catch (Throwable throwable) {
				CaughtExceptionManager.handleException(throwable);
				logger.e(throwable,
						decode('\u8b91', 24, 309).intern(),
						securedEncodedValue);
			}
		}
		return defaultValue;
	}

	@Override
	public Boolean getBoolean(final String key, final Boolean defaultValue) {

		logger.d(decode('\u4b5c', 38, 333).intern() + key);

		String hashKey;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		} else {
			hashKey = key;
		}

		if (mPreferences.contains(hashKey)) {
			hashKey = key;
			if (encryptionEnabled) {
				hashKey = secureUtility.encrypt(key);
			}

			final String securedEncodedValue = mPreferences.getString(hashKey, String.valueOf(defaultValue));
			try {
				// Boolean.valueOf never throws on odd text. Only "true", in any case, gives true;
				// anything else, e.g. "yes", gives false.
				return Boolean.valueOf(secureUtility
						.decrypt(securedEncodedValue));
			} catch (SecurePreferencesException exception) {
				CaughtExceptionManager.handleException(exception);
				logger.e(exception,
						decode('\0', 28, 371).intern(),
						securedEncodedValue);
				throw exception;
			} catch (NullPointerException exception) {
				CaughtExceptionManager.handleException(exception);
				logger.e(exception,
						decode('\0', 28, 371).intern(),
						securedEncodedValue);
				throw exception;
			} catch (Throwable throwable) {
				CaughtExceptionManager.handleException(throwable);
				logger.e(throwable,
						decode('\0', 28, 371).intern(),
						securedEncodedValue);
			}
		}
		return defaultValue;
	}

	@Override
	public Long getLong(final String key, final Long defaultValue) {

		logger.d(decode('\u5ceb', 35, 399).intern() + key);

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		// Same steps as the other getters, but with an early return for a missing key.
		if (!mPreferences.contains(hashKey)) {
			return defaultValue;
		}

		hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		final String securedEncodedValue = mPreferences.getString(hashKey,
				String.valueOf(defaultValue));
		try {
			// Non-numeric decrypted text, e.g. "abc", throws NumberFormatException here and ends
			// in defaultValue through the Throwable branch.
			return Long.valueOf(secureUtility.decrypt(securedEncodedValue));
		} catch (SecurePreferencesException exception) {
			CaughtExceptionManager.handleException(exception);
			logger.e(exception,
					decode('\uf543', 25, 434).intern(),
					securedEncodedValue);
			throw exception;
		} catch (NullPointerException exception) {
			CaughtExceptionManager.handleException(exception);
			logger.e(exception,
					decode('\uf543', 25, 434).intern(),
					securedEncodedValue);
			throw exception;
		} catch (Throwable throwable) {
			CaughtExceptionManager.handleException(throwable);
			logger.e(throwable,
					decode('\uf543', 25, 434).intern(),
					securedEncodedValue);
		}
		return defaultValue;

	}

	@Override
	public Double getDouble(final String key, final Double defaultValue) {

		logger.d(decode('\u2d51', 37, 459).intern() + key);

		String hashKey = key;
		if (encryptionEnabled) {
			hashKey = secureUtility.encrypt(key);
		}

		if (mPreferences.contains(hashKey)) {
			hashKey = key;
			if (encryptionEnabled) {
				hashKey = secureUtility.encrypt(key);
			}

			final String securedEncodedValue = mPreferences.getString(hashKey,
					String.valueOf(defaultValue));
			// Unlike the other getters, every failure here, including SecurePreferencesException
			// and NullPointerException, is caught and defaultValue is returned.
			try {
				return Double.valueOf(secureUtility
						.decrypt(securedEncodedValue));
			} catch (Throwable throwable) {
				CaughtExceptionManager.handleException(throwable);
				logger.e(throwable,
						decode('\ud6c8', 27, 496).intern(),
						securedEncodedValue);
			}
		}
		return defaultValue;
	}

	@Override
	public void clear() {
		logger.v(decode('\u359e', 68, 523).intern());

		// Removes every entry in the file, including entries written without this class, e.g.
		// through the SharedPreferences passed to the second constructor.
		mPreferences.edit().clear().commit();
	}

	// values are always stored encrypted, whether or not keys are
	private void commitValue(final String hashKey, final String value) {
		String encryptedValue = secureUtility.encrypt(value);
		// commit writes synchronously, so the value is on disk when the put method returns.
		mPreferences.edit().putString(hashKey, encryptedValue).commit();
	}

	/**
	 * Rebuilds a message of length chars starting at offset in encodedStrings, XORing each char
	 * with index * stringMask and with mask. At index 0 the product is 0, so the first char is
	 * only XORed with mask. Messages sit back to back: offset 0 plus length 14 gives the next
	 * offset 14, then 14 plus 31 gives 45, and 45 plus 22 gives 67.
	 */
	private static String decode(final char mask, final int length,
			final int offset) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (int) (encodedStrings[offset + index]
					^ index * stringMask ^ mask);
		}
		return new String(chars);
	}
}
