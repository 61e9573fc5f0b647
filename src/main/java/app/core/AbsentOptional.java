/*
 * A stateless absent Optional, shared as the single ABSENT instance; get always throws.
 */
package app.core;

public final class AbsentOptional<T> extends Optional<T> {
    public static final AbsentOptional<Object> ABSENT = new AbsentOptional<>();
    @Override public boolean isPresent() {
        return false;
    }
    @Override public T get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
    @Override public boolean equals(Object object) {
        // Equality is by identity, which holds because absent values resolve to the one ABSENT
        // instance.
        return object == this;
    }
    @Override public int hashCode() {
        return 0x79a31aac;
    }
    @Override
    public String toString() {
        return "Optional.absent()";
    }
    /**
     * When the object is deserialized, this hands back ABSENT so that the identity-based equals
     * still holds.
     */
    private Object readResolve() {
        return ABSENT;
    }
}
