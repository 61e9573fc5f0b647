/*
 * Pair of two Value objects with equality based on both. Both fields must be non-null, because
 * equals, hashCode and toString call methods on them.
 */
package app.core;

public final class Pair2 {
    public final Value first;
    public final Value second;

    public Pair2(Value first, Value second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means only another Pair2 can be equal.
        if (obj == null || Pair2.class != obj.getClass()) {
            return false;
        }
        Pair2 pair2 = (Pair2) obj;
        return first.equals(pair2.first) && second.equals(pair2.second);
    }

    @Override
    public final int hashCode() {
        return (first.hashCode() * 31) + second.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(first.toString());
        // Equal values are printed once, so a pair (a, a) prints as [a] and (a, b) prints as [a,
        // b].
        sb.append(first.equals(second) ? "" : ", ".concat(second.toString()));
        sb.append("]");
        return sb.toString();
    }
}
