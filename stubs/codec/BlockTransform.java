// Stand-in for the missing string decoder type codec.BlockTransform: it decodes nothing and leaves
// its input as it is (blocks stay unchanged, grid positions are plain row/column of the value,
// advancing moves nothing).
package codec;

public final class BlockTransform {
    private BlockTransform() {
    }

    public static void decryptBlock(char[] block, int[] key) {
    }

    public static int rowOf(char value, char width) {
        return value / width;
    }

    public static int columnOf(char value, char width) {
        return value % width;
    }

    public static int advance(int position, char width) {
        return position;
    }

    public static int cellIndex(int row, int column, char width) {
        return row * width + column;
    }
}
