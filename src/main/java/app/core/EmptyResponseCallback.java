/*
 * A ResponseCallback implementation that adds no members of its own.
 */
package app.core;

public final class EmptyResponseCallback
    implements ResponseCallback
{
}
