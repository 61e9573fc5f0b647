/*
 * build joins its four arguments by plain concatenation, so ("a", 1, "-", 2) gives "a1-2".
 */
package app.core;

/**
 * Builds a message from text and numbers in the order given.
 */
public final class MessageText {
    private MessageText() {
    }

    public static String build(String text, int first, String middle, int second) {
        return text + first + middle + second;
    }
}
