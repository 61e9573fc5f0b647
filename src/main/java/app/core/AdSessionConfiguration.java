/*
 * Holds the fixed settings of an ad session: creative type, impression type, impression owner,
 * media owner and an isolated flag. The static factory checks how owner and types combine before
 * building an instance, while the public constructor accepts any mix without checks.
 */
package app.core;

/**
 * Ad specific configuration of an ad session.
 */
public final class AdSessionConfiguration {

    public final CreativeType creativeType;

    public final ImpressionType impressionType;

    public final Owner owner;

    public final Owner mediaOwner;

    public final boolean isolated;

    public AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                  Owner owner, Owner mediaOwner,
                                  boolean isolated) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.owner = owner;
        this.mediaOwner = mediaOwner;
        this.isolated = isolated;
    }

    /**
     * Factory method for AdSessionConfiguration.
     *
     * @param creativeType   Creative type.
     * @param impressionType Impression type.
     * @param owner          Impression owner.
     * @param mediaOwner     Media owner.
     * @param isolated       Boolean value for isolated flag.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(
            CreativeType creativeType, ImpressionType impressionType,
            Owner owner, Owner mediaOwner, boolean isolated) {
        // An owner of NONE is refused before any other check, whatever the two types are.
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }

        // A creative type of DEFINED_BY_JAVASCRIPT needs an owner other than NATIVE: for example
        // DEFINED_BY_JAVASCRIPT with NATIVE throws, while the same type passes with any owner that
        // is neither NATIVE nor NONE.
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT
                && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined "
                    + "as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }

        // The impression type follows the same rule with the same message; mediaOwner and isolated
        // are never checked.
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT
                && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined "
                    + "as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }

        return new AdSessionConfiguration(
                creativeType,
                impressionType,
                owner,
                mediaOwner,
                isolated);
    }
}
