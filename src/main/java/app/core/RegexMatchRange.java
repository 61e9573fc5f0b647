/*
 * Reports match bounds for a CharCursor over the given text by asking a RegexMatcherWrapper's
 * matcher: start searches from an index, and end reads the last match found.
 */
package app.core;

public final class RegexMatchRange extends CharCursor {
    public final MatcherWrapper matcher;

    public RegexMatchRange(CharSequence charSequence, MatcherWrapper matcherWrapper) {
        super(charSequence);
        this.matcher = matcherWrapper;
    }

    @Override
    public final int end(int i) {
        // Ignores i and relies on a preceding successful start, since it reads the end of
        // whichever match was found last.
        return ((RegexMatcherWrapper) this.matcher).matcher.end();
    }

    @Override
    public final int start(int i) {
        MatcherWrapper wrapper = this.matcher;
        boolean found = ((RegexMatcherWrapper) wrapper).matcher.find(i);
        RegexMatcherWrapper regexWrapper = (RegexMatcherWrapper) wrapper;
        if (found) {
            return regexWrapper.matcher.start();
        }
        return -1;
    }
}
