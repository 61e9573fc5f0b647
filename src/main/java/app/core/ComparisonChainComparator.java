/*
 * Orders VideoFormatSupport entries by pixel count and then by maximum width, with the sort
 * direction taken from the first argument alone.
 */
package app.core;

import java.util.Comparator;

public final class ComparisonChainComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        VideoFormatSupport first = (VideoFormatSupport) obj;
        VideoFormatSupport second = (VideoFormatSupport) obj2;
        ValueOrder ordering;
        // Natural order when fully supported, reversed otherwise
        if (first.isFormatSupported && first.hasValidFrameRate) {
            ordering = FormatOrders.BY_VALUE;
        } else {
            NaturalValueOrder natural = FormatOrders.BY_VALUE;
            natural.getClass();
            ordering = new ReversedValueOrder(natural);
        }
        ChainStep chain = CompareChain.START;
        // Throws NullPointerException before any comparison if the first entry's sampleFormat is
        // null.
        first.sampleFormat.getClass();
        return chain.compare(first.pixelCount, second.pixelCount, ordering).compare(first.maxWidth, second.maxWidth, ordering).result();
    }
}
