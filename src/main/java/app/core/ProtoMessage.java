/*
 * A deprecated generated message type that answers the runtime's requests through one dispatch
 * method. Depending on the request it returns a constant, schema info, a new instance, a builder,
 * the shared default instance or the shared parser. The static initializer creates and registers
 * the default instance when the class loads.
 */
package app.core;

@Deprecated
public final class ProtoMessage extends GeneratedMessage implements ConfigurableTask {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile Parser parser;

    // Field names are resolved reflectively by the message schema.
    private int zzc;
    private int zzd;
    private ProtoMessageA zze;
    private ProtoMessageA zzf;

    @Override
    public final Object dispatchMethod(int what, GeneratedMessage p1) {
        Parser parser;
        // The requested operation is mapped to an index; index 1 and any index without a case go
        // to the default branch.
        switch (StringUtils3.toIndex(what)) {
            case 0:
                return (byte)1;
            case 2:
                return new RawMessageInfo(ProtoMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", Descriptor.VERIFIER, "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder2(ProtoMessage.DEFAULT_INSTANCE);
            case 5:
                return ProtoMessage.DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking: the volatile field is
                // read once without the lock and again inside it, so concurrent first calls create
                // only one LazyParser.
                parser = ProtoMessage.parser;
                if(parser == null) {
                    synchronized(ProtoMessage.class) {
                        parser = ProtoMessage.parser;
                        if(parser == null) {
                            parser = new LazyParser();
                            ProtoMessage.parser = parser;
                        }
                    }
                }

                return parser;
            default:
                throw null;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before registration, so cases 2, 4 and 5 can rely on it
        // once the class has loaded.
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }
}
