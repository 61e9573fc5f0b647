/*
 * Walks the characters once and adds 32 ('a' - 'A') to each of 'A' to 'Z' only, so "ÄBC" becomes
 * "Äbc"; every other character is copied unchanged.
 */
package app.core;

/**
 * Lower-cases ASCII letters only, whatever the default locale.
 */
public final class AsciiText {
    private AsciiText() {
    }

    public static String toLowerCase(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] = (char) (chars[i] + ('a' - 'A'));
            }
        }
        return new String(chars);
    }
}
