/*
 * Message class holding a session token string, an expiry time and a bit field. The static
 * initializer registers one shared default instance for the class. The message runtime calls
 * dynamicMethod with an ordinal to ask for a new instance, a builder, the default instance, schema
 * info or the parser.
 */
package app.core;

public final class SessionTokenMessage extends AbstractMessageBase implements MessageOrBuilder {
    /**
     * Volatile so that the double-checked creation below publishes a fully built parser to other
     * threads.
     */
    private static volatile Parser PARSER;
    private static final SessionTokenMessage DEFAULT_INSTANCE = new SessionTokenMessage();
    private int bitField;
    private long expiryTime;
    private String sessionToken = "";

    static {
        AbstractMessageBase.registerDefaultInstance(SessionTokenMessage.class, DEFAULT_INSTANCE);
    }

    // Answers the message runtime's requests, selected by method ordinal.
    @Override
    public final Object dynamicMethod(int methodToInvoke, AbstractMessageBase arg0) {
        switch (MethodIndex.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SessionTokenMessage();
            case 4:
                return new SessionTokenMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // The parser is created lazily. The second null check inside the class lock stops two
            // threads from each installing their own.
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SessionTokenMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
