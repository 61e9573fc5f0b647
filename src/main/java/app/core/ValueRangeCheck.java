/*
 * Stateless singleton validator that accepts only 0, 1 and 2 and rejects every other int.
 */
package app.core;

public final class ValueRangeCheck implements IntValidator {
    public static final ValueRangeCheck INSTANCE = new ValueRangeCheck();

    @Override
    public final boolean accepts(int i) {
        if (i == 0 || i == 1 || i == 2) {
            return true;
        }
        return false;
    }
}
