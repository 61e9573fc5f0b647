/*
 * Accepts only the int values 0, 1, 2 and 1000 and rejects all others, through one shared
 * instance.
 */
package app.core;

public final class AcceptedTypeFilter implements IntCondition {
    public static final AcceptedTypeFilter INSTANCE = new AcceptedTypeFilter();

    @Override
    public final boolean accepts(final int value) {
        return value == 0 || value == 1 || value == 2 || value == 1000;
    }
}
