/*
 * Declares the lifecycle, binding, listener and item-filtering operations of an ad session, which
 * callers drive through start, pause, resume, stop and release.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

public interface AdSessionControl {
	void start();

	void stop();

	void initialize();

	void bind(AdBinder adBinder);

	void pause();

	void clear();

	void resume();

	void release();

	void reset();

	void flush();

	void register(AdListener listener);

	Set<AdItem> getActiveItems();

	void setItems(LinkedHashSet items);

	void setFilters(Set<? extends AdFilter> filters);

}
