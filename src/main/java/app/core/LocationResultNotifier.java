/*
 * Delivers a stored LocationResult to whatever listener is passed to deliver, which must be a
 * LocationListener or the cast fails.
 */
package app.core;

import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements ListenerRegistry.Notifier {
  public final LocationResult result;

  public LocationResultNotifier(LocationResult locationResult) {
    result = locationResult;
  }

  @Override
  public final void deliver(Object listener) {
    ((LocationListener) listener).onLocationResult(result);
  }

}
