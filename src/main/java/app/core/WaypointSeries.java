/*
 * Keeps a current and a previous Waypoint plus a raw history list, and clone builds a new series
 * from clones of them.
 */
package app.core;

import java.util.ArrayList;

public final class WaypointSeries {

    public final ArrayList history;
    public Waypoint previous;
    public Waypoint current;

    public WaypointSeries() {
        this.current = new Waypoint("", 0L, null);
        this.previous = new Waypoint("", 0L, null);
        this.history = new ArrayList<>();
    }

    public WaypointSeries(final Waypoint waypoint) {
        this.current = waypoint;
        this.previous = waypoint.clone();
        this.history = new ArrayList<>();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy's previous comes from the current clone through the one-argument constructor,
        // not from this.previous; each history entry is cloned separately.
        final WaypointSeries instance = new WaypointSeries(current.clone());
        for (Waypoint waypoint : (ArrayList<Waypoint>) history) {
            instance.history.add(waypoint.clone());
        }
        return instance;
    }
}
