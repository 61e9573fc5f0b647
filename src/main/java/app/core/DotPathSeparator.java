/*
 * Supplies a literal dot separator and its regex-escaped split pattern.
 */
package app.core;

public final class DotPathSeparator extends SeparatorMasker {
    @Override
    public final String getSeparator() {
        return ".";
    }

    @Override
    public final String getSplitPattern() {
        return "\\.";
    }
}
