/*
 * AutoValue value type for one session record: key, payload bytes, start, end and duration times,
 * status, code, range and metadata. AutoValue generates the concrete class with equals, hashCode
 * and toString, and instances are made through SessionEntryBuilder.
 */
package app.core;
import com.google.android.gms.common.api.Status;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SessionEntry {

    public abstract String getKey();

    public abstract byte[] getPayload();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract long getDuration();

    @AutoValue.Builder
    public abstract static class SessionEntryBuilder {
        public abstract SessionEntryBuilder setKey(String key);

        public abstract SessionEntryBuilder setPayload(byte[] payload);

        public abstract SessionEntryBuilder setStartTime(long startTime);

        public abstract SessionEntryBuilder setEndTime(long endTime);

        public abstract SessionEntryBuilder setDuration(long duration);

        public abstract SessionEntryBuilder setStatus(Status status);

        public abstract SessionEntryBuilder setCode(Integer code);

        public abstract SessionEntryBuilder setRange(EventRange range);

        public abstract SessionEntryBuilder setMetadata(Metadata metadata);

        public abstract SessionEntry build();
    }

    public abstract Status getStatus();

    public abstract Integer getCode();

    public abstract EventRange getRange();

    public abstract Metadata getMetadata();
}
