/*
 * A test on a single int value that returns whether it is accepted.
 */
package app.core;

public interface IntPredicate {

    boolean accepts(int heightOrWidthOk);

}
