/*
 * Reads fields shared by the Category variants Event, Location and Both. getTimestamp returns the
 * timestamp each variant carries, and getLocation returns the Location part, or null for Event.
 * Any other Category subtype throws NoWhenBranchMatchedException in both methods, so adding a
 * variant means adding a branch to each.
 */
package com.elnezo.cuebiqsdk.models.collection;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

final public class InfoKt {

    final public static Date getTimestamp(Category $this$timestamp) {
        Date date;
        if ($this$timestamp != null) {
            if ($this$timestamp instanceof Category.Event) {
                date = ((Category.Event)$this$timestamp).getTimestamp();
            } else if ($this$timestamp instanceof Category.Location) {
                date = ((Category.Location)$this$timestamp).getTimestamp();
            } else if ($this$timestamp instanceof Category.Both) {
                // Both takes its timestamp from its Location part.
                date = ((Category.Both)$this$timestamp).getLocation().getTimestamp();
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            Intrinsics.checkNotNullParameter($this$timestamp, "$this$getTimestamp");
            throw null;

        }

        return date;
    }

    final public static Category.Location getLocation(Category $this$location) {
        if ($this$location != null) {
            // Stays null for Event, so a caller gets null for event-only categories and must
            // handle it.
            Category.Location location = null;
            if (($this$location instanceof Category.Location)) {
                location = (Category.Location)$this$location;
            } else if (($this$location instanceof Category.Both)) {
                location = ((Category.Both)$this$location).getLocation();
            } else if (!($this$location instanceof Category.Event)) {
                throw new NoWhenBranchMatchedException();
            }
            return location;
        } else {
            Intrinsics.checkNotNullParameter($this$location, "$this$getLocation");
            throw null;
        }
    }
}
