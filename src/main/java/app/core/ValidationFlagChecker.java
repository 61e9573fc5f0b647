/*
 * Shared predicate that accepts only 0, 1 and 2; every other int, negatives included, is rejected.
 */
package app.core;

public final class ValidationFlagChecker implements IntPredicate {
    public static final ValidationFlagChecker INSTANCE = new ValidationFlagChecker();

    @Override
    public final boolean accepts(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
