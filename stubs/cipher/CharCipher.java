// Stand-in for the missing string decoder type cipher.CharCipher: it decodes nothing and leaves
// its input as it is.
package cipher;

public final class CharCipher {
    private CharCipher() {
    }

    public static char[] decode(long key, char[] input) {
        return input;
    }

    public static void transform(char[] pair, char keyA, char keyB, char keyC, char keyD) {
    }
}
