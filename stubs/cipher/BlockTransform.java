// Stand-in for the missing string decoder type cipher.BlockTransform: it decodes nothing and
// leaves its input as it is (grid positions are plain row/column of the value, shifts move nothing).
package cipher;

public final class BlockTransform {
    private BlockTransform() {
    }

    public static void transform(char[] block, int[] keys) {
    }

    public static void transformBlock(char[] block, int[] keys) {
    }

    public static void transform(char[] pair, char keyA, char keyB, char keyC, char keyD) {
    }

    public static void transformPair(char[] pair, char keyA, char keyB, char keyC, char keyD) {
    }

    public static void advance(char[] keys, char[] state, int index) {
    }

    public static void advanceKey(char[] keys, char[] state, int index) {
    }

    public static char[] apply(long key, char[] input) {
        return input;
    }

    public static int columnOf(char value, char width) {
        return value % width;
    }

    public static int rowOf(char value, char width) {
        return value / width;
    }

    public static int shift(int position, char width) {
        return position;
    }

    public static int indexOf(int column, int row, char width) {
        return row * width + column;
    }

    public static int indexAt(int column, int row, char width) {
        return indexOf(column, row, width);
    }

    public static int cellAt(int column, int row, char width) {
        return indexOf(column, row, width);
    }
}
