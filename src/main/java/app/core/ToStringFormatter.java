/*
 * Finishes a StringBuilder by appending a number and then a terminator, and returns the builder's
 * full text. The builder that was passed in keeps the appended characters.
 */
package app.core;

public final class ToStringFormatter {
    public static String appendAndBuild(StringBuilder sb, int value, char terminator) {
        sb.append(value);
        sb.append(terminator);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, long value, String terminator) {
        sb.append(value);
        sb.append(terminator);
        return sb.toString();
    }
}
