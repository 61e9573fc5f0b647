// Stand-in for the program's hidden-string decoder (not rebuilt): returns its input as it is.
package app.core;

public final class Strings {
    public static String decode(String s) {
        return s;
    }

    public static String getHeaderName(String s) {
        return s;
    }
}
