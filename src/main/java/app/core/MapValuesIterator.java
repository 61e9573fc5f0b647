/*
 * Iterates over the owner's backing map, returning each entry wrapped by owner.wrap and
 * remembering its value collection so that remove can update the owner's size count.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesIterator implements Iterator {
	public final MultiMap owner;
	public final Iterator entries;
	public Collection currentValues;

	public MapValuesIterator(MultiMap owner) {
		this.owner = owner;
		this.entries = owner.backingMap.entrySet().iterator();
	}

	@Override
	public final boolean hasNext() {
		return this.entries.hasNext();
	}

	@Override
	public final Object next() {
		Map.Entry entry = (Map.Entry) this.entries.next();
		this.currentValues = (Collection) entry.getValue();
		return this.owner.wrap(entry);
	}

	@Override
	public final void remove() {
		// remove needs a prior next. It subtracts the collection's size from the count (e.g. 3 for
		// three values), then clears the collection and resets currentValues, so a second remove
		// fails.
		Preconditions3.checkState("no calls to next() since the last call to remove()", this.currentValues != null);
		this.entries.remove();
		this.owner.sizeCounter.count -= this.currentValues.size();
		this.currentValues.clear();
		this.currentValues = null;
	}
}
