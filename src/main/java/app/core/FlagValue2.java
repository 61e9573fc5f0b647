/*
 * The constructor is private, so instances come only from the two create methods. defaultValue is
 * therefore always a boxed Boolean or Long, and readers must cast it to match.
 */
package app.core;

/**
 * A named ads feature flag ("gads:...") with the value it takes when nothing configures it.
 */
public final class FlagValue2 {
    public final String name;
    public final Object defaultValue;

    private FlagValue2(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static FlagValue2 create(String name, boolean defaultValue) {
        return new FlagValue2(name, defaultValue);
    }

    public static FlagValue2 create(String name, long defaultValue) {
        return new FlagValue2(name, defaultValue);
    }
}
