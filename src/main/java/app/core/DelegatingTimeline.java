/*
 * Forwards paged-source queries to a swappable delegate while shifting times by offsetUs. Ids read
 * out are moved forward by the offset and query times passed in are moved back, so with an offset
 * of 1000 a query at 1500 reaches the delegate as 500.
 */
package app.core;

import java.util.List;

@Deprecated
public abstract class DelegatingTimeline extends BaseTimeline implements PagedSource {
	public PagedSource delegate;
	public long offsetUs;

	public final void reset(long timeUs, PagedSource delegate, long offsetUs) {
		this.timeUs = timeUs;
		this.delegate = delegate;
		// Long.MAX_VALUE stands for no explicit offset and makes the offset equal timeUs.
		this.offsetUs = offsetUs == Long.MAX_VALUE ? timeUs : offsetUs;
	}

	@Override
	public final int size() {
		PagedSource source = this.delegate;
		// getClass() throws NullPointerException when reset has not yet set a delegate.
		source.getClass();
		return source.size();
	}

	@Override
	public final long idAt(int index) {
		PagedSource source = this.delegate;
		source.getClass();
		return source.idAt(index) + this.offsetUs;
	}

	@Override
	public final int countItems(long queryTimeUs) {
		PagedSource source = this.delegate;
		source.getClass();
		return source.countItems(queryTimeUs - this.offsetUs);
	}

	@Override
	public final List<TextCue> listItems(long queryTimeUs) {
		PagedSource source = this.delegate;
		source.getClass();
		return source.listItems(queryTimeUs - this.offsetUs);
	}
}
