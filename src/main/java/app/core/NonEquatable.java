/*
 * Both equals and hashCode throw NullPointerException through throw null, so instances cannot be
 * compared or used as hash keys.
 */
package app.core;

public final class NonEquatable
{
    @Override
    public final boolean equals(final Object o) {
        throw null;
    }
    
    @Override
    public final int hashCode() {
        throw null;
    }
}
