/*
 * Message holding a major, minor and patch number, with one shared default instance registered
 * with x19 at class load and a parser built only when first asked for. Each static setter stores
 * its number and sets its presence bit. ՙ answers the base class's requests by number, returning
 * one of: a constant byte, a field descriptor, a new instance, a new builder, the default
 * instance, or the parser.
 */
package app.core;

public final class VersionInfoProto extends x19<VersionInfoProto, VersionInfoBuilder> implements ConfigurableTask {

    public static final int FIELD_MAJOR = 1;

    public static final int FIELD_MINOR = 2;

    public static final int FIELD_PATCH = 3;

    private static final VersionInfoProto DEFAULT_INSTANCE;

    private static volatile q39<VersionInfoProto> PARSER;

    /**
     * Presence bits are 1 for major, 2 for minor and 4 for patch, set by the matching setters even
     * when the value is 0.
     */
    private int bitField0_;

    private int major_;

    private int minor_;

    private int patch_;

    static {
        VersionInfoProto instance = new VersionInfoProto();
        DEFAULT_INSTANCE = instance;
        x19.ˑ(VersionInfoProto.class, instance);
    }

    public static void setMajor(VersionInfoProto versionInfoProto, int i) {
        versionInfoProto.bitField0_ |= 1;
        versionInfoProto.major_ = i;
    }

    public static void setPatch(VersionInfoProto versionInfoProto, int i) {
        versionInfoProto.bitField0_ |= 4;
        versionInfoProto.patch_ = i;
    }

    public static void setMinor(VersionInfoProto versionInfoProto, int i) {
        versionInfoProto.bitField0_ |= 2;
        versionInfoProto.minor_ = i;
    }

    public static VersionInfoBuilder newBuilder() {
        return (VersionInfoBuilder) DEFAULT_INSTANCE.ʿ();
    }

    public static VersionInfoProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object ՙ(int i, x19 message) {
        int m = StringUtils3.ordinal(i);
        if (m != 0) {
            if (m == 2) {
                return new u39(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            } else if (m == 3) {
                return new VersionInfoProto();
            } else {
                if (m == 4) {
                    return new VersionInfoBuilder();
                }
                if (m == 5) {
                    return DEFAULT_INSTANCE;
                }
                // Request numbers that map to anything but 0 or 2 to 6 end in throw null, which
                // raises NullPointerException.
                if (m != 6) {
                    throw null;
                }
                // Double-checked locking on the volatile PARSER keeps one shared parser even when
                // several threads ask for it at once.
                q39<VersionInfoProto> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionInfoProto.class) {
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
}
