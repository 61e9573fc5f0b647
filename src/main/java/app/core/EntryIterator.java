/*
 * Passes through map entries from the wrapped iterator, wrapping any entry whose value is a
 * LazyValue in a LazyEntry; hasNext and remove act directly on the delegate.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
	public final Iterator delegate;

	public EntryIterator(Iterator delegate) {
		this.delegate = delegate;
	}

	@Override
	public final boolean hasNext() {
		return this.delegate.hasNext();
	}

	@Override
	public final Object next() {
		Map.Entry entry = (Map.Entry) this.delegate.next();
		Object value = entry.getValue();
		if (value instanceof LazyValue) {
			return new LazyEntry(entry);
		}
		return entry;
	}

	@Override
	public final void remove() {
		this.delegate.remove();
	}
}
