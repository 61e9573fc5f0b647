/*
 * Set provider that only forwards the given set to AbstractSetProvider's constructor.
 */
package app.core;

import java.util.Set;

public final class ImmutableSetProvider extends AbstractSetProvider
{
    public ImmutableSetProvider(final Set set) {
        super(set);
    }
}
