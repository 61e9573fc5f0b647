/*
 * Static helpers for cursor-like Closeable columns and for Android Bundles, plus a TaskQuery whose
 * zza forwards to a Resolvable. bundleToString renders nested bundles recursively, and
 * putExecutionType stores an enum by its name.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.TargetApi;
import android.os.Bundle;

public final class ResolutionUtils implements TaskQuery 
{

    public static final AnchorProvider resolutionAnchorProvider = new AnchorProvider(0, "ResolutionAnchorProvider");

    /**
     * Builds a Range from the start and end that the receiver reports for the same column.
     */
    public static final Range toRange(Closeable $this$toRange, int columnIndex) {
        Intrinsics.checkNotNullParameter($this$toRange, "<this>");
        return Range.of($this$toRange.getStart(columnIndex), $this$toRange.getEnd(columnIndex));
    }

    public static final TextValue toTextValue( Closeable $this$toTextValue,  int columnIndex) {
        Intrinsics.checkNotNullParameter($this$toTextValue, "<this>");
        return TextValue.of($this$toTextValue.getString(columnIndex));
    }
	public static final String bundleToString(final Bundle bundle)
    {
        final StringBuilder builder = new StringBuilder("{");
        // n is 1 only before the first key, so commas go between entries and never before the
        // first one.
        int n = 1;
        // Example: key a=1 and key b holding a bundle with c=2 give {a:1,b:{c:2}}, in keySet
        // order; an empty bundle gives {}.
        for (final String next : bundle.keySet())
        {
            if (n == 0)
            {
                builder.append(',');
            }
            else
            {
                n = 0;
            }
            final Object value = bundle.get(next);
            if (value instanceof Bundle)
            {
                builder.append(next);
                builder.append(':');
                builder.append(bundleToString((Bundle)value));
            }
            else
            {
                builder.append(next);
                builder.append(':');
                builder.append(value);
            }
        }
        builder.append('}');
        final String string = builder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    @TargetApi(21)
    public static final void putExecutionType(final Bundle bundle, final ExecutionType executionType)
    {
    	// A null type stores a null string under EXECUTION_TYPE instead of skipping the key.
    	bundle.putString("EXECUTION_TYPE", (executionType != null) ? executionType.name() : null);
    }
	
    @Override
    public void zza(Object resolvable) {
        ((Resolvable) resolvable).zza();
    }
}
