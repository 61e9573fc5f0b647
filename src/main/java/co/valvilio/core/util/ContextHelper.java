/*
 * Wraps the application context of the given context and resolves an ActivityManager and a
 * PackageManager by reflection, with class and method names built at run time by decodeText and
 * unscramble. The constructor looks up the activity manager once and keeps it with the wrapper,
 * while the package manager is looked up again on every call. Reflection failures are rethrown
 * unchecked through sneakyThrow.
 */
package co.valvilio.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public final class ContextHelper implements IContext {

	private static final byte[] table = { };
	private static int seed = 135;

	/**
	 * Subtracted from every char in decodeText after len has been added.
	 */
	private static int shift = 121;

	private ContextWrapper wrapper;
	private ActivityManager activityManager;

	public ContextHelper(final Context dummyContext) {

		// create a proper one with the application context
		this.wrapper = new ContextWrapper(dummyContext.getApplicationContext());

		// now look up the activity manager
		final String service = decodeText("", 6, false, 8, 230).intern();
		final Object manager;
		try {
			Object[] args = new Object[] { service };
			manager = Class.forName(decodeText("",
				7, true, 23, 222).intern())
				.getMethod(decodeText("",
				5, false, 16, 226).intern(), String.class).invoke(dummyContext, args);
		} catch (Throwable t) {
			// Reflective invoke wraps whatever the target throws in an exception with a cause, so
			// that cause is rethrown in place of the wrapper.
			final Throwable cause = t.getCause();
			if (cause != null) {
				throw ContextHelper.<RuntimeException>sneakyThrow(cause);
			} else {
				throw ContextHelper.<RuntimeException>sneakyThrow(t);
			}
		}
		this.activityManager = (ActivityManager) manager;
	}

	@Override
	public final ContextWrapper getContext() {

		return this.wrapper;
	}

	@Override
	public final ActivityManager getActivityManager() {

		return this.activityManager;
	}

	@Override
	public final PackageManager getPackageManager() {

		final ContextWrapper wrp = this.wrapper;

		try {
			// With seed 135 the low bit is 1, so offset is 0 and the third argument is 1, giving
			// unscramble a base of 103 - 6 = 97, a length of 23 and a start index of 26 - 22 = 4.
			final byte lowBit = (byte) (seed & 1);
			final byte offset = (byte) (lowBit - 1);
			return (PackageManager) Class.forName(unscramble(lowBit, offset, (byte) (offset + 1)).intern())
					.getMethod(unscramble((short) 0, (byte) 1, (short) 0).intern(), (Class<?>[]) null)
					.invoke(wrp, (Object[]) null);
		}
		catch (Throwable uidp) {
			throw ContextHelper.<RuntimeException>sneakyThrow(uidp.getCause());
		}
	}

	@SuppressWarnings("deprecation")
	private static String unscramble(final short b, final byte u, final short q) {

		// Starting from base, each later byte is the previous one plus table[bar++] minus SIX, for
		// v5 bytes, each turned into a char with a zero high byte.
		int base = 103 - (b * TETRIS);
		final int v5 = 23 - (u * TETRIS);
		int bar = 26 - (q * BASSI);

		int j = 0;
		final byte[] chars = table;

		final byte[] text = new byte[v5];

		if (chars == null) {

			base = v5 + bar++ - SIX;

		}

		while (true) {

			text[j++] = (byte) base;
			if (j == v5) {
				return new String(text, 0);
			}

			base += chars[bar++] - SIX;

		}

	}

	private static String decodeText(final String code, int METHOD, boolean negat, int m, int len) {

		char[] inputData = code.toCharArray();
		char[] outputData = new char[m];
		// Only the first m chars of code are read, so code must hold at least m chars and METHOD
		// must not exceed m.
		for (int i1 = 0; i1 < m; i1++) {
			outputData[i1] = (char) (len + inputData[i1]);
			outputData[i1] -= shift;
		}
		if (METHOD > 0) {
			// rotate the text left by METHOD chars
			char[] k = new char[m];
			System.arraycopy(outputData, 0, k, 0, m);
			System.arraycopy(k, 0, outputData, m - METHOD, METHOD);
			System.arraycopy(k, METHOD, outputData, 0, m - METHOD);
		}
		if (negat) {
			char[] k = new char[m];
			for (int i = 0; i < m; i++) {
				k[i] = outputData[m - i - 1];
			}
			outputData = k;
		}
		return new String(outputData);
	}

	// Rethrows a throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast is erased, so the throwable escapes unchanged, and the return type lets callers
		// write throw so the branch visibly ends.
		throw (T) thrown;
	}

	private static final int BASSI = 22;

	private static final int SIX = 8;

	private static final int TETRIS = 6;
}
