/*
 * Message class for an ad request that keeps one shared default instance, registered with x19 when
 * the class loads, and a parser that is built only when first asked for. Static setters write a
 * field on a given instance and mark it in bitField0_. Getters such as getAdSettings fall back to
 * a default when a field is unset. The ՙ method answers the base class's requests by number,
 * returning one of: a constant byte, a descriptor listing the fields with enum verifiers and
 * element classes, a new instance, a new builder, the default instance, or the parser.
 */
package app.core;

public final class AdsRequestProto extends x19<AdsRequestProto, AdsRequestBuilder> implements ConfigurableTask {

    public static final int FIELD_10 = 10;
    public static final int FIELD_11 = 11;
    public static final int FIELD_12 = 12;
    public static final int FIELD_13 = 13;
    public static final int FIELD_14 = 14;
    public static final int FIELD_15 = 15;
    public static final int FIELD_16 = 16;
    public static final int FIELD_17 = 17;
    public static final int FIELD_7 = 7;
    public static final int FIELD_8 = 8;
    public static final int FIELD_9 = 9;
    private static final AdsRequestProto DEFAULT_INSTANCE;
    private static volatile q39<AdsRequestProto> PARSER;
    private int adInitiatorValue_;
    private AdSettingsProto adSettings_;
    private DeviceInfoProto deviceInfo_;
    private NetworkInfoProto networkInfo_;
    private UserInfoProto userInfo_;
    /**
     * Presence bits for set fields: setInitiator sets bit 1 and setAdSettings sets bit 8.
     */
    private int bitField0_;
    private ExtrasData extras_;
    /**
     * Starts at 1000 on every new instance, including the default instance.
     */
    private int timeoutMs_ = 1000;
    private RequestInfoProto requestInfo_;
    private MessageList<SignalProto> signals_ = ArrayMessageList.EMPTY;
    /**
     * Starts as the same empty list object as signals_, cast to the element type, so both lists
     * begin empty.
     */
    private MessageList<AdInfoProto> adInfos_ = (MessageList<AdInfoProto>) (MessageList) signals_;
    private PlacementData placement_;

    static {
        AdsRequestProto instance = new AdsRequestProto();
        DEFAULT_INSTANCE = instance;
        x19.ˑ(AdsRequestProto.class, instance);
    }

    public static AdsRequestProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setInitiator(AdsRequestProto adsRequestProto, AdInitiator adInitiator) {
        // getClass() throws NullPointerException when the target is null, before any field is
        // written.
        adsRequestProto.getClass();
        adsRequestProto.adInitiatorValue_ = adInitiator.value;
        adsRequestProto.bitField0_ |= 1;
    }

    public static void setAdSettings(AdsRequestProto adsRequestProto, AdSettingsProto adSettings) {
        adsRequestProto.getClass();
        adsRequestProto.adSettings_ = adSettings;
        adsRequestProto.bitField0_ |= 8;
    }

    @Override
    public final Object ՙ(int i, x19 message) {
        // The request number is first mapped through StringUtils3.ordinal; mapped values other
        // than 0, 2, 3, 4, 5 and 6 end in throw null, which raises NullPointerException.
        int m = StringUtils3.ordinal(i);
        if (m != 0) {
            if (m == 2) {
                AdInitiator initiator = AdInitiator.AD_INITIATER_UNSPECIFIED;
                FlagValue flag = FlagValue.ENUM_FALSE;
                return new u39(DEFAULT_INSTANCE, "", new Object[]{"", "", AdInitiatorVerifier.INSTANCE, "", FlagValueVerifier.INSTANCE, "", "", "", SignalProto.class, "", "", "", "", "", "", AdInfoProto.class});
            } else if (m == 3) {
                return new AdsRequestProto();
            } else {
                if (m == 4) {
                    return new AdsRequestBuilder();
                }
                if (m == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (m != 6) {
                    throw null;
                }
                // Double-checked locking: once the parser exists, the volatile read skips the
                // class lock, and the second read inside the lock keeps two threads from each
                // creating one.
                q39<AdsRequestProto> parser = PARSER;
                if (parser == null) {
                    synchronized (AdsRequestProto.class) {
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

    public static AdsRequestProto defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final AdSettingsProto getAdSettings() {
        AdSettingsProto adSettings = this.adSettings_;
        // An unset field reads as AdSettingsProto.defaultInstance() rather than null, so callers
        // need no null check.
        return adSettings == null ? AdSettingsProto.defaultInstance() : adSettings;
    }
}
