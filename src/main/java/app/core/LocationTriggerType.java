/*
 * Pairs each location trigger with the AppState constant of the same name, which getTriggerType
 * hands back to callers needing the state value.
 */
package app.core;

public enum LocationTriggerType {
    LOCATION_HAS_IMPROVED(AppState.LOCATION_HAS_IMPROVED),
    LOCATION_EXPIRED(AppState.LOCATION_EXPIRED);

    private final AppState triggerType;

    LocationTriggerType(AppState appState) {
        this.triggerType = appState;
    }

    public final AppState getTriggerType() {
        return this.triggerType;
    }
}
