// Stand-in for the program's hidden-string decoder (not rebuilt): returns its input as it is.
package app.core;

public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
