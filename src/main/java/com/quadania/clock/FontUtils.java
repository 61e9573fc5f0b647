/*
 * Answers the font and widget questions of the settings screens. A LayoutInfo is measured once and
 * kept in a static field. init fills it only when it is empty, refreshLayouts always replaces it,
 * and getLayoutInfo calls init first so callers get a result. getRestrictedFonts tries each font
 * file named in ClockLayouts.fontStyles through FontLoader. The widget checks count the placed
 * instances of the four providers through AppWidgetManager.
 */
package com.quadania.clock;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateFormat;

import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProvider;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderBig;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderTall;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderWide;

import java.util.ArrayList;
import java.util.Map;

/**
 * What the device's fonts allow: the system font families the time font list offers, whether the
 * system clock font differs from the app's, and which of the app's fonts the system refuses.
 */
public final class FontUtils {

    public static final int FLAG_SST_REGULAR = 1;
    public static final int FLAG_SST_BASE = 2;
    public static final int FLAG_SST_ULTRALIGHT = 4;
    public static final int FLAG_SST_LIGHT = 8;

    /** Compares the system clock font (what a TextClock shows) with the app's default time font. */
    public static final class LayoutInfo {
        public boolean error;
        public boolean fontsShouldDiffer;
    }

    /** The app's fonts the system cannot load. */
    public static final class RestrictedFonts {
        public boolean unrestricted = true;
        public String names = "";
    }

    /**
     * Only replaced as a whole object, never changed in place, so a caller holding an older result
     * keeps a consistent one.
     */
    static LayoutInfo layoutInfo;

    /** Measures the fonts once, when the settings open. */
    public static void init(Context context) {
        if (layoutInfo == null) {
            refreshLayouts(context);
        }
    }

    /** Measures the fonts again, e.g. after the settings were reset. */
    public static void refreshLayouts(Context context) {
        LayoutInfo info = new LayoutInfo();
        try {
            Paint system = new Paint();
            system.setTypeface(Typeface.DEFAULT);
            Paint app = new Paint();
            app.setTypeface(FontLoader.load(context, "Xperia.ttf"));
            // Only the widths of the digits and the colon are compared, so two faces with equal
            // widths count as the same. If Xperia.ttf failed to load, FontLoader returns
            // Typeface.DEFAULT, the widths match, and the result is false.
            info.fontsShouldDiffer = system.measureText("0123456789:") != app.measureText("0123456789:");
        } catch (Exception e) {
            // On error fontsShouldDiffer stays false.
            info.error = true;
        }
        layoutInfo = info;
    }

    public static LayoutInfo getLayoutInfo(Context context) {
        init(context);
        return layoutInfo;
    }

    /** The clock is drawn by the app (display method "0") rather than by a system TextClock. */
    public static boolean usesCustomLayout(Context context) {
        return ClockLayouts.isTimeFontEnabled(context);
    }

    /** Whether the display method depends on the time font; if so it is checked again on resume. */
    public static boolean isLayoutEnabled(Context context, boolean byDisplayMethod) {
        // With byDisplayMethod false the answer is always true; with true it follows
        // ClockLayouts.isTimeFontEnabled.
        return !byDisplayMethod || ClockLayouts.isTimeFontEnabled(context);
    }

    /** A system TextClock shows AM/PM only with a 12-hour format. */
    public static boolean isAmpmSupported(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    /** From Android 8 the per-minute redraw of the drawn clock can be held back by the system. */
    public static boolean isPlatformAffected(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** The drawn clock is in use, so it needs the keep-alive that the warning asks for. */
    public static boolean isPatchDue(Context context) {
        return ClockLayouts.isTimeFontEnabled(context);
    }

    public static RestrictedFonts getRestrictedFonts(Context context) {
        RestrictedFonts result = new RestrictedFonts();
        ArrayList<String> names = new ArrayList<>();
        for (Map.Entry<String, ClockLayouts.FontStyle> e : ClockLayouts.fontStyles.entrySet()) {
            String name = e.getKey();
            // Only font files are tried; family names such as "serif" are skipped.
            if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                try {
                    if (FontLoader.load(context, name) == null) {
                        names.add(name);
                    }
                } catch (Exception ex) {
                    names.add(name);
                }
            }
        }
        // Sorting makes the joined text independent of the map's order, e.g. "a.ttf, b.otf".
        java.util.Collections.sort(names);
        result.unrestricted = names.isEmpty();
        result.names = android.text.TextUtils.join(", ", names);
        return result;
    }

    /** Whether the system has the named font family (e.g. "x-sst-light"). */
    public static boolean hasSstFeature(String family) {
        Typeface t = Typeface.create(family, Typeface.NORMAL);
        // Typeface.create gives the default face for an unknown family, so equality with DEFAULT
        // is read as missing. A family that maps to the default face also counts as missing.
        return t != null && !t.equals(Typeface.DEFAULT);
    }

    /** Whether the device has its own system clock font family. */
    public static boolean isSupportedOnDevice(Context context) {
        return hasSstFeature("sst");
    }

    public static boolean hasSmallWidget(Context context) {
        return countWidgets(context, DigitalClockWidgetProvider.class) > 0;
    }

    /** Any clock widget is placed, so the display method choice matters. */
    public static boolean needsDisplayMethodWarning(Context context) {
        // Sums all four provider types, so a single widget of any size is enough for true.
        return countWidgets(context, DigitalClockWidgetProvider.class) + countWidgets(context, DigitalClockWidgetProviderBig.class)
                + countWidgets(context, DigitalClockWidgetProviderTall.class) + countWidgets(context, DigitalClockWidgetProviderWide.class) > 0;
    }

    static int countWidgets(Context context, Class<?> provider) {
        try {
            // Any failure counts as zero placed widgets, so the callers above return false instead
            // of throwing.
            return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider)).length;
        } catch (Exception e) {
            return 0;
        }
    }
}
