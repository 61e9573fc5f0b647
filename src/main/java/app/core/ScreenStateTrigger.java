/*
 * Screen state trigger that keeps its given owner and reports interest in exactly two events,
 * screen on and screen off, in that order.
 */
package app.core;

import java.util.List;

public final class ScreenStateTrigger extends ConnectivityEvent {
    public final ScreenOwner owner;

    public final List<AppState> screenEvents;
    public final TriggerType triggerType;

    public ScreenStateTrigger(ScreenOwner owner) {
        super();
        this.owner = owner;
        this.triggerType = TriggerType.SCREEN_STATE_TRIGGER;
        this.screenEvents = ListUtils.asList(new AppState[]{AppState.SCREEN_ON, AppState.SCREEN_OFF});
    }

    @Override
    public final List<AppState> getScreenEvents() {
        return this.screenEvents;
    }

    @Override
    public final TriggerType getTriggerType() {
        return this.triggerType;
    }

}
