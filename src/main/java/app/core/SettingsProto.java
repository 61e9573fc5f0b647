/*
 * Generated-style message with two byte fields, each marked present by a bit in bitField0. One
 * static default instance is created and registered when the class loads, and newBuilder derives
 * builders from it. dynamicMethod handles numbered operations: reading or setting the
 * initialization flag, building message info, creating instances and builders, returning the
 * default and creating a shared parser on first use.
 */
package app.core;

public final class SettingsProto extends GeneratedMessage implements ConfigurableTask {
    private static final SettingsProto DEFAULT_INSTANCE;
    private static volatile Parser parser;
    private int bitField0;
    private ByteInput firstValue = ByteInput.EMPTY;
    private ByteInput secondValue = ByteInput.EMPTY;
    /**
     * Starts at 2. Case 1 of dynamicMethod overwrites it with 0 when given null and with 1
     * otherwise, and case 0 returns it.
     */
    private byte memoizedIsInitialized = 2;

    public static SettingsProtoBuilder newBuilder() {
        return (SettingsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setFirstValue(SettingsProto settingsProto, ByteArrayBytes byteArrayBytes) {
        // Bit 1 marks the first field as set and setSecondValue uses bit 2, so setting both leaves
        // bitField0 at 3.
        settingsProto.bitField0 |= 1;
        settingsProto.firstValue = byteArrayBytes;
    }

    public static void setSecondValue(SettingsProto settingsProto, ByteArrayBytes byteArrayBytes) {
        settingsProto.bitField0 |= 2;
        settingsProto.secondValue = byteArrayBytes;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        boolean z = false;
        // StringUtils3.toIndex first maps the int to an index. Indexes outside 0 to 6 reach the
        // default branch, which throws a NullPointerException.
        switch (StringUtils3.toIndex(i)) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                if (generatedMessage == null) {
                    z = true;
                }
                this.memoizedIsInitialized = z ? (byte) 0 : 1;
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsProto();
            case 4:
                return new SettingsProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser2 = parser;
                if (parser2 != null) {
                    return parser2;
                }
                // Double-checked locking: the volatile field is read again under the class lock,
                // so concurrent callers create at most one parser.
                synchronized (SettingsProto.class) {
                    parser2 = parser;
                    if (parser2 == null) {
                        parser2 = new LazyParser();
                        parser = parser2;
                    }
                }
                return parser2;
            default:
                throw null;
        }
    }

    static {
        // The default instance is built and registered at class load, before newBuilder or
        // dynamicMethod can read it.
        SettingsProto settingsProto = new SettingsProto();
        DEFAULT_INSTANCE = settingsProto;
        GeneratedMessage.registerDefaultInstance(SettingsProto.class, settingsProto);
    }
}
