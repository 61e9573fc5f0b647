/*
 * Appends a long and a char, then returns the builder's full text, including any earlier contents.
 */
package app.core;

public final class StringFormatter {
    public static String appendLongAndChar(StringBuilder sb, long j, char c) {
        sb.append(j);
        sb.append(c);
        return sb.toString();
    }
}
