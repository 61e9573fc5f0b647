/*
 * Message type whose dispatch returns, per operation ordinal, a flag byte, a layout, a new
 * instance, a ProtoMessageBBuilder over the default, the registered default instance, or a lazily
 * created shared parser.
 */
package app.core;

public final class ProtoMessageB extends AbstractMessageBase implements ConfigurableTask {
    private static final ProtoMessageB DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField;
    private int count;
    private String name = "";

    static {
        // The default is registered during class initialization, before dispatch can hand it out.
        ProtoMessageB instance = new ProtoMessageB();
        DEFAULT_INSTANCE = instance;
        AbstractMessageBase.registerDefault(ProtoMessageB.class, instance);
    }

    @Override
    public final Object dispatch(int i2, AbstractMessageBase obj) {
        // Only ordinals 0 and 2 through 6 return; every other value reaches throw null and raises
        // NullPointerException.
        switch (MapUtils.ordinalOf(i2)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", EntryVerifier.INSTANCE, ""});
            case 3:
                return new ProtoMessageB();
            case 4:
                return new ProtoMessageBBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily create the shared parser once
                MessageParser cached = parser;
                if (cached == null) {
                    // The volatile field is checked again under the class lock, so concurrent
                    // first calls still end up sharing one LazyParser.
                    synchronized (ProtoMessageB.class) {
                        cached = parser;
                        if (cached == null) {
                            cached = new LazyParser();
                            parser = cached;
                        }
                    }
                }
                return cached;
        }
        throw null;
    }
}
