/*
 * Runs the add-on SDK's outgoing calls against a fake host and turns each outcome into a line of
 * text. HostApp records the action and Bundle of every request, and remote wraps it so asInterface
 * yields a Proxy and every call crosses a Parcel. run sends a plain argument, then a RemoteView
 * that is applied to real views, registers a JS extension and tries further calls through call.
 * call turns any throwable into a stops line, so the run goes on; the test reads the lines by
 * position, so their order matters.
 */
package com.uc.addon.sdk.remote;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.FileManagerDirectoryOpenArg;
import com.uc.addon.sdk.remote.protocol.HistorySearchParam;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IApp$Stub;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.IValueCallback$Stub;
import com.uc.addon.sdk.remote.protocol.OnClickListener;
import com.uc.addon.sdk.remote.protocol.OnLongClickListener;
import com.uc.addon.sdk.remote.protocol.RemoteView;
import com.uc.addon.sdk.remote.protocol.RemoteView$ActionReflection;
import com.uc.addon.sdk.remote.protocol.RemoteView$ActionSetBaseObjectValue;
import com.uc.addon.sdk.remote.protocol.RemoteView$ActionSetDrawableParameters;
import com.uc.addon.sdk.remote.protocol.RemoteView$ActionSetOnLongClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Example host for the add-on SDK (test code; the browser that loads an add-on is not here).
 * It plays the browser's part: hands the library an IApp Binder that sits "in another process"
 * (no local interface, so every request is written to a Parcel and goes through Binder.transact),
 * then makes each of the library's calls and reports what arrived. run(context) returns one line
 * per call; a call that stops says where.
 */
public final class AddonHostExample {
	/**
	 * View ids shared by the RemoteView actions and the host's views; both sides must use the same
	 * numbers for apply to find its targets.
	 */
	static final int TEXT_ID = 0x7f0f0001;
	static final int IMAGE_ID = 0x7f0f0002;
	static final int BUTTON_ID = 0x7f0f0003;
	// the example's own action names (the library's are hidden strings)
	static final String VIEW_ACTION = "example.remoteView";
	/**
	 * Sent in step 1 and echoed in the host's recorded actions, which the test compares word for
	 * word.
	 */
	static final String OPEN_ACTION = "example.openDirectory";

	/** The browser's side of IApp: records each request that reaches it. */
	static final class HostApp extends IApp$Stub {
		/**
		 * Actions and Bundles are appended together, so the same index in both lists belongs to
		 * one request.
		 */
		final List<String> actions = new ArrayList<>();
		final List<Bundle> bundles = new ArrayList<>();

		@Override
		public void request(String action, Bundle bundle, IValueCallback callback) {
			if (bundle != null) {
				// Without RemoteView's class loader the Bundle could not unparcel the RemoteView
				// that step 2 reads back.
				bundle.setClassLoader(RemoteView.class.getClassLoader());
			}
			actions.add(action);
			bundles.add(bundle);
		}
	}

	/** A Binder of another process: it only forwards transactions, so the caller gets the Proxy. */
	static IBinder remote(final Binder target) {
		// Only onTransact is overridden and no interface is attached, so asInterface finds no
		// local object and builds a Proxy; each call is marshalled and handed on to target.
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return target.transact(code, data, reply, flags);
			}
		};
	}

	/** The add-on's JS extension (what an add-on registers with the library). */
	public static final class ExampleJSExtension extends AbstractJSExtension {
		/**
		 * Ignores every event; it exists only so registerJSExtension has an extension to attach.
		 */
		@Override
		public void onEvent(int eventId, EventBase event) {
		}
	}

	public static List<String> run(Context context) {
		final List<String> out = new ArrayList<>();
		final HostApp host = new HostApp();
		// The wrapped host, so the first output line reads proxy.
		IApp app = IApp$Stub.asInterface(remote(host));
		out.add("IApp handed in as " + (app instanceof IApp$Stub ? "local stub" : "proxy"));

		// 1. a request through the library's RequestSender (the path of FileManagerImpl, HistoryImpl, BrowserImpl)
		FileManagerImpl fileManager = new FileManagerImpl(app);
		FileManagerDirectoryOpenArg open = new FileManagerDirectoryOpenArg();
		// The app's files directory gives a real path that the test can compare against.
		open.path = context.getFilesDir().getAbsolutePath();
		fileManager.sendRequest(OPEN_ACTION, open, null);
		FileManagerDirectoryOpenArg got = new FileManagerDirectoryOpenArg();
		// Rebuilds the argument from the last Bundle the host received, showing the path survived
		// marshalling.
		got.fromBundle(host.bundles.get(host.bundles.size() - 1));
		out.add("sendRequest: host got " + host.actions.get(host.actions.size() - 1) + " path=" + got.path);

		// 2. a RemoteView built by the add-on, sent to the host in a request, applied to the host's views
		final boolean[] longClicked = { false };
		RemoteView view = new RemoteView(context);
		view.addAction(new RemoteView$ActionReflection(view, TEXT_ID, "setText", RemoteView.CHAR_SEQUENCE, "Hello from the add-on"));
		// Sets the image drawable's alpha to 128, the value the result line reports.
		view.addAction(new RemoteView$ActionSetDrawableParameters(view, IMAGE_ID, false, 128, -1, null, -1));
		// Stores a string under key 7, which received.getValue(7) reads back after apply.
		view.addAction(new RemoteView$ActionSetBaseObjectValue(view, "stored value", RemoteView.STRING, 7));
		view.addAction(new RemoteView$ActionSetOnLongClick(view, BUTTON_ID, true, new OnLongClickListener() {
			@Override
			public void onLongClickRemote() {
				longClicked[0] = true;
			}
		}));
		// A final reference for the anonymous BaseArg to capture.
		final RemoteView sent = view;
		fileManager.sendRequest(VIEW_ACTION, new BaseArg() {
			@Override
			public void toBundle(Bundle bundle) {
				bundle.putParcelable("remoteView", sent);
			}

			@Override
			public void fromBundle(Bundle bundle) {
			}

			@Override
			public boolean checkArgs() {
				return true;
			}
		}, null);
		// The copy unparcelled on the host side, not the original object, so apply below uses what
		// crossed the Binder.
		RemoteView received = host.bundles.get(host.bundles.size() - 1).getParcelable("remoteView");
		FrameLayout root = new FrameLayout(context);
		TextView text = new TextView(context);
		text.setId(TEXT_ID);
		ImageView image = new ImageView(context);
		image.setId(IMAGE_ID);
		// The image gets a drawable first, so the alpha action has something to change.
		image.setImageDrawable(new ColorDrawable(0xff3366cc));
		TextView button = new TextView(context);
		button.setId(BUTTON_ID);
		root.addView(text);
		root.addView(image);
		root.addView(button);
		try {
			// apply finds the views under root by id; a missing view or a failing action ends up
			// in the catch as a stops line.
			received.apply(root, null);
			// The long click runs the listener the RemoteView attached, which sets longClicked.
			button.performLongClick();
			out.add("RemoteView: text=" + text.getText() + " alpha=" + image.getDrawable().getAlpha()
					+ " value=" + received.getValue(7) + " longClick=" + longClicked[0]);
		} catch (Exception e) {
			out.add("RemoteView: stops: " + e);
		}

		// 3. BrowserImpl: what the add-on's loader does with it
		BrowserImpl browser = new BrowserImpl(app);
		// init hands the browser the context that registration later gives the extension, reported
		// below as attached.
		browser.init(context, new Browser() {
		});
		ExampleJSExtension extension = new ExampleJSExtension();
		browser.registerJSExtension(extension);
		out.add("BrowserImpl.registerJSExtension: hasExtension=" + browser.hasExtension(ExampleJSExtension.class.getName())
				+ " attached=" + (extension.context == context));

		// 4. the calls whose names and keys are hidden strings (their tables are empty in the sources)
		call(out, "FileManagerImpl.openDirectory", () -> fileManager.openDirectory(open.path));
		HistoryImpl history = new HistoryImpl(app);
		call(out, "HistoryImpl.delete", () -> history.delete("title", "http://example.org/", 1));
		call(out, "HistoryImpl.search", () -> history.search(new HistorySearchParam(), value -> {
		}));
		call(out, "BrowserImpl.request", () -> browser.request("tab.created", new Bundle(), null));
		call(out, "BrowserImpl.sendDisconnect", browser::sendDisconnect);
		call(out, "IValueCallback$Stub", () -> new IValueCallback$Stub() {
			@Override
			public void onReceiveValue(Bundle value) {
			}
		});
		call(out, "OnClickListener (IButtonClickListener$Stub)", () -> new OnClickListener() {
			@Override
			public void onClickRemote() {
			}
		});
		// A method reference works as the Runnable here; only the constructor runs.
		call(out, "EventVideoExpand (DownloadTaskv1)", EventVideoExpand::new);
		call(out, "EventShare", () -> new EventShare(new Bundle()));
		// Lists every action the host recorded, showing which of the calls above reached it.
		out.add("requests received by the host: " + host.actions);
		return out;
	}

	/**
	 * Runs one step and reports ok, or the cause and the first stack frame where it stopped.
	 * Catching Throwable means errors such as ExceptionInInitializerError also become a line
	 * instead of ending the run.
	 */
	private static void call(List<String> out, String name, Runnable call) {
		try {
			call.run();
			out.add(name + ": ok");
		} catch (Throwable e) {
			// Unwraps one level so an initializer failure reports its underlying cause; a
			// throwable with no cause is reported as it is.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			out.add(name + ": stops: " + cause + " at " + cause.getStackTrace()[0]);
		}
	}
}
