/*
 * A weak reference subclass that adds only a constructor, so its referent can be collected once no
 * strong references to it remain.
 */
package app.core;

import java.lang.ref.WeakReference;

public final class WeakRef extends WeakReference {
  public WeakRef(Object referent) {
    super(referent);
  }
}
