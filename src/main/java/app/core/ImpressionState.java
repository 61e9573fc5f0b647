/*
 * Holds three mutable boolean flags, named for click, impression and visibility, all false on
 * creation.
 */
package app.core;

public final class ImpressionState
{
    public boolean hasClick;
    public boolean hasImpression;
    public boolean hasVisible;
}
