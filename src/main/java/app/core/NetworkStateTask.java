/*
 * A trigger rule that always yields one AppState, computed once from its NetworkBlockState at
 * construction, and matches a task when the data source's networkBlocked flag agrees with that
 * state.
 */
package app.core;

import java.util.Objects;

public final class NetworkStateTask extends TriggerRule {
    public final NetworkBlockState state;
    public final NetworkDataSource dataSource;

    public final AppState result;

    public NetworkStateTask(NetworkBlockState state, NetworkDataSource dataSource) {
        super(dataSource);
        this.state = state;
        this.dataSource = dataSource;
        this.result = state.toAppState();
    }

    @Override
    public final AppState createAction() {
        return this.result;
    }

    @Override
    public final boolean matches(Task task) {
        Checks.checkNotNullParameter(task, "task");
        Boolean state;
        // NETWORK_BLOCKED matches only when networkBlocked is TRUE; NETWORK_UNBLOCKED matches when
        // it is FALSE or null, because only TRUE counts as blocked.
        switch (this.state) {
            case NETWORK_BLOCKED:
                state = this.dataSource.networkBlocked;
                break;
            case NETWORK_UNBLOCKED:
                Objects.toString(this.state);
                Boolean blocked = this.dataSource.networkBlocked;
                boolean isBlocked = Checks.areEqual(this.dataSource.networkBlocked, Boolean.TRUE);
                state = !isBlocked;
                break;
            default:
                throw new UnexpectedCaseException();
        }

        // The task is marked evaluated on every call that reaches here, whether or not it matches;
        // only the default case throws before this point.
        task.markEvaluated();
        return Checks.areEqual(state, Boolean.TRUE);
    }
}
