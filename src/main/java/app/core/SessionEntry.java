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
    }

    public abstract Status getStatus();

    public abstract Integer getCode();

    public abstract EventRange getRange();

    public abstract Metadata getMetadata();
}
