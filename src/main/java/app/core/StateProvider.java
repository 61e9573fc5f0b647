package app.core;

/**
 * Provides the current state and whether it is active.
 */
public interface StateProvider {

    /**
     * Gets the current state.
     */
    StateSnapshot getState();

    /**
     * Checks whether the current state is active.
     */
    boolean isActive();
}
