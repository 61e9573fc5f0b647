/*
 * Stores a configuration message as plain fields plus a bit mask recording which optional fields
 * are set. Static helpers change a given instance, setting or clearing a field's bit together with
 * its value. One shared default instance supplies default values, creates builders and is
 * registered when the class loads. dynamicMethod answers generic requests by index: the
 * initialization state, a schema description, new instances, builders, the default instance and a
 * lazily created shared parser.
 */
package app.core;

import java.util.ArrayList;

public final class MessageConfig extends AbstractMessageBase implements
        ConfigurableTask {
    /**
     * Created on first request in dynamicMethod. It is volatile so other threads see the instance
     * once the double-checked lock publishes it.
     */
    private static volatile Parser PARSER;
    private static final MessageConfig DEFAULT_INSTANCE = new MessageConfig();
    private ConfigReference reference_;
    private ConfigStore store_;
    private ConfigContext context_;
    private ConfigSection section_;
    private int flags_;
    private long stamp_;
    private ConfigContainer container_;
    private ConfigLegal legal_;
    private int bitField_;
    private int version_;
    private int mode_;
    private ConfigHeader header_;
    private ConfigFooter footer_;
    private boolean canModify_;
    private boolean required_;
    private boolean verbose_;
    private ConfigExtra extra_;
    private boolean active_;
    /**
     * Starts at 2. Case 1 of dynamicMethod overwrites it with 0 or 1.
     */
    private byte initializedState = 2;
    private String title_ = "";
    private String subtitle_ = "";
    private String label_ = "";
    private InterfaceCallback items_;
    /**
     * Every repeated field starts out sharing one list instance. This is why each add helper
     * replaces a list that is not mutable with a copy before changing it.
     */
    private InterfaceCallback samples_ = items_ = ArrayMessageList.EMPTY_LIST;
    private String description_ = "";
    private InterfaceCallback suggestions_ = samples_;
    private String orderRef_ = "";
    private ByteInput imageData_ = ByteInput.STATIC_EMPTY_BUFFER;
    private String filterId_ = "";
    private InterfaceCallback primaryIds_ = suggestions_;
    private InterfaceCallback secondaryIds_ = suggestions_;
    private InterfaceCallback defaults_ = suggestions_;
    private String name_ = "";
    private InterfaceCallback components_ = defaults_;
    private InterfaceCallback modifiers_ = components_;
    private InterfaceCallback options_ = modifiers_;
    private String sourceName_ = "";

    static {
        // Registers the default instance at class load so lookups by class can find it.
        AbstractMessageBase.registerDefaultInstance(MessageConfig.class, DEFAULT_INSTANCE);
    }

    public static void clearDescription(MessageConfig value)
    {
        // Clears bit 0x40 and copies the default instance's description back, undoing
        // setDescription.
        value.bitField_ = (value.bitField_ & ~0x00000040);
        value.description_ = DEFAULT_INSTANCE.description_;
    }

    public static void setDescription(MessageConfig value, String val)
    {
        value.bitField_ |= 0x00000040;
        value.description_ = val;
    }

    public static void setExtra(MessageConfig value, ConfigExtra val)
    {
        value.extra_ = val;
        value.bitField_ |= 0x00002000;
    }

    public static void setHeader(MessageConfig value, ConfigHeader val)
    {
        value.header_ = val;
        value.bitField_ |= 0x00000020;
    }

    public static void setSubtitle(MessageConfig value, String val)
    {
        // getClass() throws a NullPointerException for a null subtitle before the bit is set.
        val.getClass();
        value.bitField_ |= 0x00000008;
        value.subtitle_ = val;
    }

    public static void setFooter(MessageConfig value, ConfigFooter val)
    {
        value.footer_ = val;
        value.bitField_ |= 0x00000080;
    }

    public static void setTitle(MessageConfig value, String val)
    {
        val.getClass();
        value.bitField_ |= 0x00000004;
        value.title_ = val;
    }

    public static void setVersion(MessageConfig value, int val)
    {
        value.bitField_ |= 0x00000001;
        // Stores one less than the argument, so setVersion(x, 3) keeps 2 in version_.
        value.version_ = val - 1;
    }

    public static MessageConfigBuilder newBuilder()
    {
        return (MessageConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addAllPrimaryIds(MessageConfig value, ArrayList values)
    {
        InterfaceCallback temp = value.primaryIds_;
        // A list that is not mutable is replaced by a copy with twice its current size as
        // capacity. A list that is already mutable is appended to in place.
        if (!temp.isMutable()) {
            int size = temp.size();
            value.primaryIds_ = temp.copyWithCapacity(size * 2);
        }
        MessageListUtils.addAll(values, value.primaryIds_);
    }

    public static void addAllSecondaryIds(MessageConfig value, ArrayList values)
    {
        InterfaceCallback temp = value.secondaryIds_;
        if (!temp.isMutable()) {
            int size = temp.size();
            value.secondaryIds_ = temp.copyWithCapacity(size * 2);
        }
        MessageListUtils.addAll(values, value.secondaryIds_);
    }

    public static void addItem(MessageConfig value, ConfigItem val)
    {
        InterfaceCallback temp = value.items_;
        if (!temp.isMutable()) {
            int size = temp.size();
            value.items_ = temp.copyWithCapacity(size * 2);
        }
        value.items_.add(val);
    }

    // Dispatches the generic message operations selected by the method index.
    @Override
    public final Object dynamicMethod(int i, AbstractMessageBase obj) {
        // The raw argument is first mapped to a method index.
        switch (StringUtils3.toMethodIndex(i)) {
            case 0:
                return initializedState;
            case 1:
                // Records 1 when an object is passed and 0 for null.
                initializedState = obj == null ? (byte) 0 : (byte) 1;
                return null;
            case 2: {
                // Field descriptors passed along with the default instance to build the schema
                // information.
                Object[] obj2 = {"", "", "", "", "", ConfigItem.class, "", "", "", "", "",
                        "", SampleKind.VERIFIER, "", ContentKind.VERIFIER, "", "", "", "", "", ConfigSuggestion.class, "", "",
                        "", "", "", "", "", ConfigComponent.class, "", "", "", "", ConfigOption.class, "",
                        "", ModifierKind.VERIFIER, "", ConfigDefault.class, "", ConfigEntry.class, "", "", "", ""};
                MessageConfig defaultInstance = MessageConfig.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance,
                        "",
                        obj2);
            }
            case 3:
                return new MessageConfig();
            case 4:
                return new MessageConfigBuilder(MessageConfig.DEFAULT_INSTANCE);
            case 5:
                return MessageConfig.DEFAULT_INSTANCE;
            case 6: {
                Parser parser = MessageConfig.PARSER;
                // The lock is taken only while no parser exists. The second read inside it keeps
                // two threads from each installing a parser.
                if (parser == null) {
                    Parser localParser;
                    synchronized (MessageConfig.class) {
                        localParser = MessageConfig.PARSER;
                        if (localParser == null) {
                            localParser = new LazyParser();
                            MessageConfig.PARSER = localParser;
                        }
                    }
                    return localParser;
                }
                return parser;
            }
            default:
                // throw null raises a NullPointerException for any other method index.
                throw null;
        }
    }

    public final String getDescription()
    {
        return description_;
    }

    public final String getTitle()
    {
        return title_;
    }

    public final InterfaceCallback getItems()
    {
        return items_;
    }
}
