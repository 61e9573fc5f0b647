/*
 * Comparable descriptor exposing a primary value, a secondary value and an enabled flag.
 */
package app.core;

public interface Descriptor2 extends Comparable {

    PrimaryValue getPrimary();

    SecondaryValue getSecondary();

    boolean isEnabled();
}
