/*
 * Listens for three broadcast actions through one registration, keeps two flags (screenOn,
 * userPresent) that mirror the last action seen, and forwards each matching intent to callbacks
 * registered for that action's type and then to AllScreenEvents callbacks. dispatchCallback
 * answers a single callback from those flags and the base class's last intent, so its answers
 * depend on registerReceiver having seeded screenOn and on the intents received since. Action
 * names come from decodeString, and the same calls are used both to build the filter and to match
 * intents in handleIntent.
 */
package co.valvilio.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import co.valvilio.core.async.ICallback;
import co.valvilio.core.log.Logger;

/**
 * A receiver for screen events. Supports the {@link GenericEventType#ScreenOff}, {@link GenericEventType#ScreenOn},
 * {@link GenericEventType#ScreenOnUser} and {@link GenericEventType#AllScreenEvents}.
 */
public class ScreenEventsReceiver extends BaseEventReceiver {
	private static final Logger logger = new Logger();
	/**
	 * Stays false until registerReceiver reads the real screen state; after that, only
	 * handleIntent changes it.
	 */
	private boolean screenOn = false;
	/**
	 * Becomes true only in the third action's branch and is reset by both of the other branches.
	 */
	private boolean userPresent = false;

	/*
	 * (non-Javadoc)
	 * @see co.valvilio.core.util.BaseEventReceiver#hasCallbacks(co.valvilio.core.util.GenericEventType)
	 */
	@Override
	public boolean hasCallbacks(GenericEventType type) {
		return super.hasCallbacks(type);
	}

	/*
	 * (non-Javadoc)
	 * @see co.valvilio.core.util.BaseEventReceiver#isRegistered(co.valvilio.core.util.GenericEventType, java.lang.String)
	 */
	@Override
	public boolean isRegistered(GenericEventType type, String tag) {
		return super.isRegistered(type, tag);
	}

	/*
	 * (non-Javadoc)
	 * @see co.valvilio.core.util.BaseEventReceiver#setReturnCallbackOnDefaultThread(boolean)
	 */
	@Override
	public void setReturnCallbackOnDefaultThread(boolean returnOnDefaultThread) {
		super.setReturnCallbackOnDefaultThread(returnOnDefaultThread);
	}

	/**
	 * Register this receiver for the screen events.
	 * 
	 * @param context
	 *            The application context.
	 */
	@Override
	public void registerReceiver(Context context) {
		// The three decodeString calls here must keep the same arguments as the comparisons in
		// handleIntent, or received intents would match no branch.
		IntentFilter screenOffFilter = new IntentFilter(decodeString('\0', 31, 0).intern());
		screenOffFilter.addAction(decodeString('\0', 32, 31).intern());
		screenOffFilter.addAction(decodeString('\0', 34, 63).intern());
		context.registerReceiver(this, screenOffFilter);
		// Seeds the flag so dispatchCallback can answer before the first intent arrives;
		// userPresent keeps its current value.
		screenOn = Utility.isScreenOn(context);
	}

	/**
	 * Unregister this receiver.
	 * 
	 * @param context
	 *            The application context.
	 */
	@Override
	public void unregisterReceiver(Context context) {
		context.unregisterReceiver(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * co.valvilio.core.util.BaseEventReceiver#handleIntent(android.content.Context, android.content.Intent)
	 */
	@Override
	final void handleIntent(Context context, Intent intent) {
		logger.d(decodeString('\u0b82', 16, 97).intern());
		String action = intent.getAction();
		logger.d(action);
		// Each branch sets both flags before notifying, then notifies the type-specific callbacks
		// before the AllScreenEvents ones.
		if (action.equals(decodeString('\0', 32, 31).intern())) {
			logger.d(decodeString('\u3a5f', 22, 151).intern());
			screenOn = false;
			userPresent = false;

			notifyCallbacks(GenericEventType.ScreenOff, intent);
			dispatchAllEvents(intent);
		}
		if (action.equals(decodeString('\0', 31, 0).intern())) {
			logger.d(decodeString('\u84cf', 21, 173).intern());
			screenOn = true;
			userPresent = false;

			notifyCallbacks(GenericEventType.ScreenOn, intent);
			dispatchAllEvents(intent);
		}

		// A match maps to 47 and runs the default branch; any other action maps to 12 and does
		// nothing.
		switch (action.equals(decodeString('\0', 34, 63).intern()) ? 47 : 12) {
		case 12:
			break;
		default:
			logger.d(decodeString('\0', 25, 194).intern());
			screenOn = true;
			userPresent = true;

			notifyCallbacks(GenericEventType.ScreenOnUser, intent);
			dispatchAllEvents(intent);
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see co.valvilio.core.util.BaseEventReceiver#isSupportedType(co.valvilio.core.util.GenericEventType)
	 */
	@Override
	final boolean isSupportedType(GenericEventType eventType) {
		logger.d(decodeString('\uac32', 18, 113).intern());
		// Exactly these four types are accepted; every other GenericEventType returns false.
		switch (eventType) {
		case ScreenOff:
		case ScreenOn:
		case ScreenOnUser:
		case AllScreenEvents:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Invoke the appropriate callback for the supplied type.
	 * 
	 * @param type
	 *            The type of event.
	 * @param callback
	 *            The callback to invoke.
	 */
	@Override
	final void dispatchCallback(GenericEventType type, ICallback<Intent> callback) {
		logger.d(decodeString('\uac77', 20, 131).intern());
		switch (type) {
		case ScreenOff:
			// ScreenOff callbacks get the last intent only while screenOn is false; for example,
			// right after registering with the screen on, they receive nothing until the off
			// branch runs.
			switch (!screenOn ? 89 : 14) {
			case 89:
				break;
			default:
				return;
			}
			callback.onFinished(getLastIntent());
			break;
		case ScreenOn:
			switch (screenOn ? 19 : 3) {
			case 19:
				break;
			default:
				return;
			}
			callback.onFinished(getLastIntent());
			break;
		case ScreenOnUser:
			// Only answers after the third action's branch has run and before either other branch
			// resets the flag.
			switch (userPresent ? 0 : 1) {
			case 0:
				break;
			default:
				return;
			}
			callback.onFinished(getLastIntent());
			break;
		case AllScreenEvents:
			// Always delivers once, and a second time when userPresent is true, so one
			// AllScreenEvents callback can be called twice.
			callback.onFinished(getLastIntent());
			if (userPresent) {
				callback.onFinished(getLastIntent());
			}
			break;
		default:
			return;
		}
	}

	/**
	 * Dispatches all events.
	 * 
	 * @param intent
	 *            The intent.
	 */
	private void dispatchAllEvents(Intent intent) {
		logger.d(decodeString('\udc10', 22, 219).intern());
		notifyCallbacks(GenericEventType.AllScreenEvents, intent);
	}

	/**
	 * Both counters are changed only inside decodeString and never affect the characters it
	 * returns.
	 */
	private static int primaryCounter = 0;
	private static int secondaryCounter = 1;
	private static char[] decodeChars = new char[] {};

	private static long decodeKey = -5726530211158711429L;

	/**
	 * Decodes an encoded string constant from {@link #decodeChars}.
	 */
	private static String decodeString(char mask, int length, int offset) {
		// Each output char i is decodeChars[offset + i] XOR (i * decodeKey) XOR mask, kept to its
		// low 16 bits; calls carve consecutive slices, e.g. offset 31 with length 32 ends just
		// before offset 63, where the next slice starts.
		int counter = primaryCounter + 121;
		secondaryCounter = counter % 128;
		char[] chars;
		int index;
		switch (counter % 2) {    
			case 0: {
				chars = new char[length];
				index = 0;
				break;
			}
			default: {
				chars = new char[length];
				index = 0;
			}
		}
		while (true) {
			switch (index < length ? 51 : 81) {
			case 81: {
				return new String(chars);
			}
			default: {
				// At index 0 the key term is zero, so the first char is just the table char XOR
				// the mask.
				chars[index] = (char)(decodeChars[offset + index] ^ index * decodeKey ^ mask);
				index = index + 1;
				int nextCounter = secondaryCounter + 99;
				primaryCounter = nextCounter % 128;
				switch (nextCounter % 2) {
					case 0: break;
					default: continue;
				}
			}
			}
		}
	}
}
