/*
 * A trigger rule that matches every non-null task and always reports DEVICE_BOOT as its action,
 * whatever the device state. The data source is only checked and passed to the superclass.
 */
package app.core;

public final class DeviceBootCondition extends TriggerRule {
    public final AppState appState = AppState.DEVICE_BOOT;

    public DeviceBootCondition(DataSource5 dataSource) {
        super(checkDataSource(dataSource));
    }

    // The parameter check has to run before the superclass constructor.
    private static DataSource5 checkDataSource(DataSource5 dataSource) {
        Preconditions.checkNotNull(dataSource, "dataSource");
        return dataSource;
    }

    @Override
    public AppState createAction() {
        return appState;
    }

    @Override
    public boolean matches(Task4 event) {
        Preconditions.checkNotNull(event, "task");
        // No condition is read, so any task passes.
        return true;
    }
}
