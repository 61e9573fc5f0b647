/*
 * Walks a wrapped character sequence in 4000-character steps: nextChunk maps 0 to 4000 and then
 * 8000 over a length of 9000, and returns -1 after that.
 */
package app.core;

public final class CharSequenceCursor extends CharCursor {
    @Override
    public final int currentIndex(int i) {
        return i;
    }

    @Override
    public final int nextChunk(int i) {
        int i2 = i + 4000;
        return i2 < sequence.length() ? i2 : -1;
    }

    public CharSequenceCursor(CharSequence charSequence) {
        super(charSequence);
    }
}
