/*
 * Lazily yields the elements of the first set that are also contained in the second set, in the
 * first set's iteration order. Membership is decided by the second set's contains.
 */
package app.core;

import java.util.Iterator;
import java.util.Set;

public final class FilteredIterator extends BaseIterator {
    public final Set filter;
    public final Iterator source;

    public FilteredIterator(Set set, Set set2) {
        this.filter = set2;
        this.source = set.iterator();
    }

    @Override
    public final Object computeNext() {
        while (true) {
            Iterator it = this.source;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (this.filter.contains(next)) {
                return next;
            }
        }
        // no more matching elements
        this.state = 3;
        return null;
    }
}
