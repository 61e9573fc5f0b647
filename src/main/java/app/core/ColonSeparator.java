/*
 * Supplies the colon separator, plus its regex-escaped form for splitting.
 */
package app.core;

public final class ColonSeparator extends SeparatorMasker {
    @Override
    public final String getSplitPattern() {
        return "\\:";
    }

    @Override
    public final String getSeparator() {
        return ":";
    }
}
