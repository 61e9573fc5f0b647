/*
 * Holds a single value as a present Optional-style Expression, and compares, hashes and prints
 * itself by that value.
 */
package app.core;

public final class PresentOptional extends Expression {

  public final Object value;

  public PresentOptional(Object value) {
    this.value = value;
  }

  /**
   * Two instances are equal when their values are equal. value must be non-null, because equals,
   * hashCode and toString all dereference it.
   */
  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof PresentOptional)) {
      return false;
    }
    PresentOptional presentOptional = (PresentOptional) obj;
    return this.value.equals(presentOptional.value);
  }

  @Override
  public final int hashCode() {
    return this.value.hashCode() + 1502476572;
  }

  @Override
  public final String toString() {
    return UrlBuilder.build("Optional.of(", this.value.toString(), ")");
  }

  @Override
  public final Object evaluate() {
    return this.value;
  }

  /**
   * Applies the function to the value and wraps the result in a new instance. checkNotNull rejects
   * a null result, so a chain of transforms never holds null.
   */
  @Override
  public final Expression withVisitor(Function c) {
    Object apply = c.apply(this.value);
    Preconditions3.checkNotNull(
        apply, "the Function passed to Optional.transform() must not return null.");
    return new PresentOptional(apply);
  }
}
