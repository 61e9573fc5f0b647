package app.core;

/**
 * Produces {@link MapEntryView} items for a {@link CompactHashMap}.
 */
public final class ItemFactoryWrapper extends BaseItemFactory {
    public final CompactHashMap source;

    public ItemFactoryWrapper(CompactHashMap base) {
        super(base);
        this.source = base;
    }

    @Override
    public final Object createItem(final int index) {
        // Each call creates a new view on the source map at the given index.
        return new MapEntryView(this.source, index);
    }
}
