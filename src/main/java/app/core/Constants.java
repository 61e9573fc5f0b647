package app.core;

/**
 * Loading this class also initializes StateHolder and StateInitializer.
 */
public final class Constants
{
    public static final int DEFAULT_INDEX;

    static
    {
        DEFAULT_INDEX = 0;
        // Read and constructed only for their initialization side effects.
        SharedState state = StateHolder.DEFAULT_STATE;
        new StateInitializer();
    }
}
