/*
 * A one-argument Kotlin function that ignores its argument and returns an empty string; INSTANCE
 * is its shared single instance.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BlankStringMapper extends Lambda implements Function1 {
    public static final BlankStringMapper INSTANCE = new BlankStringMapper();

    public BlankStringMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        return "";
    }
}
