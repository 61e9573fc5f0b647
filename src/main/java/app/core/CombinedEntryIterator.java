/*
 * Walks an ArrayBackedMap's entries in two phases: first the array slots 0 to arraySize-1 by
 * index, then the entries of its hashMap through an iterator that is created lazily. remove()
 * deletes from whichever phase produced the last next().
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class CombinedEntryIterator implements Iterator<Map.Entry> {
  public final ArrayBackedMap owner;
  public Iterator<Map.Entry> entryIterator;
  public int index;
  public boolean nextCalled;

  public CombinedEntryIterator(ArrayBackedMap owner) {
    this.owner = owner;
    this.index = -1;
  }

  @Override
  public final boolean hasNext() {
    return index + 1 < owner.arraySize ? true : (!owner.hashMap.isEmpty() && getEntryIterator().hasNext());
  }

  @Override
  public final Map.Entry next() {
    nextCalled = true;

    if (++index < owner.arraySize){
      return (ArrayMapEntry) owner.array[index];
    }
    return getEntryIterator().next();
  }

  @Override
  public final void remove() {
    if (nextCalled) {
      nextCalled = false;
      owner.checkUnmodified();
      if (index < owner.arraySize){
        // Stepping index back before removeAt makes the following next() read the same slot again;
        // nextCalled allows only one remove per next.
        index--;
        owner.removeAt(index + 1);
      } else {
        getEntryIterator().remove();
      }
    } else {
      throw new IllegalStateException("remove() was called before next()");
    }
  }

  public final Iterator<Map.Entry> getEntryIterator() {
    if (entryIterator == null){
      entryIterator = owner.hashMap.entrySet().iterator();
    }
    return entryIterator;
  }
}
