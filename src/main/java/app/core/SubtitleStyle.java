/*
 * Holds subtitle styling attributes, each with a marker meaning "not set": -1 for the int fields,
 * null for object fields, Float.MAX_VALUE for fontSize, and a separate boolean for each color.
 * inheritFrom fills in from a parent style only the attributes still unset here, so values already
 * set on this style win, and a null parent changes nothing.
 */
package app.core;

import android.text.Layout;

public final class SubtitleStyle {

    private static final int UNSPECIFIED = -1;

    public boolean hasBackgroundColor;
    /**
     * Meaningful only while hasBackgroundColor is true.
     */
    public int backgroundColor = 0;

    public int italic = UNSPECIFIED;
    public int bold = UNSPECIFIED;
    public int underline = UNSPECIFIED;
    public int lineThrough = UNSPECIFIED;
    public boolean hasFontColor;
    public int fontColor = 0;
    public RubyText rubyText = null;
    public Layout.Alignment textAlignment = null;
    public Layout.Alignment multiLineAlignment = null;
    /**
     * -1 means no size was given; inheritFrom copies it together with fontSizeValue.
     */
    public int hasFontSize = UNSPECIFIED;
    public float fontSizeValue;
    public String fontFamily = null;
    public String fontId = null;
    public int rubyPosition = UNSPECIFIED;
    public int verticalType = UNSPECIFIED;
    public int windowColorOpacity = UNSPECIFIED;

    /**
     * Float.MAX_VALUE marks an unset size, so a size of exactly Float.MAX_VALUE is still replaced
     * by the parent's.
     */
    public float fontSize = Float.MAX_VALUE;

    public final String getFontId() {
            return fontId;
    }

    public final void inheritFrom(SubtitleStyle parent) {
        if (parent != null) {
            // Colors are inherited only when the parent actually has one, so an unset parent color
            // never turns hasFontColor on.
            if (!hasFontColor && parent.hasFontColor) {
                fontColor = parent.fontColor;
                hasFontColor = true;
            }

            if (underline == UNSPECIFIED) {
                underline = parent.underline;
            }
            if (lineThrough == UNSPECIFIED) {
                lineThrough = parent.lineThrough;
            }
            if (fontFamily == null) {
                fontFamily = parent.fontFamily;
            }
            // For example, bold -1 here and 1 in the parent becomes 1, while bold 0 here stays 0
            // whatever the parent holds.
            if (italic == UNSPECIFIED) {
                italic = parent.italic;
            }
            if (bold == UNSPECIFIED) {
                bold = parent.bold;
            }
            if (verticalType == UNSPECIFIED) {
                verticalType = parent.verticalType;
            }
            if (textAlignment == null) {
                textAlignment = parent.textAlignment;
            }
            if (multiLineAlignment == null) {
                multiLineAlignment = parent.multiLineAlignment;
            }
            if (windowColorOpacity == UNSPECIFIED) {
                windowColorOpacity = parent.windowColorOpacity;
            }
            // fontSizeValue has no unset marker of its own, so it is copied whenever hasFontSize
            // is unset, even when the parent's hasFontSize is -1 too.
            if (hasFontSize == UNSPECIFIED) {
                hasFontSize = parent.hasFontSize;
                fontSizeValue = parent.fontSizeValue;
            }
            if (rubyText == null) {
                rubyText = parent.rubyText;
            }
            if (fontSize == Float.MAX_VALUE) {
                fontSize = parent.fontSize;
            }
            if (!hasBackgroundColor && parent.hasBackgroundColor) {
                backgroundColor = parent.backgroundColor;
                hasBackgroundColor = true;
            }
            // rubyPosition is copied only when the parent's value is set.
            if (rubyPosition == UNSPECIFIED && parent.rubyPosition != UNSPECIFIED) {
                rubyPosition = parent.rubyPosition;
            }
        }
    }

}
