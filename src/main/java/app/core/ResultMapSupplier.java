/*
 * Each get builds a new ResultMapBundle that pairs the source's current ResultBatch with the
 * extras map.
 */
package app.core;
import javax.inject.Provider;
import androidx.core.util.Supplier;

import java.util.Map;

public final class ResultMapSupplier
    implements Supplier
{
    public final Provider source;
    public final ExtrasProvider extras;

    public ResultMapSupplier(ProviderFactory source, ExtrasProvider extras)
    {
        this.source = source;
        this.extras = extras;
    }

    @Override
    public Object get()
    {
        // The cast throws ClassCastException if the provider returns anything other than a
        // ResultBatch.
        ResultBatch result = (ResultBatch)this.source.get();
        Map extras = this.extras.get();
        return new ResultMapBundle(result, extras);
    }
}
