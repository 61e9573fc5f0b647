/*
 * Abstract base holding a name, an enabled flag and an unmodifiable view of a tag list. Changes
 * made later to the passed list still show through that view.
 */
package app.core;

import java.util.Collections;
import java.util.List;

@Deprecated
public abstract class TaggedListConfig implements Mergeable<TaggedListConfig> {
    public final String name;

    /** Unmodifiable view of the tags. */
    public final List<String> tags;

    public final boolean enabled;

    public TaggedListConfig(String name, List<String> tags, boolean allow) {
        this.name = name;
        this.tags = Collections.unmodifiableList(tags);
        this.enabled = allow;
    }
}
