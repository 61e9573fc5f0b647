/*
 * Protobuf-style message holding a single string value. It has a shared default instance
 * registered when the class loads, a builder and a parser created on first use. dynamicMethod is
 * the single dispatch point through which the message runtime asks for these objects.
 */
package app.core;

public final class CuiPayload extends GeneratedMessage implements ConfigurableTask {
    private static final CuiPayload DEFAULT_INSTANCE;
    private static volatile Parser parser;
    private String value = "";

    static {
        CuiPayload cuiPayload = new CuiPayload();
        DEFAULT_INSTANCE = cuiPayload;
        GeneratedMessage.registerDefaultInstance(CuiPayload.class, cuiPayload);
    }

    public static CuiPayloadBuilder newBuilder() {
        return (CuiPayloadBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CuiPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setValue(CuiPayload cuiPayload, String value) {
        // getClass throws NullPointerException on null, so value is never null.
        value.getClass();
        cuiPayload.value = value;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // Code 0 returns 1, 2 returns the message layout, 3 returns a new instance, 4 a builder, 5
        // the default instance and 6 the parser. Code 1 and unknown codes throw
        // NullPointerException.
        switch (StringUtils3.getMethodNumber(i)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new CuiPayload();
            case 4:
                return new CuiPayloadBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field makes concurrent first calls share
                // a single LazyParser.
                Parser parser2 = parser;
                if (parser2 == null) {
                    synchronized (CuiPayload.class) {
                        parser2 = parser;
                        if (parser2 == null) {
                            parser2 = new LazyParser();
                            parser = parser2;
                        }
                    }
                }
                return parser2;
        }
    }

    public static CuiPayload parseFrom(ByteInput byteInput, ExtensionRegistry extensionRegistry) throws InvalidProtoException {
        return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, byteInput, extensionRegistry);
    }

    public final String getValue() {
        return value;
    }
}
