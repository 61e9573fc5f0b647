package app.core;

/**
 * Joins a type name and a key name. The three shared formatters are created once, when the class
 * loads.
 */
public abstract class NameFormatter {
    public static final SimpleNameFormatter SIMPLE = new SimpleNameFormatter();
    public static final PrefixedNameFormatter PREFIXED = new PrefixedNameFormatter();
    public static final SuffixedNameFormatter SUFFIXED = new SuffixedNameFormatter();

    /**
     * Combines the two given strings into one.
     *
     * @return the combined string.
     */
    public abstract String combine(String typeName, String keyName);

}
