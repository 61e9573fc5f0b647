/*
 * Read interface over keyed items: list and count the items for a key, plus a size and an id
 * lookup by index.
 */
package app.core;

import java.util.List;

@Deprecated
public interface PagedSource {
    List<Item> listItems(long key);
    
    int countItems(long key);

    int size();

    long idAt(int index);
}
