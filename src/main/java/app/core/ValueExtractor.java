/*
 * Function that casts its input to ValueHolder and returns that holder's value. Any other input
 * fails the cast.
 */
package app.core;
import com.google.common.base.Function;

public final class ValueExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        ValueHolder startupProgressStatsHolder = (ValueHolder) obj;
        ValueRegistry startupProgressStats = ValueRegistry.INSTANCE;
        return startupProgressStatsHolder.getValue();
    }
}
