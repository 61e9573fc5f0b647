/*
 * Sublist that only adds the RandomAccess marker, so index-based list algorithms may treat it as
 * fast-access.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends AbstractSubList implements RandomAccess {
    public RandomAccessSubList(AbstractListBase abstractListBase, Object obj, List list, AbstractSubList abstractSubList) {
        super(abstractListBase, obj, list, abstractSubList);
    }
}
