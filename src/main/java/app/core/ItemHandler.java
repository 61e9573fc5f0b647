package app.core;

public final class ItemHandler extends Lambda implements OneArgFunction {
    public final ItemSink target;

    @Override
    public Object invoke(Object p1) {
        KotlinType type = (KotlinType) p1;

        Preconditions2.checkNotNullParameter(type, "it");
        target.accept(type);
        // Always returns UnitValue.INSTANCE, whatever the sink does with the type.
        return UnitValue.INSTANCE;
    }

    public ItemHandler(ItemSink target) {
        super(1);
        this.target = target;
    }
}
