/*
 * Three parenthesization modes, each stored as two booleans; the int constructor uses only bit 0
 * of its flags.
 */
package app.core;

public enum ArgumentParenthesization {
    NO_ARGUMENTS(3),
    UNLESS_EMPTY(2),
    ALWAYS_PARENTHESIZED(true, true);

    public final boolean parenthesizeUnlessEmpty;

    public final boolean alwaysParenthesized;

    /**
     * For example, 3 has bit 0 set, giving false and false, while 2 has it clear, giving true and
     * false.
     */
    ArgumentParenthesization(int flags) {
        this((flags & 1) == 0, false);
    }

    ArgumentParenthesization(boolean parenthesizeUnlessEmpty, boolean alwaysParenthesized) {
        this.parenthesizeUnlessEmpty = parenthesizeUnlessEmpty;
        this.alwaysParenthesized = alwaysParenthesized;
    }
}
