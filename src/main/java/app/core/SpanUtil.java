/*
 * Sets span from start to end with flags 33. It first removes spans of the same class that cover
 * exactly that range with those flags; spans with other bounds or flags stay.
 */
package app.core;

import android.text.SpannableStringBuilder;

public final class SpanUtil {

	public static void replaceSpan(SpannableStringBuilder spannable, Object span, int start, int end) {
		Object[] spans = spannable.getSpans(start, end, span.getClass());
		int length = spans.length;
		int i;
		for (i = 0; i < length; ++i) {
			int spanStart = spannable.getSpanStart(spans[i]);
			int spanEnd = spannable.getSpanEnd(spans[i]);
			int spanFlags = spannable.getSpanFlags(spans[i]);
			if ((spanStart == start) && (spanEnd == end) && (spanFlags == 33)) {
				spannable.removeSpan(spans[i]);
			}
		}
		spannable.setSpan(span, start, end, 33);
	}

}
