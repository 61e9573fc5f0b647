/*
 * Static helpers that hash a string to lowercase hex, build random strings in a character range,
 * convert text to and from Base64, read the app's manifest metadata, derive an int identity from
 * Build fields, format stack traces, split text on a character and report whether a screen is on.
 * Many class, method, service and separator names are produced at call time by decodeString from
 * decodeTable and decodeKey. Most methods also advance the shared counters counterA and counterB,
 * which are static and updated without locking.
 */
package co.valvilio.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Base64;
import android.view.Display;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.Exceptions.SecureUtilityException;
import co.valvilio.core.log.Logger;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class Utility {

	private static final Logger logger = new Logger();
	/**
	 * counterA and counterB start at 0 and 1, only ever get positive amounts added, and are
	 * reduced modulo 128, so both stay within 0..127.
	 */
	private static int counterA = 0;
	private static int counterB = 1;

	/**
	 * Character table that decodeString reads, starting at the offset each caller passes.
	 */
	private static char[] decodeTable = (new char []{

	});

	/**
	 * Combined with each character's position by decodeString.
	 */
	private static long decodeKey = (long) -8592780698644499552L;

	static {
		// Runs once at class load: counterA becomes (1 + 89) % 128 = 90.
		int step = counterB + 89;
		counterA = step % 128;
	}

	/**
	 * Creates a digest object by a reflective static call with a decoded algorithm name, feeds it
	 * the bytes of s, reads the result and hex-encodes it, so the output has two characters per
	 * digest byte.
	 */
	public static String md5(final String s) {
		try {
			try {
				final String algorithm = decodeString((char)5865, 3, 0).intern();
				int step = counterA + 117;
				counterB = step % 128;
				// Create the digest instance
				Object digest;
				try {
					digest = Class.forName(decodeString((char)0, 27, 3).intern()).getMethod(decodeString((char)0, 11, 30).intern(), new Class[]{String.class}).invoke(null, new Object[]{algorithm});
				}
				catch(Throwable t) {
					// Reflective invoke wraps the called method's own exception, so the cause is
					// rethrown to surface the real failure instead of the wrapper.
					Throwable cause = t.getCause();
					if(cause != null) {
						throw cause;
					}
					throw t;
				}
				// getBytes() uses the default charset, so text that is not ASCII hashes according
				// to that charset.
				byte[] input = s.getBytes();
				int nextStep = counterB + 47;
				counterA = nextStep % 128;
				try {
					Class.forName(decodeString((char)0, 27, 3).intern()).getMethod(decodeString((char)20975, 6, 41).intern(), new Class[]{byte[].class}).invoke(digest, new Object[]{input});
				}
				catch(Throwable t) {
					Throwable cause = t.getCause();
					if(cause != null) {
						throw cause;
					}
					throw t;
				}
				byte[] messageDigest;
				try {
					messageDigest = (byte[]) Class.forName(decodeString((char)0, 27, 3).intern()).getMethod(decodeString((char)0, 6, 47).intern(), new Class[0]).invoke(digest, new Object[0]);
				}
				catch(Throwable t) {
					Throwable cause = t.getCause();
					if(cause != null) {
						throw cause;
					}
					throw t;
				}
				StringBuilder hexString = new StringBuilder();
				byte[] bytes = messageDigest;
				int length = bytes.length;
				int index = 0;
				// Hex-encode the digest bytes, left-padding each to two characters
				while(index < length) {
					String h;
					// The & 255 turns the signed byte into 0..255, e.g. byte -1 becomes 255 and
					// gives "ff", while byte 10 gives "a" and gets one decoded character prepended
					// to reach two characters.
					for(h = Integer.toHexString(bytes[index] & 255); h.length() < 2; h = new StringBuilder().append(decodeString((char)0, 1, 53).intern()).append(h).toString()) {

					}

					hexString.append(h);
					++index;
					int loopStep = counterB + 51;
					counterA = loopStep % 128;
					loopStep = loopStep % 2;
				}

				return hexString.toString();
			}
			catch(NoSuchAlgorithmException e) {
				throw new SecureUtilityException(e);
			}
		}
		catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns null for a length of zero or less, whichever branch the counter parity selects.
	 */
	public static String randomString(int range_low,int range_up,int length){
		int step = counterB + 29;
		counterA = step % 128;
		if(step % 2 != 0) {
			if(length <= 0) {
				return null;
			}
		}
		else if(length <= 0) {
			return null;
		}

		Random random = new Random();
		char[] chars = new char[length];
		int i = 0;
		while(true) {
			if(!(i < length)) {
				break;
			}

			int charStep = counterA + 45;
			counterB = charStep % 128;
			if(charStep % 2 == 0) {
				chars[i] = (char) (random.nextInt(0) % range_low);
				i += 61;
			}
			else {
				// Picks uniformly from range_low to range_up inclusive, e.g. 97 and 122 give
				// nextInt(26) + 97; range_up must be at least range_low, or nextInt gets a bound
				// of zero or less and throws IllegalArgumentException.
				chars[i] = (char) (random.nextInt(range_up - range_low + 1) + range_low);
				++i;
			}

			int nextStep = counterA + 57;
			counterB = nextStep % 128;
		}

		return new String(chars);
	}

	/**
	 * Encodes the input's bytes under a decoded charset name; Base64.DEFAULT wraps output lines
	 * and ends with a newline.
	 */
	public static String base64(String input) throws UnsupportedEncodingException {
		int step = counterB + 85;
		counterA = step % 128;

		String encoded = Base64.encodeToString(input.getBytes(decodeString((char)6954, 5, 54).intern()), Base64.DEFAULT);
		int nextStep = counterB + 89;
		counterA = nextStep % 128;
		if(!(nextStep % 2 != 0)) {
			return encoded;
		}

		return encoded;
	}

	/**
	 * Reverses base64 with the same decoded charset; Base64.decode throws IllegalArgumentException
	 * on malformed input.
	 */
	public static String unBase64(String input) throws UnsupportedEncodingException {
		byte[] bytes = Base64.decode(input, Base64.DEFAULT);
		String decoded = new String(bytes, decodeString((char)6954, 5, 54).intern());
		int step = counterA + 55;
		counterB = step % 128;

		return decoded;
	}

	/**
	 * Gets the PackageManager and the package name through reflective calls on context, then
	 * requests ApplicationInfo with GET_META_DATA; a null result means either a failure, which is
	 * reported and logged, or an app without meta-data entries.
	 */
	public static Bundle getApplicationMetaData(Context context) {
		int step = counterA + 121;
		counterB = step % 128;
		try {
			PackageManager packageManager;
			try {
				packageManager = (PackageManager) Class.forName(decodeString((char)0, 23, 59).intern()).getMethod(decodeString((char)0, 17, 82).intern(), new Class[0]).invoke(context, new Object[0]);
			}
			catch(Throwable t) {
				Throwable cause = t.getCause();
				if(cause != null) {
					throw cause;
				}
				throw t;
			}
			int nextStep = counterB + 61;
			counterA = nextStep % 128;

			String packageName;
			try {
				packageName = (String) Class.forName(decodeString((char)0, 23, 59).intern()).getMethod(decodeString((char)42713, 14, 99).intern(), new Class[0]).invoke(context, new Object[0]);
			}
			catch(Throwable t) {
				Throwable cause = t.getCause();
				if(cause != null) {
					throw cause;
				}
				throw t;
			}
			ApplicationInfo app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			return app.metaData;
		}
		catch(Throwable e) {
			CaughtExceptionManager.handleException(e);
			logger.e(e, decodeString((char)58849, 32, 113).intern());
			return null;
		}
	}

	public static int getUniquePhoneIdentity() {
		// A decoded prefix followed by one digit-sized number per Build string length modulo a
		// small divisor, e.g. a BOARD of 12 characters adds 12 % 10 = 2, so devices with equal
		// string lengths produce equal ids.
		final String id = decodeString((char)18512, 2, 145).intern() + Build.BOARD.length() % 10 + Build.BRAND.length() % 8 + Build.CPU_ABI.length() % 7 + Build.DEVICE.length() % 6 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 8 + Build.PRODUCT.length() % 7;
		int hashCode;
		try {
			// Reads a static Build field by decoded name; its hash and id's hash become the two
			// halves of a UUID whose string form is hashed down to an int.
			String uniqueId = Build.class.getField(decodeString((char)40639, 6, 147).intern()).get(null).toString();
			hashCode = new UUID(id.hashCode(), uniqueId.hashCode()).toString().hashCode();
		}
		catch(Exception e) {
			// A missing field or a null value lands here, and a fixed decoded string replaces the
			// field value so an int is still returned.
			CaughtExceptionManager.handleException(e);
			String fallback = decodeString((char)0, 6, 153).intern();
			return new UUID(id.hashCode(), fallback.hashCode()).toString().hashCode();
		}

		int step = counterB + 33;
		counterA = step % 128;
		return hashCode;
	}

	/**
	 * Writes one line per frame of t, each wrapped in a decoded prefix and suffix;
	 * Thread.getStackTrace gives an empty array for a thread not started or already ended, which
	 * yields an empty string.
	 */
	public static String getCurrentStacktrace(final Thread t) {
		StringBuffer stacktrace = new StringBuffer(500);
		StackTraceElement[] stack = t.getStackTrace();
		int i = 0;
		int step = counterA + 115;
		counterB = step % 128;

		while(i < stack.length) {
			stacktrace.append(new StringBuilder().append(decodeString((char)23542, 5, 159).intern()).append(stack[i].toString()).append(decodeString((char)0, 1, 164).intern()).toString());
			++i;
			int nextStep = counterA + 79;
			counterB = nextStep % 128;
		}

		return stacktrace.toString();
	}

	/**
	 * Helper method to get a throwable stacktrace in string format.
	 *
	 * @param exception Throwable that been thrown by the app.
	 * @return String The stack trace of the thrown exception.
	 */
	public static String getStacktraceString(Throwable exception) {
		StringBuffer stacktrace = new StringBuffer(500);
		StackTraceElement[] stack = exception.getStackTrace();
		// Header is class name, decoded separator and message; a null message is appended as the
		// text "null", and causes are not walked.
		stacktrace.append(new StringBuilder().append(exception.getClass().getName()).append(decodeString((char)9280, 2, 165).intern()).append(exception.getMessage()).append(decodeString((char)0, 1, 164).intern()).toString());
		int i = 0;
		int step = counterA + 49;
		counterB = step % 128;

		while(i < stack.length) {
			stacktrace.append(new StringBuilder().append(decodeString((char)23542, 5, 159).intern()).append(stack[i].toString()).append(decodeString((char)0, 1, 164).intern()).toString());
			i++;
		}
		return stacktrace.toString();
	}

	/**
	 * Splits the text at each delimiter, without a regular expression; empty parts are kept.
	 *
	 * @param text The text to split.
	 * @param delimiter The character between the parts.
	 * @return The parts, one more than the delimiters in the text.
	 */
	public static String[] fastSplit(String text, char delimiter) {
		// E.g. "a,,b" with ',' gives "a", "", "b", a trailing delimiter gives a trailing empty
		// part, and an empty text gives one empty part.
		List<String> parts = new ArrayList<>();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == delimiter) {
				parts.add(text.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(text.substring(start));
		return parts.toArray(new String[0]);
	}

	/**
	 * Checks if the screen is on or not.
	 *
	 * @param context Context of the app.
	 * @return Boolean true if the screen is on or false if off.
	 */
	public static boolean isScreenOn(Context context) {
		try {
			int step = counterA + 27;
			counterB = step % 128;

			// From API 20 a decoded service name is fetched and cast to DisplayManager; older
			// versions use PowerManager instead.
			if(Build.VERSION.SDK_INT >= 20) {
				String service = decodeString((char)31700, 7, 167).intern();
				int nextStep = counterA + 83;
				counterB = nextStep % 128;
				Object manager;
				try {
					manager = Class.forName(decodeString((char)0, 23, 59).intern()).getMethod(decodeString((char)0, 16, 174).intern(), new Class[]{String.class}).invoke(context, new Object[]{service});
				}
				catch(Throwable t) {
					Throwable cause = t.getCause();
					if(cause != null) {
						throw cause;
					}
					throw t;
				}
				DisplayManager dm = (DisplayManager) manager;
				Display[] displays = dm.getDisplays();
				int count = displays.length;
				int index = 0;
				boolean screenOn = false;

				// Any display that is not in state 1 (off) counts as on
				while(index < count) {
					if(displays[index].getState() != 1) {
						screenOn = true;
					}
					++index;
				}

				return screenOn;
			}
			else {
				String service = decodeString((char)46657, 5, 190).intern();
				Object manager;
				try {
					manager = Class.forName(decodeString((char)0, 23, 59).intern()).getMethod(decodeString((char)0, 16, 174).intern(), new Class[]{String.class}).invoke(context, new Object[]{service});
				}
				catch(Throwable t) {
					Throwable cause = t.getCause();
					if(cause != null) {
						throw cause;
					}
					throw t;
				}
				PowerManager pm = (PowerManager) manager;
				// A null service is treated as screen off.
				if(pm != null) {
					return pm.isScreenOn();
				}
				return false;
			}
		}
		catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Decodes a string from the character table using the given mask, length and offset
	private static String decodeString(char mask, int length, int offset) {
		char[] chars;
		int index;

		int step = counterA + 31;
		counterB = step % 128;

		if(step % 2 == 0){
			chars = new char[length];
			index = 1;
		}
		else {
			chars = new char[length];
			index = 0;
		}

		while(index < length) {
			int charStep = counterB + 39;
			counterA = charStep % 128;
			if(charStep % 2 != 0) {
				chars[index] = (char)((decodeTable[offset >>> index] ^ index % decodeKey) & mask);
				index += 20;
			}
			else {
				chars[index] = (char)(decodeTable[offset + index] ^ decodeKey * (long)index ^ mask);
				++index;
			}

			int nextStep = counterB + 7;
			counterA = nextStep % 128;
			if(nextStep % 2 != 0) {
				((Utility)null).hashCode();
			}
		}

		return new String(chars);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
