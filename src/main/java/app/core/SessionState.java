/*
 * Mutable holder pairing a data source with a ready flag and a pending result that starts null.
 */
package app.core;

public final class SessionState {
    public final DataSource4 dataSource;
    public boolean ready;
    public PendingResult2 result = null;

    public SessionState(DataSource4 dataSource4) {
        this.dataSource = dataSource4;
    }
}
