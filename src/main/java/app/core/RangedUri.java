/*
 * Describes a range of a uri reference as a start and a length, with value equality over all three
 * fields and a merge of two touching ranges that resolve to the same uri. A null reference is
 * stored as an empty string, so equals and hashCode can call its methods.
 */
package app.core;

import com.google.android.exoplayer2.util.UriUtil;

@Deprecated
public final class RangedUri {
    public int cachedHash;
    public final long length;
    public final String referenceUri;
    public final long start;

    public RangedUri(String referenceUri, long start, long length) {
        String refUri;

        if(referenceUri == null) {
            refUri = "";
        } else {
            refUri = referenceUri;
        }

        this.referenceUri = refUri;
        this.start = start;
        this.length = length;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other == null || RangedUri.class != other.getClass()) {
            return false;
        }

        RangedUri other2 = (RangedUri) other;
        return (this.start == other2.start
                && this.length == other2.length
                && this.referenceUri.equals(other2.referenceUri));
    }

    @Override
    public final int hashCode() {
        // The hash is computed lazily and 0 means not yet computed; with start 0 and length 10 the
        // steps give (0 + 527) * 31 = 16337, then (16337 + 10) * 31 = 506757, and then the uri's
        // hash is added.
        if(this.cachedHash == 0) {
            int hash = ((int) this.start + 527) * 31;
            hash = (hash + (int) this.length) * 31;
            hash += this.referenceUri.hashCode();

            cachedHash = hash;
        }
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return ToStringFormatter.appendAndBuild(new StringBuilder("RangedUri(referenceUri=")
                .append(this.referenceUri)
                .append(", start=")
                .append(this.start)
                .append(", length="), this.length, ")");
    }

    // merges two adjoining ranges of the same resolved uri; a length of -1 means unbounded
    public final RangedUri attemptMerge(RangedUri other, String baseUri) {
        // Both references are resolved against baseUri before they are compared, and the merged
        // range keeps the resolved form.
        String merged = UriUtil.resolve(baseUri, this.referenceUri);

        if(other == null) {
            return null;
        }

        long otherLength = other.length;

        if(merged.equals(UriUtil.resolve(baseUri, other.referenceUri))) {
            long length = this.length;

            // This range followed by other: start 100 with length 50 and other at 150 give start
            // 100 with length 50 plus other's length, or -1 if other is unbounded.
            if(length != -1 && this.start + length == other.start) {
                long mergedLength;
                if(otherLength == -1) {
                    mergedLength = -1;
                } else {
                    mergedLength = length + otherLength;
                }

                return new RangedUri(merged, this.start, mergedLength);
            }

            // Other followed by this range: other at start 0 with length 100 and this range at 100
            // give start 0.
            if(otherLength != -1 && other.start + otherLength == this.start) {
                long mergedLength;
                if(length == -1) {
                    mergedLength = -1;
                } else {
                    mergedLength = otherLength + length;
                }

                return new RangedUri(merged, other.start, mergedLength);
            }
        }

        // Different uris, ranges with a gap, and overlapping ranges all give null.
        return null;
    }
}
