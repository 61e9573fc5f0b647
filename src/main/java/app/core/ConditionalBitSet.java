/*
 * Wraps a sparse boolean builder and records an index in it only when the condition is true. A
 * false condition leaves the builder unchanged.
 */
package app.core;

public final class ConditionalBitSet {
  public final SparseBoolBuilder bits = new SparseBoolBuilder();

  public final void setBitIf(int index, boolean condition) {
    if (condition) {
      this.bits.add(index);
    }
  }
}
