/*
 * Splits a character sequence into lines ended by \n, \r or \r\n, yielding each line without its
 * separator. hasNext scans ahead once and caches where the line ends and how long its separator
 * is; next returns that slice and steps past the separator. The segment after the last separator
 * is always yielded, so empty input gives one empty line and "a\n" gives "a" then "".
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, StringIterator {
    public final CharSequence string;
    /**
     * 0 means the next line is not yet scanned, 1 that it is cached, 2 that iteration is over.
     */
    public int state;
    public int nextStart;
    public int lineEnd;
    /**
     * -1 marks a line ended by the input end rather than by a separator; the next hasNext then
     * stops.
     */
    public int separatorLength;

    @Override
    public boolean hasNext() {
        if (this.state == 0) {
            if (this.separatorLength < 0) {
                this.state = 2;
                return false;
            } else {
                boolean crNext;
                boolean nlNext;
                int separatorLengthCurrent;
                int lineEndCurrent;
                int length = this.string.length();
                int currentIndex = this.nextStart;

                while (true) {
                    if (currentIndex >= length) {
                        separatorLengthCurrent = -1;
                        lineEndCurrent = length;
                        break;
                    }

                    char ch = this.string.charAt(currentIndex);
                    nlNext = ch == '\n';
                    crNext = ch == '\r';
                    if (!nlNext && !crNext) {
                        ++currentIndex;
                    } else {
                        lineEndCurrent = currentIndex;
                        // \r followed by \n counts as one separator of length 2, so "a\r\nb" gives
                        // "a" then "b" with no empty line between.
                        if (ch == '\r') {
                            int nextIndex = currentIndex + 1;
                            if (nextIndex < this.string.length() && this.string.charAt(nextIndex) == '\n') {
                                separatorLengthCurrent = 2;
                                break;
                            }
                        }

                        separatorLengthCurrent = 1;
                        break;
                    }
                }

                this.state = 1;
                this.separatorLength = separatorLengthCurrent;
                this.lineEnd = lineEndCurrent;
                return true;
            }
        } else {
            return this.state == 1;
        }
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.state = 0;
            int lineEndCurrent = this.lineEnd;
            String result = this.string.subSequence(this.nextStart, lineEndCurrent).toString();
            this.nextStart = lineEndCurrent + this.separatorLength;
            return result;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public LineIterator(CharSequence string) {
        super();

        this.string = string;
    }
}
