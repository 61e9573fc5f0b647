/*
 * Message type with one registered default instance. dispatch maps an operation ordinal to a flag
 * byte, a layout, a new instance, an EmptyCallbackImpl over the default, the default itself, or a
 * shared parser built lazily.
 */
package app.core;

public final class ProtoMessageA extends AbstractMessageBase implements ConfigurableTask {
    private static final ProtoMessageA DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField;
    private int count;
    private boolean enabled;
    private int level;

    static {
        // Registration runs in the static initializer, so the default exists before any dispatch
        // call can return it.
        ProtoMessageA instance = new ProtoMessageA();
        DEFAULT_INSTANCE = instance;
        AbstractMessageBase.registerDefault(ProtoMessageA.class, instance);
    }

    @Override
    public final Object dispatch(int i2, AbstractMessageBase obj) {
        // Ordinals 0 and 2 to 6 are handled; any other, including 1, falls through to throw null,
        // which raises NullPointerException.
        switch (MapUtils.ordinalOf(i2)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.INSTANCE, "", "", ValueVerifier.INSTANCE});
            case 3:
                return new ProtoMessageA();
            case 4:
                return new EmptyCallbackImpl(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily create the shared parser once
                MessageParser cached = parser;
                if (cached == null) {
                    // The lock is taken only while parser is still null, and the field is read
                    // again inside the lock so two racing threads install a single LazyParser.
                    synchronized (ProtoMessageA.class) {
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
