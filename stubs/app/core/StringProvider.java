// Stand-in for the program's hidden-string decoder (not rebuilt): returns its input as it is.
package app.core;

public final class StringProvider {
    public static String get(String s) {
        return s;
    }

    public static String getString(String s) {
        return s;
    }
}
