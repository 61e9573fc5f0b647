/*
 * Finds which comma-separated columns of a subtitle Format line are start, end, style and text.
 */
package app.core;
import com.google.android.exoplayer2.util.Assertions;

import android.text.TextUtils;

/** Represents Format line. */
@Deprecated
public final class SsaFormatLine {

  public final int startIndex;
  public final int endIndex;
  public final int styleIndex;
  public final int textIndex;
  public final int fieldCount;

  public SsaFormatLine(int startIndex, int endIndex, int styleIndex, int textIndex, int fieldCount) {
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.styleIndex = styleIndex;
    this.textIndex = textIndex;
    this.fieldCount = fieldCount;
  }

  /**
   * Returns parsed Format line or null if it is malformed.
   */
  public static SsaFormatLine parseFormat(String formatLine) {
    // A line without the "Format:" prefix fails this assertion rather than returning null.
    Assertions.checkArgument(formatLine.startsWith("Format:"));
    // "Format:" length is 7
    String[] values = TextUtils.split(formatLine.substring(7), ",");
    int startIndex = -1;
    int endIndex = -1;
    int styleIndex = -1;
    int textIndex = -1;
    int fieldCount = values.length;
    for (int i = 0; i < fieldCount; i++) {
      // Names are trimmed and lower-cased, and a repeated name keeps its last index. For example,
      // "Format: Layer, Start, End, Style, Text" gives start 1, end 2, style 3, text 4 and
      // fieldCount 5.
      switch (AsciiText.toLowerCase(values[i].trim())) {
        case "start":
          startIndex = i;
          break;
        case "end":
          endIndex = i;
          break;
        case "text":
          textIndex = i;
          break;
        case "style":
          styleIndex = i;
          break;
      }
    }
    // Style may stay -1, but a missing start, end or text column makes the line malformed.
    if (startIndex != -1
        && endIndex != -1
        && textIndex != -1) {
      return new SsaFormatLine(startIndex, endIndex, styleIndex, textIndex, fieldCount);
    } else {

      return null;
    }
  }

}
