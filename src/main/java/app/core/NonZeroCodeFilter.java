/*
 * Singleton IntFilter accepting a value only when CodeUtil.code maps it to nonzero.
 */
package app.core;

public final class NonZeroCodeFilter implements IntFilter {
    public static final NonZeroCodeFilter INSTANCE = new NonZeroCodeFilter();
    
    @Override
    public final boolean accept(int value) {
        return CodeUtil.code(value) != 0;
    }
}
