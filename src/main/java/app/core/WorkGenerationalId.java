/*
 * Value key pairing a work spec id with a generation number. Equality and hashing use both fields,
 * so the same id at generations 1 and 2 forms two distinct keys.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

/**
 * Identifies one generation of the work with the given {@code workSpecId}.
 */
public final class WorkGenerationalId {
    public final String workSpecId;
    public final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        Preconditions2.checkNotEmpty(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof WorkGenerationalId)) return false;
        // Intrinsics.areEqual compares with equals and also accepts nulls.
        if(!Intrinsics.areEqual(this.workSpecId, ((WorkGenerationalId) o).workSpecId)) return false;
        return this.generation == ((WorkGenerationalId) o).generation;
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the usual multiplier of 31. For example, id "a" (hash 97) at
        // generation 2 gives 97 * 31 + 2 = 3009.
        return this.workSpecId.hashCode() * 31 + this.generation;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("WorkGenerationalId(workSpecId=");
        builder.append(this.workSpecId);
        builder.append(", generation=");
        return ToStringFormatter.appendAndBuild(builder, this.generation, ')');
    }
}
