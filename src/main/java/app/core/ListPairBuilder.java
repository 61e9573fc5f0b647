/*
 * Collects SetEntry items into two lists and wraps both in a SetUnion on build.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListPairBuilder {
    public final List firstList;
    public final List secondList;

    public ListPairBuilder(int firstExpected, int secondExpected) {
        // An expected size of zero selects the shared immutable empty list, so any add to that
        // list throws UnsupportedOperationException; any other size presizes an ArrayList.
        this.firstList = (firstExpected == 0) ? Collections.EMPTY_LIST : new ArrayList(firstExpected);
        this.secondList = (secondExpected == 0) ? Collections.EMPTY_LIST : new ArrayList(secondExpected);
    }

    public final void addFirst(SetEntry entry) {
        this.secondList.add(entry);
    }

    public final void addSecond(SetEntry entry) {
        this.firstList.add(entry);
    }

    public final SetUnion build() {
        return new SetUnion(this.firstList, this.secondList);
    }
}
