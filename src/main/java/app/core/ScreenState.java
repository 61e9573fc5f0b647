/*
 * Two screen states, each tied to the AppState of the same name and readable through
 * getTriggerType. ENTRIES holds the values in declaration order.
 */
package app.core;

public enum ScreenState
{
    SCREEN_ON(AppState.SCREEN_ON), 
    SCREEN_OFF(AppState.SCREEN_OFF);
    
    private static final EnumEntryList ENTRIES;
    
    private final AppState triggerType;
    
    private ScreenState(final AppState triggerType) {
        this.triggerType = triggerType;
    }
    
    public final AppState getTriggerType() {
        return this.triggerType;
    }
    
    static {
        ENTRIES = new ArrayEnumEntryList<>(values());
    }
}
