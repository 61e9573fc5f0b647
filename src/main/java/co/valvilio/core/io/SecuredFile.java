/*
 * Wraps one file path and a SecureUtility built from the given secret, so that reads decrypt the
 * file's contents and saves encrypt data before overwriting the file. Reads load the whole file
 * into memory before decrypting, either as text or as raw bytes. On an IOException, a read reports
 * it to CaughtExceptionManager, logs a warning and returns null. A save reports and logs a failure
 * to open the file, then rethrows it. Every log message is built at run time by decodeString.
 */
package co.valvilio.core.io;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.Logger;
import co.valvilio.core.security.SecureUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;

public class SecuredFile implements IFile {
	private final String path;
	private SecureUtility crypto;

	public SecuredFile(String path, String secret) {
		if (path == null) {
			// A null path is rejected here so every later new File(path) has a path; the secret is
			// passed on to SecureUtility without a check.
			throw new NullPointerException(decodeString('\u1639', 43, 0).intern());
		}
		this.path = path;
		crypto = new SecureUtility(secret);
	}

	@Override
	public String filePath() {
		return path;
	}

	@Override
	public String read() {
		log.d(decodeString('\uf28e', 17, 43).intern(), path);

		File file = new File(path);
		// The buffer is at least one char long because reading into a zero-length array returns 0
		// on every call, and the loop below would never see -1 on an empty file.
		char[] data = new char[Math.max(1, (int) file.length())];
		InputStream in = null;
		Reader reader = null;

		try {
			in = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(in));

			Writer writer = new StringWriter();

			int n = 0;
			// Chars are decoded with the platform default charset and gathered in full before
			// decryption, since the whole ciphertext is decrypted in one call.
			while ((n = reader.read(data)) != -1) {
				writer.write(data, 0, n);
			}
			reader.close();
			in.close();
			in = null;
			reader = null;

			String val = crypto.decrypt(writer.toString());
			log.v(decodeString('\0', 29, 60).intern(), path, val);
			return val;
		} catch (IOException ioe) {
			CaughtExceptionManager.handleException(ioe);
			log.w(decodeString('\0', 37, 89).intern(), ioe.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	@Override
	public byte[] readBytes() throws FileNotFoundException {
		log.d(decodeString('\0', 22, 126).intern(), path);

		File file = new File(path);
		int flength = (int) file.length();
		// data gets the whole file, while buffer holds each short read before it is copied in. For
		// example, with flength 10 and a first read of 6, remaining is 4, and the next read is
		// copied to offset 6. For an empty file, both lengths are 0 and the loop is skipped.
		byte data[] = new byte[flength];
		byte buffer[] = new byte[flength];
		// This open is outside the try, so a missing file reaches the caller as
		// FileNotFoundException instead of returning null.
		InputStream in = new FileInputStream(file);
		try {
			int bytesread = in.read(data, 0, flength);
			int remaining = flength - bytesread;
			while (bytesread > 0 && remaining > 0) {
				bytesread = in.read(buffer, 0, remaining);
				System.arraycopy(buffer, 0, data, (flength - remaining),
						bytesread);
				remaining -= bytesread;
			}
			in.close();
			in = null;

			data = crypto.decrypt(data);
			return data;
		} catch (IOException e) {
			CaughtExceptionManager.handleException(e);
			log.w(decodeString('\u757c', 44, 148).intern(), path, e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	@Override
	public void save(String data) throws IOException {
		log.d(decodeString('\0', 18, 192).intern(), path);
		PrintStream p = null;
		File file = new File(path);
		try {
			log.d(decodeString('\udc6f', 35, 210).intern(), path);
			// Opening the stream truncates any existing file before the data is encrypted;
			// PrintStream.print itself throws no IOException, so only the open can reach the
			// catch.
			p = new PrintStream(new FileOutputStream(file));

			data = crypto.encrypt(data);
			p.print(data);
		} catch (FileNotFoundException e) {
			CaughtExceptionManager.handleException(e);
			log.e(decodeString('\u3114', 52, 245).intern(), path, e.getMessage());
			throw e;
		} finally {
			if (p != null) {
				p.close();
				p = null;
			}
		}
	}

	@Override
	public void save(byte[] data, int off, int len) throws IOException {
		log.d(decodeString('\0', 22, 297).intern(), path);
		OutputStream os = null;
		File f = new File(path);
		try {
			log.d(decodeString('\udc6f', 35, 210).intern(), path);
			os = new FileOutputStream(f);
			// Only data[off, off + len) is encrypted and written; for example, off 4 and len 8
			// take bytes 4 to 11.
			data = crypto.encrypt(Arrays.copyOfRange(data, off, off + len));
			os.write(data, 0, data.length);
		} catch (FileNotFoundException fne) {
			CaughtExceptionManager.handleException(fne);
			log.e(decodeString('\u3114', 52, 245).intern(), path, fne.getMessage());
			throw fne;
		} finally {
			if (os != null) {
				os.close();
				os = null;
			}
		}
	}

	@Override
	public void deleteFile() {
		log.d(decodeString('\ud403', 23, 319).intern(), path);
		File file = new File(path);
		if (!file.exists()) {
			log.w(decodeString('\0', 52, 377).intern(), path);
			String excmsg = decodeString('\u3d51', 14, 429).intern();
			try {
				// When the file is missing, an IOException carrying the message is built by
				// reflection and thrown through rethrow, so a checked exception leaves a method
				// that declares none. If the constructor call itself fails, its cause is thrown
				// instead.
				java.lang.reflect.Constructor<?> c = IOException.class.getDeclaredConstructor(String.class);
				Object o = c.newInstance(excmsg);
				throw (Throwable) o;
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw rethrow(cause);
				}
				throw rethrow(e);
			}

		} else {
			log.d(decodeString('\ua931', 35, 342).intern(), new Object[0]);
			file.delete();
		}
	}

	@Override
	public boolean exists() {
		log.d(decodeString('\uaf15', 19, 443).intern(), path);
		boolean result = new File(path).exists();
		return result;
	}

	@Override
	public long lastModified() {
		try {
			File file = new File(path);
			// File.lastModified also returns 0 for a missing file, so 0 stands for both a missing
			// file and a caught exception.
			return file.lastModified();
		} catch (Exception e) {
			CaughtExceptionManager.handleException(e);
		}
		return 0;
	}

	private static final Logger log = new Logger();
	private static int rollingStateA = 0;
	private static int rollingStateB = 1;
	private static char[] stringChars = new char[] {};
	private static long stringKey = 470993271041174102L;
	static {
		int a = rollingStateA;
		rollingStateB = (13 + a) % 128;
		if ((a % 2 == 0)) {
		}
	}

	// Decodes an obfuscated string from stringChars, XOR-ed with the key and stringKey.
	private static String decodeString(char key, int length, int offset) {
		rollingStateB = (1 + rollingStateA) % 128;
		if (rollingStateB % 2 == 0) {
		}
		// Each output char is stringChars[offset + i] XORed with the low 16 bits of i * stringKey
		// and with key; at i = 0 the middle term is 0, leaving only the key.
		char[] d = new char[length];
		for (int i = 0; (i < length);) {
			rollingStateA = (rollingStateB + 97) % 128;
			if (rollingStateA % 2 != 0) {
			}
			d[i] = (char) (stringChars[offset + i] ^ ((i * stringKey)) ^ key);
			i++;
		}
		String str = new String(d);		
		rollingStateB = (69 + rollingStateA) % 128;
		if (rollingStateB % 2 != 0) {
			return str;
		}
		return str;		
	}

	// Throws any Throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
