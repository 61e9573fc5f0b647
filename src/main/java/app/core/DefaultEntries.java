/*
 * Holds a shared one-element default list whose only element is an instance of the nested, empty
 * subclass.
 */
package app.core;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class DefaultEntries {
    public static final List<DefaultEntry> defaults = CollectionsKt.listOf(new DefaultEntry());

    public static final class DefaultEntry extends DefaultEntries {

    }
}
