/*
 * Orders Long values from largest to smallest by swapping the operands of compareTo.
 */
package app.core;

import java.util.Comparator;

public class DescendingLongComparator implements Comparator<Long> {
  @Override
  public final int compare(Long obj, Long obj2) {
    return obj2.compareTo(obj);
  }
}
