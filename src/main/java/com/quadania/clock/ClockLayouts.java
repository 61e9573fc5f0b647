/*
 * Decides how a widget shows the time. getFontStyle resolves the stored font name through
 * fontStyles to a FontStyle. Each TextClock style is then turned into a text appearance
 * (getFontId), a font family (getFontFamily), a pattern (getTimePattern) and a size
 * (getTimeTextSize). applyTimeFont and applySeconds write these into a widget's RemoteViews, while
 * applyLayout does the same on an inflated preview. The layout getters only choose between
 * shadowed and shadowless variants per widget shape, and the weather helpers pad the wide widget's
 * weather block to line up with the digits.
 */
package com.quadania.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextClock;

import com.quadania.ui.TimeFontPreference;
import com.sonyericsson.digitalclockwidget2.DateFormatHelper;
import com.sonyericsson.digitalclockwidget2.R;

import java.util.HashMap;

/**
 * Widget layouts by time font. MORTAL is the clock drawn into a bitmap by ClockRenderer, which the
 * service redraws every minute; the other styles show the time in a TextClock, which the launcher
 * keeps current by itself. The display method setting "widgetDisplayMethod" picks the bitmap
 * clock ("0", the default) or the TextClock ("1").
 */
public final class ClockLayouts {

    /**
     * The order matters. MORTAL must stay first, because the static block maps name i to constant
     * i + 1 and getFontId's default branch indexes regularStyles by ordinal - 1.
     */
    public enum FontStyle {
        MORTAL,
        XPERIA, XPERIA_BOLD, ROBOTO_THIN, ROBOTO_LIGHT,
        OPEN_SANS_LIGHT, TUFFY, BEBAS_NEUE, QUICKSAND, LEAFY, SOPHIA, BETTY, BLACK_BETTY, CUTEPUNK,
        NICKAINLEY, CLOCK3, CLOCK4, CLOCK5, CLOCK6,
        PREMIUM1, PREMIUM2, PREMIUM3, PREMIUM4, PREMIUM5, PREMIUM6, PREMIUM7, PREMIUM8, PREMIUM9,
        PREMIUM10, PREMIUM11, PREMIUM12, GRENADIER, BODONITOWN, ANONYMOUS_PRO, CUPRUM, CINZEL, CANTER,
        MONTSERRAT, CHEQUE_BLACK, CHEQUE_REGULAR, MOM_HALFBLACK, MOM_OUTLINE, BRUX, PARALINES,
        ROBOTO_REGULAR, ROBOTO_CONDENSED,
        SANS_SERIF, SANS_SERIF_LIGHT, SANS_SERIF_THIN, SANS_SERIF_MEDIUM, SANS_SERIF_BLACK,
        SANS_SERIF_CONDENSED, SANS_SERIF_CONDENSED_LIGHT, SERIF, MONOSPACE, SERIF_MONOSPACE, CASUAL,
        CURSIVE, SANS_SERIF_SMALLCAPS, SST, SST_LIGHT,
        SST_ULTRALIGHT, NOTO_SERIF, DROID_SANS_MONO, CUTIVE_MONO, COMING_SOON, DANCING_SCRIPT,
        CARROIS_GOTHIC_SC, SOURCE_SANS_PRO, MI_CLOCK, MI_CLOCK_THIN, MI_CLOCK_MONO, CLOCK2021,
        CLOCK2021_FIXED, CLOCK2019
    }

    /**
     * WIDE has no case in getTimeTextSize, so it gets the SMALL size.
     */
    public enum WidgetSize {
        SMALL, BIG, WIDE, TALL
    }

    /** Widget id of the wide widget being rendered with a time font. */
    public static int currentWidgetId = 0;

    /**
     * Keyed by the stored timeFont text: file names for bundled fonts and bare family names for
     * system ones. Any other name resolves to MORTAL.
     */
    public static final HashMap<String, FontStyle> fontStyles = new HashMap<>();

    static {
        // Names are matched to constants by position, so a new font goes into this array and into
        // FontStyle at the same place. More names than there are styles after MORTAL would throw
        // ArrayIndexOutOfBoundsException here.
        String[] names = {"Xperia.ttf", "XperiaBold.ttf", "RobotoThin.ttf", "RobotoLight.ttf",
                "OpenSans-Light.ttf", "Tuffy.otf", "BebasNeue.otf", "Quicksand.ttf", "Leafy.otf", "Sophia.ttf",
                "Betty.otf", "BlackBetty.otf", "Cutepunk.otf", "NickainleyNormal.otf", "Clock3.ttf", "Clock4.ttf",
                "Clock5.ttf", "Clock6.ttf", "Premium1.ttf", "Premium2.ttf", "Premium3.ttf", "Premium4.ttf",
                "Premium5.ttf", "Premium6.ttf", "Premium7.ttf", "Premium8.ttf", "Premium9.ttf", "Premium10.ttf",
                "Premium11.ttf", "Premium12.ttf", "GrenadierNF.ttf", "Bodonitown.ttf", "Anonymous_Pro.ttf",
                "Cuprum.ttf", "Cinzel.otf", "Canter.otf", "Montserrat.otf", "ChequeBlack.otf",
                "ChequeRegular.otf", "MomHalfblack.ttf", "MomOutline.ttf", "BRUX-Regular.ttf",
                "ParalinesRegular.ttf", "RobotoRegular.ttf", "RobotoCondensed.ttf",
                "sans-serif", "sans-serif-light", "sans-serif-thin", "sans-serif-medium", "sans-serif-black",
                "sans-serif-condensed", "sans-serif-condensed-light", "serif", "monospace", "serif-monospace",
                "casual", "cursive", "sans-serif-smallcaps", "sst", "sst-light",
                "sst-ultralight", "NotoSerif.ttf", "DroidSansMono.ttf", "CutiveMono.ttf", "ComingSoon.ttf",
                "DancingScript.ttf", "CarroisGothicSC.ttf", "SourceSansPro.ttf", "MiClock.ttf",
                "MiClockThin.ttf", "MiClockMono.ttf", "Clock2021.ttf", "Clock2021_Fixed.ttf",
                "Clock2019L-RM.ttf"};
        FontStyle[] styles = FontStyle.values();
        for (int i = 0; i < names.length; i++) {
            // Example: names[0] maps to styles[1], the constant after MORTAL; MORTAL itself gets
            // no name.
            fontStyles.put(names[i], styles[i + 1]);
        }
    }

    /** True while the clock is drawn into a bitmap (display method "0"). */
    public static boolean isTimeFontEnabled(Context context) {
        // An absent setting reads as "0", so a fresh install uses the bitmap clock.
        return "0".equals(context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                Context.MODE_PRIVATE).getString("widgetDisplayMethod", "0"));
    }

    /**
     * The style the widget shows fontName in. With byDisplayMethod the bitmap display method gives
     * MORTAL whatever the font; a font without a TextClock style (a custom file) is always MORTAL.
     */
    public static FontStyle getFontStyle(String fontName, Context context, Boolean byDisplayMethod) {
        // Boolean.TRUE.equals lets a null byDisplayMethod act as false. Example: with the bitmap
        // method and byDisplayMethod true, any font gives MORTAL. With method "1", "serif" gives
        // SERIF and an unlisted "MyFont.ttf" gives MORTAL.
        if (Boolean.TRUE.equals(byDisplayMethod) && isTimeFontEnabled(context)) {
            return FontStyle.MORTAL;
        }
        // A null name skips the lookup and falls to MORTAL.
        FontStyle style = fontName == null ? null : fontStyles.get(fontName);
        return style == null ? FontStyle.MORTAL : style;
    }

    public static FontStyle loadFontStyle(String fontName, Context context, Boolean byDisplayMethod) {
        return getFontStyle(fontName, context, byDisplayMethod);
    }

    /**
     * Text appearance of a TextClock style, 0 for MORTAL: the font picker's style of the font, whose
     * fontFamily the TextClock draws in (see getFontFamily).
     */
    public static int getFontId(FontStyle style) {
        // A null style throws NullPointerException at the switch. Pairs such as ROBOTO_REGULAR and
        // SANS_SERIF share a text appearance, so the bundled file and the system family draw
        // alike.
        switch (style) {
            case MORTAL:
                return 0;
            case ROBOTO_REGULAR:
            case SANS_SERIF:
                return R.style.TimeFormat_SansSerif;
            case SANS_SERIF_LIGHT:
                return R.style.TimeFormat_SansSerifLight;
            case SANS_SERIF_THIN:
                return R.style.TimeFormat_SansSerifThin;
            case ROBOTO_CONDENSED:
            case SANS_SERIF_CONDENSED:
                return R.style.TimeFormatNS_RobotoCondensed;
            case NOTO_SERIF:
            case SERIF:
                return R.style.TimeFormatNS_NotoSerif;
            case DROID_SANS_MONO:
            case MONOSPACE:
                return R.style.TimeFormatNS_DroidSansMono;
            case CUTIVE_MONO:
            case SERIF_MONOSPACE:
                return R.style.TimeFormatNS_CutiveMono;
            case COMING_SOON:
            case CASUAL:
                return R.style.TimeFormatNS_ComingSoon;
            case DANCING_SCRIPT:
            case CURSIVE:
                return R.style.TimeFormatNS_DancingScript;
            case CARROIS_GOTHIC_SC:
            case SANS_SERIF_SMALLCAPS:
                return R.style.TimeFormatNS_CarroisGothicSC;
            case SOURCE_SANS_PRO:
                return R.style.TimeFormatNS_SourceSansPro;
            case MI_CLOCK:
                return R.style.TimeFormatNS_Xiaomi_MiClock;
            case MI_CLOCK_THIN:
                return R.style.TimeFormatNS_Xiaomi_MiClockThin;
            case MI_CLOCK_MONO:
                return R.style.TimeFormatNS_Xiaomi_MiClockMono;
            case CLOCK2021:
                return R.style.TimeFormatNS_Samsung_Clock2021;
            case CLOCK2021_FIXED:
                return R.style.TimeFormatNS_Samsung_Clock2021Fixed;
            case CLOCK2019:
                return R.style.TimeFormatNS_Samsung_Clock2019LRM;
            case SANS_SERIF_MEDIUM:
            case SANS_SERIF_BLACK:
            case SANS_SERIF_CONDENSED_LIGHT:
            case SST:
            case SST_LIGHT:
            case SST_ULTRALIGHT:
                return R.style.TimeFormat_Sans;
            // Example: ordinal 1 reads regularStyles[0], and TUFFY, ordinal 6, reads
            // regularStyles[5]. Any constant whose index passes the array's end throws
            // ArrayIndexOutOfBoundsException.
            default:
                // XPERIA to PARALINES: the bundled fonts, in the order of the picker's styles
                return TimeFontPreference.FontStyleIds.regularStyles[style.ordinal() - 1];
        }
    }

    /**
     * The font family a TextClock draws fontName in: a system family ("serif", "monospace" ...) is
     * its own name; a font file takes the fontFamily of its style.
     */
    public static String getFontFamily(Context context, String fontName, FontStyle style) {
        // fontName must not be null. A name without a dot counts as a system family:
        // "sans-serif-light" comes back as it is, while "Tuffy.otf" takes the fontFamily of the
        // TUFFY text appearance.
        if (fontName.indexOf('.') < 0) {
            return fontName;
        }
        // Only android:fontFamily is read; a style that does not define it gives null.
        TypedArray a = context.obtainStyledAttributes(getFontId(style), new int[] {android.R.attr.fontFamily});
        String family = a.getString(0);
        // The value is read before recycle, since a TypedArray must not be used once it is
        // recycled.
        a.recycle();
        return family;
    }

    /** The TextClock format drawn in the given font family. */
    public static CharSequence inFamily(CharSequence format, String family) {
        SpannableString text = new SpannableString(format);
        // The span covers the whole format, from 0 to its length, so every character is drawn in
        // family.
        text.setSpan(new TypefaceSpan(family), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Returns the same id as getFontId.
     */
    public static int getEvrVariant(FontStyle style) {
        return getFontId(style);
    }

    /**
     * The style is ignored: only showTextShadow picks the shadowed layout or the _ns one.
     * getSmallLayout, getTimeFontLayout and getSmallEvrLayout all end here.
     */
    public static int getLayout(FontStyle style, boolean showTextShadow) {
        return showTextShadow ? R.layout.digitalclockwidget_provider : R.layout.digitalclockwidget_provider_ns;
    }

    public static int getSmallLayout(FontStyle style, boolean showTextShadow) {
        return getLayout(style, showTextShadow);
    }

    public static int getTimeFontLayout(FontStyle style, boolean showTextShadow) {
        return getLayout(style, showTextShadow);
    }

    public static int getSmallEvrLayout(FontStyle style, boolean showTextShadow) {
        return getTimeFontLayout(style, showTextShadow);
    }

    /**
     * The same two-way choice for the tall shape, which getTallTimeFontLayout and getTallEvrLayout
     * also reach.
     */
    public static int getTallLayout(FontStyle style, boolean showTextShadow) {
        return showTextShadow ? R.layout.digitalclockwidget_provider_tall : R.layout.digitalclockwidget_provider_tall_ns;
    }

    public static int getTallTimeFontLayout(FontStyle style, boolean showTextShadow) {
        return getTallLayout(style, showTextShadow);
    }

    public static int getTallEvrLayout(FontStyle style, boolean showTextShadow) {
        return getTallTimeFontLayout(style, showTextShadow);
    }

    /**
     * The same choice for the wide shape, which getWideTimeFontLayout and getWideEvrLayout also
     * reach.
     */
    public static int getWideLayout(FontStyle style, boolean showTextShadow) {
        return showTextShadow ? R.layout.digitalclockwidget_provider_wide : R.layout.digitalclockwidget_provider_wide_ns;
    }

    public static int getWideTimeFontLayout(FontStyle style, boolean showTextShadow) {
        return getWideLayout(style, showTextShadow);
    }

    public static int getWideEvrLayout(FontStyle style, boolean showTextShadow) {
        return getWideTimeFontLayout(style, showTextShadow);
    }

    /**
     * One loading layout serves every style.
     */
    public static int getLoadingLayout(FontStyle style) {
        return R.layout.digitalclockwidget_loading;
    }

    /** The flat (dynamic colour) views: the colours come from the layout, not from the settings. */
    public static RemoteViews createFlatViews(boolean tall, boolean wide, boolean showTextShadow, boolean useFont,
            FontStyle style) {
        // tall wins when both tall and wide are set; with neither, the small layout is used.
        int layout = tall ? getTallLayout(style, showTextShadow)
                : (wide ? getWideLayout(style, showTextShadow) : getLayout(style, showTextShadow));
        // The package is given as literal text, so the layout resolves in that package whatever
        // context calls this.
        return new RemoteViews("com.sonyericsson.digitalclockwidget2", layout);
    }

    /** TextClock pattern of the time: hours and minutes, stacked on the tall widget. */
    public static String getTimePattern(SharedPreferences prefs, DateFormatHelper fmt, boolean tall) {
        // Example: 12-hour without a leading zero, not tall, colon on, systemFontsAmpmPos "0" and
        // amPmFormat12 "a" give "a h:mm". 24-hour with a leading zero on the tall widget gives
        // "HH\nmm".
        String hours = fmt.use12Hour ? (fmt.leadingZero ? "hh" : "h") : (fmt.leadingZero ? "HH" : "H");
        // The tall widget stacks hours over minutes and ignores showColon. With showColon false,
        // the other widgets run the digits together.
        String separator = tall ? "\n" : (prefs.getBoolean("showColon", true) ? ":" : "");
        // The default "1" places the marker after the time, so only another stored value puts it
        // in front.
        boolean ampmAfterTime = "1".equals(prefs.getString("systemFontsAmpmPos", "1"));
        // With the marker placed after the time, the date line carries it (see DateFormatHelper).
        String marker = ampmAfterTime || tall || fmt.amPmFormat12.length() == 0 ? "" : fmt.amPmFormat12 + " ";
        return marker + hours + separator + "mm";
    }

    /** Time text size in sp for a widget size, scaled by the time size settings. */
    public static float getTimeTextSize(SharedPreferences prefs, WidgetSize size) {
        // Example: BIG at 100 gives 96 sp, and TALL at 80 gives 51.2 sp. SMALL and WIDE scale 48
        // by twice the setting, so the default 50 gives 48 sp and 75 gives 72 sp.
        switch (size) {
            case BIG:
                return 96f * prefs.getInt("bW_textSizeTime", 100) / 100f;
            case TALL:
                return 64f * prefs.getInt("tW_textSizeTime", 100) / 100f;
            default:
                return 48f * prefs.getInt("sW_textSizeTime", 50) * 2f / 100f;
        }
    }

    /** Shows the time in the TextClock of the layout, in the formatter's zone. */
    public static void applyTimeFont(Context context, String timeFontName, FontStyle style, boolean isSecondary,
            int appWidgetId, RemoteViews rv, SharedPreferences prefs, WidgetSize size, DateFormatHelper fmt,
            int itemPadding, boolean useFlatLayout) {
        // The same pattern goes to both the 12-hour and 24-hour formats, so the device's 24-hour
        // setting does not change it; the hour style comes from fmt through getTimePattern.
        CharSequence pattern = inFamily(getTimePattern(prefs, fmt, size == WidgetSize.TALL),
                getFontFamily(context, timeFontName, style));
        rv.setViewVisibility(R.id.TimeTextView, View.GONE);
        rv.setViewVisibility(R.id.TimeTextClock, View.VISIBLE);
        // setString calls TextClock.setTimeZone by name, so the widget shows the formatter's zone
        // rather than necessarily the device's.
        rv.setString(R.id.TimeTextClock, "setTimeZone", fmt.timeZone);
        rv.setCharSequence(R.id.TimeTextClock, "setFormat12Hour", pattern);
        rv.setCharSequence(R.id.TimeTextClock, "setFormat24Hour", pattern);
        rv.setTextViewTextSize(R.id.TimeTextClock, TypedValue.COMPLEX_UNIT_SP, getTimeTextSize(prefs, size));
        // The flat layout keeps its own colours, so color and textOpacity (default 255) are
        // applied only otherwise.
        if (!useFlatLayout) {
            rv.setTextColor(R.id.TimeTextClock, ClockRenderer.withAlpha(prefs.getInt("color", Color.WHITE),
                    prefs.getInt("textOpacity", 255)));
        }
        // Only the bottom padding is set, to itemPadding pixels.
        rv.setViewPadding(R.id.TimeTextClock, 0, 0, 0, itemPadding);
    }

    /**
     * Seconds on the small and big widgets, as SecondsSettings saves them: a TextClock beside the
     * time (TextClock or bitmap) with the chosen separator and colour, at half the time's size, and
     * aligned with the top, middle or bottom of the time.
     */
    public static void applySeconds(Context context, RemoteViews rv, SharedPreferences prefs, String timeFontName,
            FontStyle style, WidgetSize size, DateFormatHelper fmt, boolean useFlatLayout) {
        if (!prefs.getBoolean("showSeconds", false)) {
            return;
        }
        // The separator index comes from min_sec_separator: "0" gives "ss", "1" (the default)
        // gives ":ss" and "2" gives ".ss". Text that is not a number throws NumberFormatException,
        // and a number above 2 throws ArrayIndexOutOfBoundsException.
        CharSequence pattern = new String[] {"", ":", "."}[Integer.parseInt(prefs.getString("min_sec_separator", "1"))]
                + "ss";
        float timeSize;
        // Both branches give a value that is used as pixels below. The bitmap clock takes
        // ClockRenderer's drawable text scale; the TextClock takes its sp size converted with the
        // display metrics.
        if (style == FontStyle.MORTAL) {
            timeSize = ClockRenderer.getDrawableTextScale(R.drawable.widget_clock_digit_bg, context, prefs,
                    size == WidgetSize.BIG);
        } else {
            pattern = inFamily(pattern, getFontFamily(context, timeFontName, style));
            // Example: 96 sp at a scaled density of 2 is 192 px, so the seconds are drawn at 96
            // px.
            timeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getTimeTextSize(prefs, size),
                    context.getResources().getDisplayMetrics());
        }
        rv.setViewVisibility(R.id.SecondsTextClock, View.VISIBLE);
        rv.setString(R.id.SecondsTextClock, "setTimeZone", fmt.timeZone);
        rv.setCharSequence(R.id.SecondsTextClock, "setFormat12Hour", pattern);
        rv.setCharSequence(R.id.SecondsTextClock, "setFormat24Hour", pattern);
        rv.setTextViewTextSize(R.id.SecondsTextClock, TypedValue.COMPLEX_UNIT_PX, timeSize * 0.5f);
        if (!useFlatLayout) {
            // With useSingleColor on, the seconds take the time's color; otherwise they take
            // colorSec.
            rv.setTextColor(R.id.SecondsTextClock, ClockRenderer.withAlpha(prefs.getInt(
                    prefs.getBoolean("useSingleColor", false) ? "color" : "colorSec", Color.WHITE),
                    prefs.getInt("textOpacity", 255)));
        }
        // The index comes from secondsTimeAlignment: "0" (the default) is top, "1" is middle and
        // "2" is bottom.
        int[] alignments = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
        // Baseline alignment is switched off so that the vertical gravity below decides where the
        // seconds sit.
        rv.setBoolean(R.id.DigitsLayout, "setBaselineAligned", false);
        rv.setInt(R.id.DigitsLayout, "setGravity", Gravity.CENTER_HORIZONTAL
                | alignments[Integer.parseInt(prefs.getString("secondsTimeAlignment", "0"))]);
    }

    /** The preview's form of applyTimeFont, on inflated views. */
    public static void applyLayout(Context context, String timeFontName, FontStyle style, View root,
            SharedPreferences prefs, boolean tall, boolean big, boolean wide, DateFormatHelper fmt, int itemPadding,
            boolean useFlatLayout) {
        TextClock clock = root.findViewById(R.id.TimeTextClock);
        root.findViewById(R.id.TimeTextView).setVisibility(View.GONE);
        // A view tree without the TextClock returns here, with TimeTextView already hidden.
        if (clock == null) {
            return;
        }
        CharSequence pattern = inFamily(getTimePattern(prefs, fmt, tall), getFontFamily(context, timeFontName, style));
        clock.setVisibility(View.VISIBLE);
        clock.setTimeZone(fmt.timeZone);
        clock.setFormat12Hour(pattern);
        clock.setFormat24Hour(pattern);
        // A wide preview gets the SMALL size, the same as getTimeTextSize gives for WIDE.
        clock.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getTimeTextSize(prefs, tall ? WidgetSize.TALL : (big ? WidgetSize.BIG : WidgetSize.SMALL)));
        if (!useFlatLayout) {
            clock.setTextColor(ClockRenderer.withAlpha(prefs.getInt("color", Color.WHITE),
                    prefs.getInt("textOpacity", 255)));
        }
        clock.setPadding(0, 0, 0, itemPadding);
    }

    /**
     * Lines the wide widget's weather up with the clock digits: the top padding is half the digits'
     * height less the given offset (half the digit background), plus extra.
     */
    public static void applyWeatherOffset(Context context, RemoteViews rv, SharedPreferences prefs, int widgetId,
            float digitsHeight, int extra, float offset) {
        // Padding is set on the top only; the other sides are set to 0.
        rv.setViewPadding(R.id.WeatherTempLayout, 0, getWeatherOffset(digitsHeight, extra, offset), 0, 0);
    }

    public static void applyDigitBackground(Context context, View weatherLayout, SharedPreferences prefs,
            float digitsHeight, int extra, float offset) {
        // The search starts from the root view, so weatherLayout may be any view in the tree. A
        // tree without WeatherTempLayout is left unchanged.
        View temp = weatherLayout.getRootView().findViewById(R.id.WeatherTempLayout);
        if (temp != null) {
            temp.setPadding(0, getWeatherOffset(digitsHeight, extra, offset), 0, 0);
        }
    }

    public static int getWeatherOffset(float digitsHeight, int extra, float offset) {
        // Example: digitsHeight 120, offset 20 and extra 8 give round(60 - 20) + 8 = 48.
        // digitsHeight 30 gives -5, which is clamped to 0, so the result is 8.
        return Math.max(0, Math.round(digitsHeight * 0.5f - offset)) + extra;
    }

    /**
     * True while the widget draws the time with a font the system does not have, i.e. as a bitmap:
     * the display method or the font gives MORTAL. Features of the system clock (seconds) need a
     * system font.
     */
    public static boolean hasNonSystemFont(Context context) {
        String timeFont = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                Context.MODE_PRIVATE).getString("timeFont", "Xperia.ttf");
        // With the bitmap method this is true for any font. Otherwise the default timeFont, which
        // is in fontStyles, gives false, while an unlisted file gives true.
        return getFontStyle(timeFont, context, Boolean.TRUE) == FontStyle.MORTAL;
    }

    /** True when the default home screen is Nova Launcher, which does not run the widgets' TextClock seconds. */
    public static boolean isNovaLauncher(Context context) {
        // MATCH_DEFAULT_ONLY resolves only a default home app. With several home apps and none
        // chosen, the system's chooser may resolve instead, and the check is false.
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        return home != null && home.activityInfo != null
                && "com.teslacoilsw.launcher".equals(home.activityInfo.packageName);
    }

    /** Lets a dialog-themed screen take the full width once its content is set. */
    public static void applyDialogTheme(Activity activity) {
        // The height stays wrapped to the content; only the width is widened to the window.
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
