/*
 * Names two connectivity problems, each with a fixed integer id, 0 or 1, that getId returns.
 * getEntries gives the constants as Kotlin EnumEntries.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectivityIssue {

    NO_INTERNET_CONNECTION(0),
    POSSIBLE_INTERNET_ISSUES(1);

    /**
     * Built once from values(), so it keeps the declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;

    ConnectivityIssue(int i) {
        this.id = i;
    }

    public static EnumEntries<ConnectivityIssue> getEntries() {
        return $ENTRIES;
    }

    /**
     * <p>
     * Gets the associated ID with this connectivity issue.
     * </p>
     */
    public final int getId() {
        return this.id;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

}
