/*
 * Passes a Bundle from one thread to another. onResult stores it, sets ready and wakes a waiter
 * under the lock on result; awaitResult waits on that lock until ready or the timeout, returning
 * null if interrupted and whatever is stored, possibly null, on timeout.
 */
package app.core;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingBundleHolder extends BundleReceiverStub {
  public final AtomicReference result = new AtomicReference();
  public boolean ready;

  /**
   * Casts the bundle's stored value to type; a null bundle or missing value gives null.
   */
  public static final Object getValue(Class type, Bundle bundle) {
    if (bundle != null) {
      Object value = bundle.get("");
      if (value != null) {
        return type.cast(value);
      }
    }
    return null;
  }

  @Override
  public final void onResult(Bundle bundle) {
    synchronized (result) {
      result.set(bundle);
      ready = true;
      result.notify();
    }
  }

  public final Bundle awaitResult(long timeoutMillis) {
    synchronized (result) {
      if (!ready) {
        try {
          result.wait(timeoutMillis);
        } catch (InterruptedException e) {
          return null;
        }
      }
      return (Bundle) result.get();
    }
  }
}
