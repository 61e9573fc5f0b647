/*
 * Message with a settings object, a count, a status code and a separate status value. It keeps one
 * shared default instance, registered with x19 at class load, and a parser built only when first
 * asked for. Static setters write fields on a given instance, and getters supply defaults for
 * unset or unknown values. ՙ answers the base class's requests by number in the same way as the
 * other message classes here.
 */
package app.core;

public final class StatusProto extends x19 implements ConfigurableTask {

    private static final StatusProto DEFAULT_INSTANCE;

    private static volatile q39 PARSER;

    private int bitField0_;

    private int count_;

    private SerializedKeyData settings_;

    private int statusCode;

    private int statusValue;

    static {
        StatusProto instance = new StatusProto();
        DEFAULT_INSTANCE = instance;
        x19.ˑ(StatusProto.class, instance);
    }

    /**
     * Stores i minus 2, and getStatusNumber maps stored values 0 to 3 back to 2 to 5; for example,
     * 4 is stored as 2 and read back as 4. Input 1 is rejected, and any other input outside 2 to 5
     * reads back as 1.
     */
    public static void setStatusValue(StatusProto statusProto, int i) {
        if (i == 1) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        statusProto.statusValue = i - 2;
    }

    public static StatusProtoBuilder newBuilder() {
        return (StatusProtoBuilder) DEFAULT_INSTANCE.ʿ();
    }

    /**
     * Only this setter marks bitField0_, so hasSettings reports whether settings were given; count
     * and status carry no presence bit.
     */
    public static void setSettings(StatusProto statusProto, SerializedKeyData serializedKeyData) {
        statusProto.settings_ = serializedKeyData;
        statusProto.bitField0_ |= 1;
    }

    public static void setCount(StatusProto statusProto, int i) {
        statusProto.count_ = i;
    }

    public static void setStatus(StatusProto statusProto, yx8 status) {
        statusProto.statusCode = status.zza();
    }

    @Override
    public final Object ՙ(int i, x19 message) {
        int m = StringUtils3.ordinal(i);
        if (m != 0) {
            if (m == 2) {
                return new u39(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            } else if (m == 3) {
                return new StatusProto();
            } else {
                if (m == 4) {
                    return new StatusProtoBuilder(DEFAULT_INSTANCE);
                }
                if (m == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (m != 6) {
                    throw null;
                }
                q39 parser = PARSER;
                if (parser == null) {
                    synchronized (StatusProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        } else {
            return (byte) 1;
        }
    }

    public final int getCount() {
        return this.count_;
    }

    public final SerializedKeyData getSettings() {
        SerializedKeyData serializedKeyData = this.settings_;
        return serializedKeyData == null ? SerializedKeyData.defaultInstance() : serializedKeyData;
    }

    public final yx8 getStatus() {
        yx8 status = yx8.ˎ(this.statusCode);
        // A code with no matching enum constant reads as UNRECOGNIZED instead of null.
        return status == null ? yx8.UNRECOGNIZED : status;
    }

    public final boolean hasSettings() {
        return (this.bitField0_ & 1) != 0;
    }

    public final int getStatusNumber() {
        int i = this.statusValue;
        int i2 = 2;
        if (i != 0) {
            if (i == 1) {
                i2 = 3;
            } else if (i == 2) {
                i2 = 4;
            } else if (i != 3) {
                i2 = 0;
            } else {
                i2 = 5;
            }
        }
        // Stored values outside 0 to 3 reach here with i2 of 0 and are reported as 1.
        if (i2 == 0) {
            return 1;
        }
        return i2;
    }
}
