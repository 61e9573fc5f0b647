/*
 * Mutable pair of an item list and a long timestamp, both public.
 */
package app.core;

import java.util.ArrayList;

public final class TimestampedList {
  public final ArrayList items = new ArrayList<>();
  public long timestamp;
}
