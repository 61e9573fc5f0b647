/*
 * Protocol-buffer style message whose dynamicMethod answers the runtime's opcode requests with
 * message info, new instances, builders, the shared default instance and a lazily created parser.
 * The static block registers the default instance for this class.
 */
package app.core;

public final class ConfigMessage extends GeneratedMessage implements ConfigurableTask {

    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    // Field names are resolved reflectively through the message info.
    private int zzc;
    private int zzd;
    private String zze = "";
    private ItemList zzf = ProtoLists.EMPTY;
    private ValueList zzh = EmptyValues.EMPTY;
    private ByteInput zzi = ByteInput.EMPTY;
    private int zzg;
    /**
     * Volatile so that the double-checked creation in dynamicMethod publishes a fully built parser
     * to other threads.
     */
    private static volatile Parser parser;

    static {
        registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
        // MapUtils.toOpcode turns the raw int into a case; any value without a case falls through
        // to the final throw.
        switch (MapUtils.toOpcode(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                // throw null raises NullPointerException.
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", "", ConfigItem.class, ""};
                ConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser result = parser;
                if (result == null) {
                    // The second read under the class lock stops two threads from each creating a
                    // parser.
                    synchronized (ConfigMessage.class) {
                        result = parser;
                        if (result == null) {
                            result = new LazyParser();
                            parser = result;
                        }
                    }
                }
            	return result;
        }
        throw null;
    }

}
