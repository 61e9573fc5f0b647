/*
 * Trigger rule that matches when the network monitor reports the state chosen by its trigger type,
 * and whose action is an AppState derived from that type.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

public final class CellularConnectedTrigger extends TriggerRule {
    public final ConnectionDataSource dataSource;
    public final CellularConnectedTriggerType triggerType;
    public final AppState state;

    public CellularConnectedTrigger(CellularConnectedTriggerType cellularConnectedTriggerType, ConnectionDataSource connectionDataSource) {
        super(connectionDataSource);
        Intrinsics.checkNotNullParameter(cellularConnectedTriggerType, "cellularConnectedTriggerType");
        Intrinsics.checkNotNullParameter(connectionDataSource, "dataSource");
        this.triggerType = cellularConnectedTriggerType;
        this.dataSource = connectionDataSource;
        // Derived once here, so createAction returns the same instance on every call.
        this.state = this.triggerType.toAppState();
    }

    @Override
    public final AppState createAction() {
        return this.state;
    }

    @Override
    public final boolean matches(Task4 task4) {
        Intrinsics.checkNotNullParameter(task4, "task");
        // CONNECTED matches only a CONNECTED state, and any other type matches only DISCONNECTED,
        // so other states match neither; the task is only null-checked.
        return this.triggerType == CellularConnectedTriggerType.CONNECTED ? this.dataSource.networkMonitor.getState(0, 0) == ConnectionState.CONNECTED : this.dataSource.networkMonitor.getState(0, 0) == ConnectionState.DISCONNECTED;
    }
}
