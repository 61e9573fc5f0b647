/*
 * Wires itself to the deferred sink at construction by subscribing a DeferredListener built on
 * this instance, so deferred must be a DeferredSink. While delegateRef is null, getLogger returns
 * the shared NO_OP handle and isEnabled and hasLogger return false; otherwise each forwards to the
 * held delegate. This class only reads delegateRef.
 */
package app.core;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * LogDelegate that forwards to a delegate held in a reference and
 * returns no-op results while none is set.
 */
public final class FirebaseLogger implements LogDelegate {

	public static final NoOpLogger NO_OP = new NoOpLogger();
	public final AtomicReference<LogDelegate> delegateRef = new AtomicReference<>(null);
	public final ResultSink<LogDelegate> deferred;

	public FirebaseLogger(
			ResultSink<LogDelegate> deferred) {
		this.deferred = deferred;
		DeferredListener listener = new DeferredListener(this);
		((DeferredSink)deferred).subscribe(listener);
	}

	@Override
	public final LogHandle getLogger(String name) {
		LogDelegate logDelegate = delegateRef.get();
		if (logDelegate == null) {
			return NO_OP;
		}
		return logDelegate.getLogger(name);
	}

	@Override
	public final boolean isEnabled() {
		LogDelegate log = delegateRef.get();
		if (log == null) return false;
		return log.isEnabled();
	}

	@Override
	public final boolean hasLogger(String fileName) {
		LogDelegate log = delegateRef.get();
		if (log == null) return false;
		return log.hasLogger(fileName);
	}

	@Override
	public final void logEvent(String key, long timestamp, EventPayload payload) {
		Log.isLoggable("FirebaseCrashlytics", 2);
		DeferredEvent event = new DeferredEvent(key, timestamp, payload);
		((DeferredSink) this.deferred).subscribe(event);
	}

	public static final class NoOpLogger implements LogHandle {}
}
