/*
 * Immutable AutoValue value type holding a start and end time in milliseconds, a source, a list of
 * session entries, a count, a name and a location. Callers set every property on the nested
 * Builder and call build(). Because no property is marked @Nullable, AutoValue rejects null values
 * and unset properties.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.incremental.components.LocationInfo;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class MediaSnapshot {
    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder setStartTimeMillis(long startTimeMillis);

        public abstract Builder setEndTimeMillis(long endTimeMillis);

        public abstract Builder setSource(SourceInfo source);

        public abstract Builder setItems(List<SessionEntry> items);

        public abstract Builder setCount(Integer count);

        public abstract Builder setName(String name);

        public abstract Builder setLocation(LocationInfo location);

        public abstract MediaSnapshot build();
    }

    public abstract long getStartTimeMillis();
    public abstract long getEndTimeMillis();
    public abstract SourceInfo getSource();
    public abstract List<SessionEntry> getItems();
    public abstract Integer getCount();
    public abstract String getName();
    public abstract LocationInfo getLocation();
}
