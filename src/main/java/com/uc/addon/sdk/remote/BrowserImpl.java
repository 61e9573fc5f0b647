/*
 * Receives browser-side requests as an action string plus a Bundle and turns each into a typed
 * event for an add-on class named in that bundle. request matches the action against strings from
 * decodeString and reads the target class name. It then fills a protocol argument object from the
 * bundle, validates it with checkArg, and hands an event object and numeric id to the receiver
 * that getReceiver returns. Receivers and extensions are loaded by reflection, attached to the
 * Context and Browser given to init, and cached per class name in instance maps;
 * registerJSExtension adds pre-built instances to a separate map consulted on cache misses. Two
 * static counters are stepped throughout and shared by all instances.
 */
package com.uc.addon.sdk.remote;

import android.content.Context;
import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.addon.sdk.remote.protocol.DisConnectBrowserArg;
import com.uc.addon.sdk.remote.protocol.DownloadEventArg;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.JSExtensionCallbackArg;
import com.uc.addon.sdk.remote.protocol.MemoryEventArg;
import com.uc.addon.sdk.remote.protocol.PageFinishEventArg;
import com.uc.addon.sdk.remote.protocol.PageStartEventArg;
import com.uc.addon.sdk.remote.protocol.TabCreateEventArg;
import com.uc.addon.sdk.remote.protocol.TabRemoteEventArg;
import com.uc.addon.sdk.remote.protocol.TranslateEventArg;
import com.uc.addon.sdk.remote.protocol.ViewFileArg;

import java.util.HashMap;

public class BrowserImpl extends RequestSender {
	// call sequence counters
	private static int callCount = 0;
	/**
	 * Both counters are static, so every BrowserImpl instance advances the same values; each
	 * update adds a constant to one counter and stores the result modulo 128 in the other, keeping
	 * both within 0 to 127.
	 */
	private static int callParity = 1;
	// source data and key of the encoded strings
	private static char[] encodedChars = {};
	/**
	 * Multiplied by the character index inside decodeString; the long product wraps on overflow,
	 * and only its low 16 bits survive the cast to char.
	 */
	private static long decodeKey = -2381991407612041986L;
	private Context context;
	private Browser browser;
	/**
	 * Maps a receiver class name to the instance built by createEventReceiver; getReceiver also
	 * stores null here when creation fails, so the key can exist while its value is null.
	 */
	private HashMap receiverCache = new HashMap<>();
	/**
	 * Maps a class name to the AbstractExtension built for the extension branch of request, so
	 * later calls with the same name reuse it.
	 */
	private HashMap extensionCache = new HashMap<>();
	/**
	 * Holds JS extensions added through registerJSExtension, keyed by runtime class name;
	 * getReceiver reads it only when receiverCache yields no non-null entry.
	 */
	private HashMap registeredExtensions = new HashMap<>();

	public BrowserImpl(IApp app) {
		super(app);
	}

	/**
	 * Must run before any reflective creation or registerJSExtension, because attach receives the
	 * context and browser stored here; until then both fields are null.
	 */
	public void init(Context context, Browser browser) {
		int step = callParity + 57;
		callCount = step % 128;
		this.context = context;
		this.browser = browser;
	}

	public void request(String action, Bundle bundle, IValueCallback callback) {
		int step = callCount + 71;
		callParity = step % 128;

		// Bundle key under which every branch below finds the name of its target class; it is
		// decoded on each call, before action is checked.
		String classNameKey = decodeString('\0', 18, 54).intern();

		// A null action is ignored, so no branch below calls equals on null.
		if (action == null) {
			return;
		}

		// Extension branch: unlike the others, the named class is an AbstractExtension that is
		// invoked directly rather than sent an event.
		switch (action.equals(decodeString('\u7029', 23, 0).intern()) ? 28 : 23) {
		case 28: {
			int innerStep = callParity + 103;
			callCount = innerStep % 128;
			// Without a bundle there is no class name to look up, so the call returns without
			// invoking anything.
			if (bundle == null) {
				int deepStep = callCount + 57;
				callParity = deepStep % 128;
				decodeString('\0', 11, 23).intern();
				decodeString('\0', 20, 34).intern();
				return;
			}
			String className = bundle.getString(classNameKey);

			DebugUtil.uc_assert(className != null,
					decodeString('\0', 28, 72).intern());

			if (className != null) {
				int deepStep = callCount + 3;
				callParity = deepStep % 128;
				AbstractExtension extension = (AbstractExtension) this.extensionCache
						.get(className);
				// A failed createExtension yields null, which is stored as well; since get then
				// returns null again, each later call with the same name retries creation.
				if (extension == null) {
					extension = createExtension(className);
					this.extensionCache.put(className, extension);
				}
				if (extension != null) {
					extension.invoke();
				}
			}
			return;
		}
		default:
			break;
		}

		// JS callback branch: the IValueCallback given to request travels inside
		// EventJSExtensionCallback so the extension can answer the caller; receivers that are not
		// AbstractJSExtension get nothing.
		if (action.equals(decodeString('\u0930', 26, 100).intern())) {
			if (bundle != null) {
				String className = bundle.getString(classNameKey);
				JSExtensionCallbackArg arg = new JSExtensionCallbackArg();
				arg.fromBundle(bundle);
				// checkArg defers to the argument's own checkArgs; an argument that fails ends the
				// request without delivering any event.
				if (checkArg(arg)) {
					int innerStep = callCount + 121;
					callParity = innerStep % 128;
					if (className == null) {
						return;
					}
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver instanceof AbstractJSExtension) {
						EventJSExtensionCallback jsCallback = new EventJSExtensionCallback(
								arg.tabID, arg.method, arg.argsJson, callback);
						receiver.onEvent(jsCallback.getEventId(), jsCallback);
					}
				}
			}
			return;
		}

		// Tab events copy the parsed id, plus the active flag for creation, into an event object
		// and deliver it under a fixed id: 1000 here and 1001 for removal.
		if (action.equals(decodeString('\0', 17, 126).intern())) {
			if (checkBundle(bundle)) {
				String className = bundle.getString(classNameKey);
				TabCreateEventArg arg = new TabCreateEventArg();
				arg.fromBundle(bundle);
				if (checkArg(arg)) {
					if (className == null) {
						return;
					}
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver != null) {
						EventTabCreated created = new EventTabCreated();
						created.tabId = arg.id;
						created.isActive = arg.isActive;
						receiver.onEvent(1000, created);
					}
				}
			}
			return;
		}

		if (action.equals(decodeString('\u7adf', 17, 143).intern())) {
			if (checkBundle(bundle)) {
				String className = bundle.getString(classNameKey);
				TabRemoteEventArg arg = new TabRemoteEventArg();
				arg.fromBundle(bundle);
				if (checkArg(arg)) {
					if (className == null) {
						return;
					}
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver != null) {
						EventTabRemoved removed = new EventTabRemoved();
						removed.tabId = arg.id;
						receiver.onEvent(1001, removed);
					}
				}
			}
			return;
		}

		// EventCamera carries the callback so the receiver can return a result; no argument object
		// is parsed for this action.
		if (action.equals(decodeString('\udeae', 19, 160).intern())) {
			int innerStep = callParity + 9;
			callCount = innerStep % 128;

			String className = bundle.getString(classNameKey);

			switch (className != null ? 93 : 25) {
			case 93:
				AbstractEventReceiver receiver = getReceiver(className);
				if (receiver != null) {
					receiver.onEvent(1200, new EventCamera(callback));
				}
				return;
			default:
				return;
			}
		}

		// The whole bundle goes into EventShare; a missing class name reaches getReceiver as null,
		// where createEventReceiver returns null and nothing is delivered.
		switch (action.equals(decodeString('\udbce', 11, 179).intern()) ? 94 : 99) {
		case 94:
			if (checkBundle(bundle)) {
				AbstractEventReceiver receiver = getReceiver(bundle
						.getString(classNameKey));
				if (receiver != null) {
					receiver.onEvent(1400, new EventShare(bundle));
				}
			}
			return;
		default:
			break;
		}

		// Only the intent from ViewFileArg is forwarded, under the id that the event object
		// reports.
		switch (action.equals(decodeString('\0', 15, 190).intern()) ? 84 : 80) {
		case 84: {
			String className = bundle.getString(classNameKey);
			if (className != null) {
				ViewFileArg arg = new ViewFileArg();
				arg.fromBundle(bundle);
				AbstractEventReceiver receiver = getReceiver(className);
				if (receiver != null) {
					EventViewFile file = new EventViewFile();
					file.intent = arg.intent;
					receiver.onEvent(file.getEventId(), file);
				}
			}
			return;
		}
		default:
			break;
		}

		// The memory state is copied from MemoryEventArg into EventMemoryState and delivered under
		// the event's own id.
		if (action.equals(decodeString('\0', 18, 205).intern())) {
			String className = bundle.getString(classNameKey);
			if (className != null) {
				MemoryEventArg arg = new MemoryEventArg();
				arg.fromBundle(bundle);
				if (checkArg(arg)) {
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver != null) {
						EventMemoryState state = new EventMemoryState();
						state.mState = arg.mState;
						receiver.onEvent(state.getEventId(), state);
					}
				}
			}
			int innerStep = callParity + 113;
			callCount = innerStep % 128;
			if (innerStep % 2 != 0) {
				// always throws NullPointerException
				((Object) null).hashCode();
			}
			return;
		}

		// Only the text field travels from TranslateEventArg to EventTranslate.
		if (action.equals(decodeString('\uefaa', 15, 223).intern())) {
			String className = bundle.getString(classNameKey);
			if (className != null) {
				TranslateEventArg arg = new TranslateEventArg();
				arg.fromBundle(bundle);
				if (checkArg(arg)) {
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver != null) {
						EventTranslate translate = new EventTranslate();
						translate.text = arg.text;
						receiver.onEvent(translate.getEventId(), translate);
					}
				}
			}
			return;
		}

		// The class name is checked before parsing, so a request with no target skips building
		// PageStartEventArg.
		if (action.equals(decodeString('\ua23a', 18, 238).intern())) {
			int innerStep = callParity + 41;
			callCount = innerStep % 128;
			String className = bundle.getString(classNameKey);
			if (className == null) {
				return;
			}

			PageStartEventArg arg = new PageStartEventArg();
			arg.fromBundle(bundle);

			if (checkArg(arg)) {
				AbstractEventReceiver receiver = getReceiver(className);
				if (receiver != null) {
					EventPageStarted started = new EventPageStarted();
					started.id = arg.id;
					started.url = arg.url;
					receiver.onEvent(started.getEventId(), started);
				}
			}
			return;
		}

		// A download task parsed from the bundle is wrapped in EventVideoExpand and delivered
		// under id 1700; the class name is read only after the bundle check passes.
		if (action.equals(decodeString('\0', 26, 256).intern())) {
			int innerStep = callCount + 51;
			callParity = innerStep % 128;
			if (checkBundle(bundle)) {
				DownloadTaskArg arg = new DownloadTaskArg();
				arg.fromBundle(bundle);

				String className = bundle.getString(classNameKey);

				switch (checkArg(arg) ? 0 : 1) {
				case 0:
					if (className == null) {
						return;
					}
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver != null) {
						EventVideoExpand expand = new EventVideoExpand();
						expand.setDownloadTask(arg.downloadTask);
						receiver.onEvent(1700, expand);
					}
					return;
				default:
					return;
				}
			}
			return;
		}

		// Mirrors the page-start branch, copying id and url into EventPageFinished.
		if (action.equals(decodeString('\0', 19, 282).intern())) {
			String className = bundle.getString(classNameKey);
			if (className != null) {
				PageFinishEventArg arg = new PageFinishEventArg();
				arg.fromBundle(bundle);

				switch (checkArg(arg) ? 86 : 52) {
				case 86:
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver != null) {
						EventPageFinished finished = new EventPageFinished();
						finished.id = arg.id;
						finished.url = arg.url;
						receiver.onEvent(finished.getEventId(), finished);
					}
					break;
				default:
					break;
				}
			}
			return;
		}

		// This action carries no data: the receiver gets id 2200 with a null event object, so its
		// handler must accept null.
		if (action.equals(decodeString('\u1a6c', 20, 301).intern())) {
			if (checkBundle(bundle)) {
				AbstractEventReceiver receiver = getReceiver(bundle
						.getString(classNameKey));

				switch (receiver != null ? 0 : 1) {
				case 1:
					break;
				default:
					receiver.onEvent(2200, null);
					break;
				}
			}
			return;
		}

		// Filename, url and path are copied from DownloadEventArg; this is the last action tested,
		// so an unmatched action falls through and the method returns having done nothing.
		if (action.equals(decodeString('\u29f4', 14, 321).intern())) {
			String className = bundle.getString(classNameKey);
			if (className != null) {
				DownloadEventArg arg = new DownloadEventArg();
				arg.fromBundle(bundle);
				if (checkArg(arg)) {
					AbstractEventReceiver receiver = getReceiver(className);
					if (receiver != null) {
						EventDownload download = new EventDownload();
						download.filename = arg.filename;
						download.url = arg.url;
						download.path = arg.path;
						receiver.onEvent(download.getEventId(), download);
					}
				}
			}
		}
	}

	// decodes a string stored in encodedChars
	private static String decodeString(char mask, int length, int offset) {
		// Each output char is encodedChars[offset + index] XOR (index * decodeKey) XOR mask, cut
		// to 16 bits; at index 0 the product is zero, so the first char is the stored char XOR
		// mask. Callers must keep offset + length within encodedChars.
		int step = callCount + 83;
		callParity = step % 128;
		char[] chars = new char[length];
		int nextStep = callParity + 45;
		callCount = nextStep % 128;
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (int) (encodedChars[offset + index]
					^ index * decodeKey ^ mask);
		}
		return new String(chars);
	}

	// 创建事件接收处理类对象
	private AbstractEventReceiver createEventReceiver(String className) {
		// Returns null for a null name; otherwise the class is loaded through this class's loader
		// without running its static initializers, and only a subclass of AbstractEventReceiver is
		// instantiated, through its no-argument constructor.
		switch (className == null ? 0 : 71) {
		case 71: {
			AbstractEventReceiver receiver = null;
			Object instance;

			try {
				Class<?> receiverClass = Class.forName(className, false,
						BrowserImpl.class.getClassLoader());
				if (receiverClass == null) {
					int step = callCount + 5;
					callParity = step % 128;
					decodeString('\0', 11, 23).intern();
					decodeString('\0', 32, 335).intern();
					decodeString('\u5977', 2, 367).intern();
					return null;
				}
				instance = AbstractEventReceiver.class.isAssignableFrom(receiverClass)
						? receiverClass.getDeclaredConstructor().newInstance()
						: null;
			} catch (Exception e) {
				// A missing class, a missing no-argument constructor or a throwing constructor is
				// printed and yields null, because receiver is still null at this point.
				e.printStackTrace();
				return receiver;
			}

			// A class outside the AbstractEventReceiver hierarchy leaves instance null, and every
			// path through this block returns null.
			if (!(instance instanceof AbstractEventReceiver)) {
				int step = callParity + 17;
				callCount = step % 128;
				try {
					decodeString('\0', 11, 23).intern();
					decodeString('\u3a69', 34, 369).intern();
					if (step % 2 != 0) {
						// always throws NullPointerException
						((Object) null).hashCode();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return receiver;
				}
				int nextStep = callParity + 99;
				callCount = nextStep % 128;
				return receiver;
			}

			try {
				// receiver is set before attach, so if attach or onAttached throws, the catch
				// returns this instance rather than null; attach runs first so that onAttached
				// sees the context and browser.
				receiver = (AbstractEventReceiver) instance;
				receiver.attach(this.context, this.browser);
				receiver.onAttached();
				return receiver;
			} catch (Exception e) {
				e.printStackTrace();
				return receiver;
			}
		}
		default:
			return null;
		}
	}

	// 创建Extension对象
	private AbstractExtension createExtension(String className) {
		// Follows the same steps as createEventReceiver, but for AbstractExtension subclasses.
		int step = callCount + 109;
		callParity = step % 128;

		if (className == null) {
			int nextStep = callParity + 51;
			callCount = nextStep % 128;
			if (nextStep % 2 != 0) {
				// always throws NullPointerException
				((Object) null).hashCode();
			}
			return null;
		}

		AbstractExtension extension = null;
		Object instance;

		try {
			Class<?> extensionClass = Class.forName(className, false,
					BrowserImpl.class.getClassLoader());
			if (extensionClass == null) {
				int nextStep = callCount + 45;
				callParity = nextStep % 128;
				return null;
			}
			instance = AbstractExtension.class.isAssignableFrom(extensionClass)
					? extensionClass.getDeclaredConstructor().newInstance()
					: null;
		} catch (Exception e) {
			e.printStackTrace();
			return extension;
		}

		if (!(instance instanceof AbstractExtension)) {
			return extension;
		}

		try {
			extension = (AbstractExtension) instance;
			extension.attach(this.context, this.browser);
			extension.onAttached();
			return extension;
		} catch (Exception e) {
			e.printStackTrace();
			return extension;
		}
	}

	/**
	 * Returns false only for a null bundle; the bundle's contents are not examined.
	 */
	private static boolean checkBundle(Bundle bundle) {
		switch (bundle == null ? 84 : 55) {
		case 84: {
			int step = callCount + 3;
			callParity = step % 128;
			decodeString('\0', 11, 23).intern();
			decodeString('\0', 20, 34).intern();
			return false;
		}
		default: {
			int step = callCount + 117;
			callParity = step % 128;
			return true;
		}
		}
	}

	/**
	 * The result comes solely from arg.checkArgs(), so arg must not be null.
	 */
	private static boolean checkArg(BaseArg arg) {
		int step = callCount + 73;
		callParity = step % 128;

		if (!arg.checkArgs()) {
			decodeString('\0', 11, 23).intern();
			new StringBuilder(decodeString('\0', 19, 403).intern()).append(arg);

			int nextStep = callParity + 17;
			callCount = nextStep % 128;

			return false;
		}

		return true;
	}

	/**
	 * Lookup order is receiverCache, then registeredExtensions, then a fresh createEventReceiver
	 * whose result, even null, is cached. A registered extension is returned without being copied
	 * into receiverCache. Example: an unregistered name is created on first use; if creation
	 * returned null, the next call creates it again.
	 */
	private AbstractEventReceiver getReceiver(String className) {
		int step = callParity + 55;
		callCount = step % 128;

		AbstractEventReceiver receiver = (AbstractEventReceiver) this.receiverCache.get(className);
		if (receiver == null) {
			int nextStep = callParity + 105;
			callCount = nextStep % 128;
			receiver = (AbstractEventReceiver) this.registeredExtensions
					.get(className);
			if (nextStep % 2 != 0) {
				// always throws NullPointerException
				((Object) null).hashCode();
			}
		}

		switch (receiver == null ? 12 : 15) {
		case 15:
			break;
		default:
			receiver = createEventReceiver(className);
			this.receiverCache.put(className, receiver);
			int lastStep = callParity + 5;
			callCount = lastStep % 128;
			break;
		}

		return receiver;
	}

	/**
	 * Returns the context stored by init, which is null before init runs.
	 */
	protected final Context getContext() {
		int step = callParity + 113;
		callCount = step % 128;

		Context current;

		switch (step % 2 != 0 ? 99 : 45) {
		case 45:
			current = this.context;
			break;
		default:
			current = this.context;
			// always throws NullPointerException
			((Object) null).hashCode();
			break;
		}

		int nextStep = callCount + 103;
		callParity = nextStep % 128;

		return current;
	}

	/**
	 * Builds a DisConnectBrowserArg whose id comes from invoking a no-argument method on the
	 * stored context, with both class and method named by decoded strings, then sends it through
	 * sendRequest with no callback.
	 */
	final void sendDisconnect() {
		try {
			DisConnectBrowserArg arg = new DisConnectBrowserArg();

			Context current = this.context;

			int step = callCount + 7;
			callParity = step % 128;

			String id;
			try {
				id = (String) Class.forName(decodeString('\u02d5', 23, 422).intern())
						.getMethod(decodeString('\0', 14, 445).intern(), null)
						.invoke(current, null);
			} catch (Throwable e) {
				// Reflection wraps a failure of the invoked method; its cause is thrown instead
				// when present, so callers see the original error.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}

			arg.id = id;
			sendRequest(decodeString('\0', 17, 459).intern(), arg, null);

			int nextStep = callCount + 123;
			callParity = nextStep % 128;
		} catch (Throwable undeclared) {
			// rethrow lets any checked Throwable leave this method, which declares none.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Null is ignored. The extension is attached and notified before it is stored under its
	 * runtime class name, so request branches naming that class reach it through getReceiver;
	 * registering another instance of the same class replaces the first.
	 */
	final void registerJSExtension(AbstractJSExtension extension) {
		int step = callCount + 119;
		callParity = step % 128;

		if (extension == null) {
			int nextStep = callCount + 11;
			callParity = nextStep % 128;
			return;
		}

		String name = extension.getClass().getName();

		extension.attach(this.context, this.browser);
		extension.onAttached();

		this.registeredExtensions.put(name, extension);
	}

	/**
	 * True when the name is a key in receiverCache or registeredExtensions; because failed
	 * creations leave a null value under their key in receiverCache, true does not promise a
	 * usable receiver.
	 */
	final boolean hasExtension(String className) {
		int step = callParity + 81;
		callCount = step % 128;

		if (!this.receiverCache.containsKey(className)) {
			int nextStep = callCount + 95;
			callParity = nextStep % 128;
			if (this.registeredExtensions.containsKey(className)) {
				return true;
			}
			int lastStep = callParity + 75;
			callCount = lastStep % 128;
			return false;
		}

		return true;
	}

	// rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime and T is inferred unchecked at the call site, so the
		// original throwable propagates unchanged; the RuntimeException return type only lets
		// callers write throw rethrow(...) for flow analysis, and nothing is ever returned.
		throw (T) thrown;
	}
}
