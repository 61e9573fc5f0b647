/*
 * Accepts any non-null value after casting it to String; null is rejected.
 */
package app.core;

public final class NonNullStringPredicate implements Filter {
    @Override
    public final boolean apply(Object obj) {
        String str = (String) obj;
        if (str != null) {
            return true;
        }
        return false;
    }
}
