/*
 * Decides through matches whether a cached bitmap can be reused. A null other never matches.
 * fontName is compared with TextUtils.equals, so two null names match while one null name does
 * not.
 */
package com.quadania.clock;

import android.text.TextUtils;

/**
 * Size and font settings a cached clock bitmap was made for. A cached bitmap is reused while the
 * settings match; width and height are the result of the settings and are not compared.
 */
public final class LayoutInfo {
    public int width;
    public int height;
    public int textSize;
    public String fontName;
    public boolean usesAmPm;
    public boolean boldHours;
    public boolean boldMinutes;
    public boolean showColon;
    public boolean amCapital;

    public boolean matches(LayoutInfo other) {
        return other != null
                && textSize == other.textSize
                && TextUtils.equals(fontName, other.fontName)
                && usesAmPm == other.usesAmPm
                && boldHours == other.boldHours
                && boldMinutes == other.boldMinutes
                && showColon == other.showColon
                && amCapital == other.amCapital;
    }
}
