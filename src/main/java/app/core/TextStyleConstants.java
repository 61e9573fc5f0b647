/*
 * Holds text-style lookup data that the static block builds once: a whitespace regex and four
 * FixedSets of keyword values. Instances store only flags.
 */
package app.core;

import java.util.regex.Pattern;

@Deprecated
public final class TextStyleConstants {
  public final int flags;
  public static final Pattern WHITESPACE_PATTERN;
  public static final FixedSet<String> STYLE_VALUES;
  public static final FixedSet<String> SHAPE_VALUES;
  public static final FixedSet<String> FILL_VALUES;
  public static final FixedSet<String> POSITION_VALUES;

  static {
    Pattern pat = Pattern.compile("\\s+");
    WHITESPACE_PATTERN = pat;
    // In every call the leading count equals the number of strings listed after it.
    STYLE_VALUES = FixedSet.create(2, "auto", "none");
    SHAPE_VALUES = FixedSet.create(3, "dot", "sesame", "circle");
    FILL_VALUES = FixedSet.create(2, "filled", "open");
    POSITION_VALUES = FixedSet.create(3, "after", "before", "outside");
  };

  public TextStyleConstants(int flags, int t1, int t2) {
    this.flags = flags;
  }
}
