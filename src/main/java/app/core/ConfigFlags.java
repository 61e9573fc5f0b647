/*
 * Immutable set of access flags plus links to other flag sets, where the constructor's last
 * argument is a bit mask that overrides the passed values. Bits 1 and 2 force read and write on,
 * and bits 4, 8 and 16 force delete, list and execute off. Bit 32 drops parentFlags and bit 64
 * forces inheritFlag on. Bits 128 and 256 copy parentFlags into fallbackFlags and overrideFlags,
 * and bit 512 clears useDefaults.
 */
package app.core;

public final class ConfigFlags {
    public static final ConfigFlags DEFAULT;
    public final boolean allowDelete;
    public final boolean allowExecute;
    public final boolean allowList;
    public final boolean allowRead;
    public final boolean allowWrite;
    public final ConfigFlags fallbackFlags;
    public final boolean inheritFlag;
    public final ConfigFlags overrideFlags;
    public final ConfigFlags parentFlags;
    public final boolean useDefaults;

    static {
        // Mask 1023 sets all ten bits: read and write on, the other three off, inheritFlag on,
        // every link null and useDefaults false.
        ConfigFlags flags = new ConfigFlags(false, false, false, false, false, null, false, null, null, 1023);
        // Mask 988 is 4+8+16+64+128+256+512. DEFAULT therefore has all five permissions false,
        // inheritFlag true and useDefaults false, and its parentFlags, fallbackFlags and
        // overrideFlags all point at the 1023 instance built just above.
        DEFAULT = new ConfigFlags(false, false, false, false, false, flags, false, null, null, 988);
    }

    public ConfigFlags(boolean allowRead, boolean allowWrite, boolean allowDelete, boolean allowList, boolean allowExecute, ConfigFlags parentFlags, boolean inheritFlag, ConfigFlags fallbackFlags, ConfigFlags overrideFlags, int mask) {
        if ((mask & 1) != 0) {
            allowRead = true;
        }
        if ((mask & 2) != 0) {
            allowWrite = true;
        }
        if ((mask & 4) != 0) {
            allowDelete = false;
        }
        if ((mask & 8) != 0) {
            allowList = false;
        }
        if ((mask & 16) != 0) {
            allowExecute = false;
        }
        if ((mask & 32) != 0) {
            parentFlags = null;
        }
        if ((mask & 64) != 0) {
            inheritFlag = true;
        }
        ConfigFlags fallback = (mask & 128) != 0 ? parentFlags : fallbackFlags;
        ConfigFlags override = (mask & 256) != 0 ? parentFlags : overrideFlags;
        boolean defaults = (mask & 512) == 0;
        this.allowRead = allowRead;
        this.allowWrite = allowWrite;
        this.allowDelete = allowDelete;
        this.allowList = allowList;
        this.allowExecute = allowExecute;
        this.parentFlags = parentFlags;
        this.inheritFlag = inheritFlag;
        this.fallbackFlags = fallback;
        this.overrideFlags = override;
        this.useDefaults = defaults;
    }

    public ConfigFlags() {
        this(false, false, false, false, false, null, false, null, null, 1023);
    }
}
