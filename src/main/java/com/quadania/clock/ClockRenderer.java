/*
 * Builds the bitmaps that show a digital clock in an app widget. A sizing pass (createTimeBitmap,
 * createSecondaryBitmap) reads the shared preferences, loads the typefaces and allocates an empty
 * bitmap sized from a sample time, recording its settings in a LayoutInfo. A drawing pass
 * (drawTimeBitmap, drawStackedTime) fetches that pair through getBitmap and getLayout, rebuilding
 * it when the requested layout does not match, then paints the time into it. Widget id 0 keeps its
 * pairs in instance fields and other ids keep theirs in keyed maps. loadTypefaces sets the
 * typeface fields that every later paint reads, and static helpers measure text to derive widget
 * scale factors.
 */
package com.quadania.clock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextClock;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.DateFormatHelper.AmPmMode;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import app.core.CrashReporter;
import app.core.CrashReporting;
import app.core.ReportingCore;
import app.core.SetKeyTask;
import app.core.StringConcat;

/**
 * Renders the clock face into the various Bitmaps shown by the widget and the
 * app-link buttons.
 */
public final class ClockRenderer {

    // Sample time per font, used to size the clock bitmap.
    public static final HashMap<String, String> sampleTimes = new HashMap<>();

    static {
        // Maps a font file name to the string measured to size the clock bitmap when the AM/PM
        // format is in use. createTimeBitmap ignores this entry for fonts listed in
        // builtinFontNames and for names missing here; in those cases it measures the font's own
        // widest digits instead.
        sampleTimes.put("Xperia.ttf", "00:00");
        sampleTimes.put("XperiaBold.ttf", "00:00");
        sampleTimes.put("Clock3.ttf", "08:58");
        sampleTimes.put("Clock4.ttf", "00:00");
        sampleTimes.put("Clock5.ttf", "03:38");
        sampleTimes.put("Clock6.ttf", "05:58");
        sampleTimes.put("Premium1.ttf", "00:00");
        sampleTimes.put("Premium2.ttf", "38:88");
        sampleTimes.put("Premium3.ttf", "00:00");
        sampleTimes.put("Premium4.ttf", "08:08");
        sampleTimes.put("Premium5.ttf", "00:00");
        sampleTimes.put("Premium6.ttf", "00:00");
        sampleTimes.put("Premium7.ttf", "08:08");
        sampleTimes.put("Premium8.ttf", "00:00");
        sampleTimes.put("Premium9.ttf", "00:00");
    }

    // Fonts whose sample time is derived by measuring their digits instead of
    // being taken from sampleTimes.
    public static final HashSet<String> builtinFontNames = new HashSet<>();

    static {
        // Membership is checked by exact file name. "Custom.otf" is listed separately because the
        // sizing and drawing methods switch "Custom.ttf" to it when the timeFontOTF preference is
        // set.
        builtinFontNames.add("Custom.ttf");
        builtinFontNames.add("Custom.otf");
        builtinFontNames.add("RobotoThin.ttf");
        builtinFontNames.add("RobotoLight.ttf");
        builtinFontNames.add("RobotoRegular.ttf");
        builtinFontNames.add("RobotoCondensed.ttf");
        builtinFontNames.add("NotoSerif.ttf");
        builtinFontNames.add("DroidSansMono.ttf");
        builtinFontNames.add("CutiveMono.ttf");
        builtinFontNames.add("ComingSoon.ttf");
        builtinFontNames.add("DancingScript.ttf");
        builtinFontNames.add("CarroisGothicSC.ttf");
        builtinFontNames.add("SourceSansPro.ttf");
        builtinFontNames.add("MiClock.ttf");
        builtinFontNames.add("MiClockThin.ttf");
        builtinFontNames.add("MiClockMono.ttf");
        builtinFontNames.add("Clock2021.ttf");
        builtinFontNames.add("Clock2021_Fixed.ttf");
        builtinFontNames.add("Clock2019L-RM.ttf");
        builtinFontNames.add("OpenSans-Light.ttf");
        builtinFontNames.add("Tuffy.otf");
        builtinFontNames.add("BebasNeue.otf");
        builtinFontNames.add("Quicksand.ttf");
        builtinFontNames.add("Premium10.ttf");
        builtinFontNames.add("Premium11.ttf");
        builtinFontNames.add("Premium12.ttf");
        builtinFontNames.add("GrenadierNF.ttf");
        builtinFontNames.add("Bodonitown.ttf");
        builtinFontNames.add("Anonymous_Pro.ttf");
        builtinFontNames.add("Cuprum.ttf");
        builtinFontNames.add("Cinzel.otf");
        builtinFontNames.add("Canter.otf");
        builtinFontNames.add("Montserrat.otf");
        builtinFontNames.add("Leafy.otf");
        builtinFontNames.add("Sophia.ttf");
        builtinFontNames.add("Betty.otf");
        builtinFontNames.add("BlackBetty.otf");
        builtinFontNames.add("Cutepunk.otf");
        builtinFontNames.add("CutepunkBold.otf");
        builtinFontNames.add("NickainleyNormal.otf");
        builtinFontNames.add("ChequeBlack.otf");
        builtinFontNames.add("ChequeRegular.otf");
        builtinFontNames.add("MomHalfblack.ttf");
        builtinFontNames.add("MomOutline.ttf");
        builtinFontNames.add("BRUX-Regular.ttf");
        builtinFontNames.add("ParalinesRegular.ttf");
    }

    // Widest digit pair per font name.
    public static final HashMap<String, String> digitPairCache = new HashMap<>(0);
    // Widest AM/PM label per font name.
    public static final HashMap<String, String> amPmCache = new HashMap<>(0);

    /**
     * Cached bitmaps and layouts for widget id 0. The hours pair comes from createTimeBitmap with
     * big true, the minutes pair from createTimeBitmap with big false, and the secondary pair from
     * createSecondaryBitmap for the stacked layout. The draw methods clear and repaint these
     * bitmaps in place, so a returned bitmap is overwritten by the next draw of the same kind.
     */
    public Bitmap hoursBitmap = null;
    public Bitmap minutesBitmap = null;
    public Bitmap secondaryBitmap = null;
    public LayoutInfo hoursLayout;
    public LayoutInfo minutesLayout;
    public LayoutInfo secondaryLayout;
    /**
     * Set by loadTypefaces and read by the paints in every sizing and drawing method. They hold
     * whatever the most recent loadTypefaces call left, and that includes the previous typefaces
     * when a custom font fails to load without bold hours.
     */
    public Typeface hoursTypeface = null;
    public Typeface minutesTypeface = null;

    /**
     * Square bitmaps for the app-link icon slots. drawIcon and getIconBitmap address them by
     * numbers 1 to 5, and any other number uses iconBitmapDefault.
     */
    public Bitmap iconBitmapDefault = null;
    public Bitmap iconBitmapOne = null;
    public Bitmap iconBitmapTwo = null;
    public Bitmap iconBitmapThree = null;
    public Bitmap iconBitmapFour = null;
    public Bitmap iconBitmapFive = null;

    @SuppressLint("UseSparseArrays")
    public ClockRenderer(Context context) {
        // Builds the id-0 hours and minutes bitmaps eagerly. A failure is sent to the crash
        // reporter, and getLayout and getBitmap then fill the fields on demand.
        try {
            loadHoursLayout(context, 0);
            loadMinutesLayout(context, 0);
        } catch (Exception ex) {
            CrashReporter.recordException(ex);
        }
        // The keyed maps are assigned only after the two loads above. This order works because
        // loading with widget id 0 writes only the instance fields and never touches sizedBitmaps
        // or sizedLayouts.
        this.sizedBitmaps = new HashMap<>();
        this.sizedLayouts = new HashMap<>();
    }

    /**
     * Replaces the alpha byte of an ARGB color with opacity, which is expected to be in the range
     * 0 to 255. For example, 0xFFFFFFFF with opacity 128 gives 0x80FFFFFF. With opacity 255 the
     * color is returned as given, so it keeps whatever alpha it already carried.
     */
    public static int withAlpha(int color, int opacity) {
        if (opacity == 255)
            return color;
        return (color & 0x00FFFFFF) | (opacity << 24);
    }

    public static boolean usesAmPmFormat(Context context, SharedPreferences prefs) {
        // timeFormat 1 gives a true default and 0 follows the system 24-hour setting; any other
        // value gives a false default. This choice only supplies the defaults for the two stored
        // flags, and both flags must read true for AM/PM to be used.
        int timeFormat = prefs.getInt("timeFormat", 0);
        boolean defValue = (1 == timeFormat || (0 == timeFormat && !DateFormat.is24HourFormat(context)));
        return prefs.getBoolean("tmft_ampm", defValue)
                && prefs.getBoolean("tmft_ld_z", !defValue);
    }

    /** Line height of a digit run using the paint's current typeface. */
    public static final int getLineHeight(TextPaint paint) {
        // Measures all ten digits plus the colon so the height covers the tallest glyph any time
        // string can contain, then adds 10 percent headroom. For example, bounds 40 px tall give
        // 44.
        Rect bounds = new Rect();
        paint.getTextBounds("0123456789:", 0, 11, bounds);
        return Math.round(bounds.height() * 1.1f);
    }

    public static String getWidestDigitPair(TextPaint paint, String fontName) {
        // The per-font cache is checked first, so each font name is measured once even if later
        // calls pass a paint with a different size or style.
        String cached = digitPairCache.get(fontName);
        if (cached == null) {
            float widestWidth = 0;

            char widest = '0', secondWidest = '0';
            // Scans the digits in order and keeps the first strictly widest one. A new widest
            // digit up to '5' sets both characters of the pair, while a new widest digit above '5'
            // replaces only the second character. For example, if '0' is widest the pair is "00";
            // if '4' and then '8' each beat the previous width, the pair becomes "48".
            for (char c = '0'; c <= '9'; c++) {
                float width = paint.measureText("" + c);
                if (width > widestWidth) {
                    if (c <= '5') {
                        widest = c;
                        secondWidest = widest;
                    } else {
                        widest = c;
                    }
                    widestWidth = width;
                }
            }
            // The pair is cached even if every width measured zero, in which case it stays "00".
            cached = "" + secondWidest + widest;
            digitPairCache.put(fontName, cached);
        }
        return cached;
    }

    public static String getWidestAmPm(String fontName, Typeface typeface) {
        // The cache is keyed by font name only, so a different typeface passed under the same name
        // gets the first answer.
        String cached = amPmCache.get(fontName);
        if (cached == null) {
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTypeface(typeface);
            paint.setColor(Color.WHITE);
            // Measuring uses a fixed 40 px size, and only the winning label is kept, not its
            // width.
            paint.setTextSize(40);
            paint.setShadowLayer(2, 0, 1, Color.BLACK);

            float widestWidth = 0;
            final String[] tokens = new String[] {"AM", "PM", "am", "pm"};

            // Strict comparison means ties keep the earlier label in the order AM, PM, am, pm. If
            // every label measures zero width, the empty string is returned and cached.
            String widestToken = "";
            for (String token : tokens) {
                float len = paint.measureText(token);

                if (len > widestWidth) {
                    widestToken = token;
                    widestWidth = len;
                }
            }
            cached = widestToken;
            amPmCache.put(fontName, cached);
        }
        return cached;
    }

    /** Build a sample time from the widest digits of the paint's typeface. */
    public static final String getSampleTime(TextPaint paint, boolean twoDigitsOnly) {
        // Unlike getWidestDigitPair, this result is not cached; it is recomputed from the paint on
        // every call.
        float widestWidth = 0;
        char widest = '0', secondWidest = '0';
        // secondWidest captures the widest digit among '0' to '2', the digits a two-digit hour can
        // start with, while widest ends as the widest of all ten digits. For example, with '0'
        // widest among '0' to '2' and '8' widest overall, the result is "08:88", or "88" when
        // twoDigitsOnly is set.
        for (char c = '0'; c <= '9'; c++) {
            float width = paint.measureText("" + c);
            if (width > widestWidth) {
                widest = c;
                widestWidth = width;
            }
            if (c == '2')
                secondWidest = widest;
        }

        if (twoDigitsOnly)
            return "" + widest + widest;
        // Both minute positions use the overall widest digit.
        return "" + secondWidest + widest + ':' + widest + widest;
    }

    /**
     * Text size in px derived from a drawable's intrinsic height, scaled by the
     * time-text-size preference.
     */
    public static int getDrawableTextScale(int resourceId, Context context, SharedPreferences pref,
            boolean big) {
        // The small-widget size is stored at half scale, so doubling it turns the default 50 into
        // 100 percent; big widgets use their stored value directly. With default preferences both
        // give a scale of 1.0.
        float sW = pref.getInt("sW_textSizeTime", 50) * 2.0f;
        float bW = pref.getInt("bW_textSizeTime", 100);

        float scale = (big ? bW : sW) / 100f;
        // On Android O and later, a device whose manufacturer or brand is Huawei or Honor gets its
        // text shrunk to 78 percent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (("huawei".equalsIgnoreCase(Build.MANUFACTURER))
                || ("huawei".equalsIgnoreCase(Build.BRAND)) || ("honor".equalsIgnoreCase(Build.BRAND))
                || ("honor".equalsIgnoreCase(Build.MANUFACTURER)))) {
            scale *= 0.78f;
        }

        // The font size follows the intrinsic pixel height of the given drawable, times 2.57 for
        // big widgets or 1.27 otherwise, then times the scale. For example, a 40 px drawable in a
        // big widget at scale 1.0 gives round(102.8) = 103 px.
        float dpi = context.getResources().getDrawable(resourceId).getIntrinsicHeight()
                * (big ? 2.57f : 1.27f);
        return Math.round(dpi * scale);
    }

    /**
     * Measure a TextClock's height, returned with and without the digit line
     * height subtracted.
     */
    @TargetApi(17)
    public static float[] measureClockHeights(Context context, int style, String timeZone, CharSequence format,
            float fontSize) {
        // Returns {height minus digit line height, full height}. Any exception returns {0, 0}, so
        // a failure looks the same as a zero measurement.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            TextClock textView = (TextClock) inflater.inflate(R.layout.measurement__textclock, null);

            // The setTextAppearance(int) overload exists from API 23; earlier versions need the
            // Context overload.
            if (Build.VERSION.SDK_INT >= 23)
                textView.setTextAppearance(style);
            else
                textView.setTextAppearance(context, style);

            // Both the 12-hour and 24-hour formats get the same pattern, so the measurement does
            // not depend on the system time setting.
            textView.setTimeZone(timeZone);
            textView.setFormat12Hour(format);
            textView.setFormat24Hour(format);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

            // Width is capped at the display width with AT_MOST and height is UNSPECIFIED, so the
            // view reports its natural height for text laid out within the screen width.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            textView.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            float height = textView.getMeasuredHeight();

            // A separate paint takes the view's typeface and the same size so that getLineHeight
            // can give the digit height. The difference from the view height is the vertical space
            // the view adds beyond the digits.
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTypeface(textView.getTypeface());
            paint.setColor(Color.WHITE);
            paint.setTextSize(fontSize);
            paint.setShadowLayer(2, 0, 1, Color.BLACK);

            int lineHeight = getLineHeight(paint);

            textView.getMinHeight();

            textView.getMaxHeight();

            textView.getHeight();

            Objects.toString(textView.getText());

            textView.getBaseline();

            float[] heights = {height - lineHeight, height};
            return heights;
        } catch (Exception e) {
            e.printStackTrace();
            return new float[]{0.0f, 0.0f};
        }
    }

    /**
     * Writes the icon as a full-quality PNG named appLinkIcon plus the index into the app's
     * private files directory, replacing any earlier file for that index. Failures are printed and
     * reported rather than thrown.
     */
    public static void saveIcon(Context context, Bitmap icon, int index) {
        try {
            FileOutputStream os = context.openFileOutput("appLinkIcon" + index + ".png", Context.MODE_PRIVATE);
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.recordException(e);
        }
    }

    /**
     * Measure text view pixel height using various styles and fonts
     */
    public static float measureTextHeight(Context context, int style, String text, float fontSize,
            boolean addShadow) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            TextView textView = (TextView) inflater.inflate(R.layout.measurement__textview, null);

            // Style 0 falls back to the sans time-format style. An exception anywhere returns 0.
            if (0 == style) {
                style = R.style.TimeFormat_Sans;
            }

            if (Build.VERSION.SDK_INT >= 23)
                textView.setTextAppearance(style);
            else
                textView.setTextAppearance(context, style);

            // The shadow is set explicitly in both cases, so the measured height does not depend
            // on a shadow left by the applied style.
            if (addShadow)
                textView.setShadowLayer(2, 0, 1, Color.BLACK);
            else
                textView.setShadowLayer(0, 0, 0, 0);

            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            textView.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            float height = textView.getMeasuredHeight();

            Object textViewObj = textView.getText();
            Objects.toString(textViewObj);

            textView.getBaseline();

            return height;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    public static float[] getWidgetDimensions(Context context, Bundle options) {
        // Only the first two slots, width and height in pixels, are ever filled. A null bundle, or
        // a missing or zero option, leaves the slot at 0, and computeLayoutMetrics then skips that
        // scale.
        float[] retval = {0, 0, 0, 0};
        if (options != null) {
            float padding = 0.0f;
            try {
                // padding is the rounded pixel size of 1 dp. It stays 0 if reading the display
                // metrics throws.
                padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
            } catch (Exception ignored) {
            }

            Resources res = context.getResources();
            int orientation = res.getConfiguration().orientation;
            // Portrait uses the minimum width and maximum height the launcher reports; landscape
            // uses the maximum width and minimum height.
            String widthKey = (orientation == Configuration.ORIENTATION_PORTRAIT)
                ? AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH : AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH;
            String heightKey = (orientation == Configuration.ORIENTATION_PORTRAIT)
                ? AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT : AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT;
            // The padding is subtracted from the dp value only when the value is larger, and the
            // result is converted to pixels. For example, at density 3 the padding is 3, so a 200
            // dp width becomes 197 dp, or 591 px.
            float dp = options.getInt(widthKey, 0);
            if (dp > 0.0f)
                retval[0] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp > padding ? dp - padding : dp,
                        res.getDisplayMetrics());
            dp = options.getInt(heightKey, 0);
            if (dp > 0.0f)
                retval[1] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp > padding ? dp - padding : dp,
                        res.getDisplayMetrics());
        }
        return retval;
    }

    /**
     * Tall-widget clock digit font size in px, scaled from its standard value
     * by the user's time-text-size preference.
     */
    public static float getTimeTextSize(Context context, SharedPreferences pref) {
        // The preference defaults to the integer resource, so with no stored value the ratio is 1
        // and the result equals the dimension resource. For example, a 60 px dimension, a default
        // of 100 and a stored 150 give 90 px.
        float defaultSize = context.getResources().getInteger(R.integer.tallWidgetDefaultFontSize);
        float timeTextSize = pref.getInt("tW_textSizeTime", (int) defaultSize);
        return context.getResources().getDimensionPixelSize(R.dimen.hs_vert_clock_digits_size) * timeTextSize
                / defaultSize;
    }

    /**
     * Measure clock text advances using various styles and fonts
     */
    @TargetApi(17)
    public static ClockWidget.TextMetrics computeLayoutMetrics(Context context, int style, int styleBold,
            boolean boldHours, boolean boldMinutes, boolean shadowHours, boolean shadowMinutes, boolean showColon,
            ClockWidget.WidgetConfig config, boolean hasAmPm, boolean boldAmPm, String fontName, float textSizeTime,
            float textSizeMinutes, float textSizeAmPm, float colonWidth, float ampmGap, boolean showAmPm,
            boolean singleTimezoneMode, int widgetId) {
        // Any exception is printed and the metrics built so far are returned, so fields not yet
        // reached keep whatever values a new TextMetrics starts with.
        ClockWidget.TextMetrics retval = new ClockWidget.TextMetrics();

        try {
            // When the AM/PM label is shown, the colon width is added a second time, as ampmWidth,
            // to the side-by-side width sum below.
            float ampmWidth = showAmPm ? colonWidth : 0.0f;

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The display size is both the measuring width limit and the fallback widget size when
            // widgetId is 0.
            int defaultWidth = size.x;
            int defaultHeight = size.y;

            // This paint is used only for getLineHeight. Its typeface is switched to each measured
            // view's typeface before each use.
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSizeTime);
            paint.setShadowLayer(2, 0, 1, Color.BLACK);

            LayoutInflater inflater = LayoutInflater.from(context);
            TextView textViewH = (TextView) inflater.inflate(R.layout.measurement__textview, null);
            textViewH.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeTime);
            if (Build.VERSION.SDK_INT >= 23)
                textViewH.setTextAppearance(boldHours ? styleBold : style);
            else
                textViewH.setTextAppearance(context, boldHours ? styleBold : style);
            // The hours sample is the font's cached widest digit pair, with a trailing colon when
            // boldMinutes is set.
            String widest = getWidestDigitPair(textViewH.getPaint(), fontName);
            textViewH.setText(widest + (boldMinutes ? ":" : ""));
            textViewH.measure(View.MeasureSpec.makeMeasureSpec(defaultWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            float widthOfPaintOne = textViewH.getMeasuredWidth();
            float heightOfPaintOne = textViewH.getMeasuredHeight();
            paint.setTypeface(textViewH.getTypeface());
            float lineHeightHours = getLineHeight(paint);
            textViewH.getMinHeight();
            textViewH.getMaxHeight();
            textViewH.getHeight();
            Objects.toString(textViewH.getText());
            // Trims the view's extra height above and below the digits. The gap between the
            // measured height and the digit line height is divided by 2.10 in single-timezone mode
            // or 2.05 otherwise, floored, and subtracted twice. For example, a 120 px view with an
            // 88 px line height loses 2 × floor(32 / 2.05) = 30 px, leaving 90.
            heightOfPaintOne -= 2 * (int) Math.floor((heightOfPaintOne - lineHeightHours) / (singleTimezoneMode ? 2.10f : 2.05f));

            TextView textViewM = (TextView) inflater.inflate(R.layout.measurement__textview, null);
            textViewM.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMinutes);
            // The minutes view takes the bold style when shadowHours is set, and its text starts
            // with a colon when shadowMinutes is set.
            if (Build.VERSION.SDK_INT >= 23)
                textViewM.setTextAppearance(shadowHours ? styleBold : style);
            else
                textViewM.setTextAppearance(context,
                        shadowHours ? styleBold : style);
            StringBuilder stringSpaced = new StringBuilder();
            stringSpaced.append(shadowMinutes ? ":" : "");
            stringSpaced.append(widest);
            String widthString;
            // With the colon shown, a separator and a second digit pair are appended.
            // config.separatorStyle picks the separator: 0 a colon, 1 a space, 3 two apostrophes,
            // and 2 or any other value nothing. For example, pair "08" with style 0 gives "08:08".
            if (showColon) {
                switch (config.separatorStyle) {
                    case 0:
                        stringSpaced.append(':');
                        break;
                    case 1:
                        stringSpaced.append(' ');
                        break;
                    case 3:
                        stringSpaced.append("''");
                        break;
                    case 2:
                    default:
                        break;
                }
                stringSpaced.append(widest);
            }
            widthString = stringSpaced.toString();

            textViewM.setText(widthString);
            textViewM.measure(View.MeasureSpec.makeMeasureSpec(defaultWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            float widthOfPaintTwo = textViewM.getMeasuredWidth();
            float heightOfPaintTwo = textViewM.getMeasuredHeight();
            paint.setTypeface(textViewM.getTypeface());
            float lineHeightMinutes = getLineHeight(paint);
            textViewM.getMinHeight();
            textViewM.getMaxHeight();
            textViewM.getHeight();
            Objects.toString(textViewM.getText());
            heightOfPaintTwo -= 2 * (int) Math.floor((heightOfPaintTwo - lineHeightMinutes) / (singleTimezoneMode ? 2.10f : 2.05f));

            float widthOfPaintThree = 0.0f;
            // The AM/PM width stays 0 unless showAmPm is set; the label measured is the widest one
            // cached for the font.
            if (showAmPm) {

                TextView textViewS = (TextView) inflater.inflate(R.layout.measurement__textview, null);
                textViewS.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAmPm);
                if (Build.VERSION.SDK_INT >= 23)
                    textViewS.setTextAppearance(boldAmPm ? styleBold : style);
                else
                    textViewS.setTextAppearance(context, boldAmPm ? styleBold : style);
                textViewS.setText(getWidestAmPm(fontName, textViewS.getTypeface()));
                textViewS.measure(View.MeasureSpec.makeMeasureSpec(defaultWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                widthOfPaintThree = textViewS.getMeasuredWidth();
            }

            // A non-zero widgetId replaces the display size with the widget's reported size, which
            // can be 0 in either slot.
            float[] dimensions = {defaultWidth, defaultHeight};
            if (widgetId != 0) {
                AppWidgetManager appWidgetMgr = AppWidgetManager.getInstance(context);
                final Bundle mWidgetOptions = appWidgetMgr.getAppWidgetOptions(widgetId);
                if (mWidgetOptions != null)
                    dimensions = getWidgetDimensions(context, mWidgetOptions);
            }

            // In single-timezone mode hours and minutes stack, so the width scale divides by the
            // wider part and the height scale by both heights together. Otherwise the parts sit
            // side by side: the widget width less ampmGap is divided by the label, hours,
            // colonWidth, minutes and ampmWidth widths, and the height by the taller part. For
            // example, 600 px with no AM/PM, ampmGap 0 and widths 200, 20 and 260 gives a width
            // scale of 1.25.
            if (dimensions[0] > 0.0f) {
                retval.widthScale = (dimensions[0] - ampmGap) / (singleTimezoneMode ? Math
                    .max(widthOfPaintOne, widthOfPaintTwo) : widthOfPaintThree + (widthOfPaintOne
                    + colonWidth + widthOfPaintTwo + ampmWidth));
            }
            // A dimension of 0 leaves its scale unset here.
            if (dimensions[1] > 0.0f) {
                retval.heightScale = dimensions[1] / (singleTimezoneMode ? heightOfPaintOne + heightOfPaintTwo : Math
                   .max(heightOfPaintOne, heightOfPaintTwo));
            }

            // The shrink factor is the smaller scale less 0.07, and it only ever shrinks the text.
            // For example, scales 1.25 and 0.95 give 0.88, so a 100 px minutes size is measured at
            // 88 px; a factor of 1.0 or more keeps the original size.
            if (showColon && !hasAmPm) {
                // Width of the minutes text at the size it is shrunk to when it does not fit
                float cropScale = Math.min(retval.widthScale, retval.heightScale);
                cropScale -= 0.07f;
                float croppedTextSize = cropScale < 1.0f ? cropScale * textSizeMinutes : textSizeMinutes;

                TextView textViewZ = (TextView) inflater.inflate(R.layout.measurement__textview, null);
                textViewZ.setTextSize(TypedValue.COMPLEX_UNIT_PX, croppedTextSize);
                if (Build.VERSION.SDK_INT >= 23)
                    textViewZ.setTextAppearance(shadowHours ? styleBold : style);
                else
                    textViewZ.setTextAppearance(context, shadowHours ? styleBold : style);
                textViewZ.setText(widthString);
                textViewZ.measure(View.MeasureSpec.makeMeasureSpec(defaultWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // measuredWidth is set only on this path; otherwise it keeps its initial value.
                retval.measuredWidth = textViewZ.getMeasuredWidth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }

    public final Bitmap getIconBitmap(int iconNumber) {
        // Icon numbers outside 1 to 5 return the default icon. The result is null until drawIcon
        // has filled that slot.
        switch (iconNumber) {
            case 1:
                return iconBitmapOne;
            case 2:
                return iconBitmapTwo;
            case 3:
                return iconBitmapThree;
            case 4:
                return iconBitmapFour;
            case 5:
                return iconBitmapFive;
            default:
                return iconBitmapDefault;
        }
    }

    /**
     * big selects hours, then !isMinutes selects minutes, otherwise the secondary (stacked)
     * layout. Id 0 uses the instance fields; any other id uses the keyed maps. A layout is loaded
     * only when it or its bitmap is missing, and it is never compared against a requested layout
     * here.
     */
    public final LayoutInfo getLayout(Context context, boolean big,
            boolean isMinutes, int widgetId) {
        // For id 0, each kind is loaded only when its layout or bitmap is missing. The empty else
        // branches make each else bind to the intended if in the nested chain.
        if (widgetId == 0)
            if (big)
                if (this.hoursLayout == null || this.hoursBitmap == null)
                    loadHoursLayout(context, widgetId);
                else
                    ;
            else if (!isMinutes)
                if (this.minutesLayout == null || this.minutesBitmap == null)
                    loadMinutesLayout(context, widgetId);
                else
                    ;
            else if (this.secondaryLayout == null || this.secondaryBitmap == null) {
                loadSecondaryLayout(context, widgetId);
            } else
                ;
        // A non-zero id has a single layout and bitmap pair whatever the kind, so loading hours,
        // minutes or stacked for the same id replaces the previous entry.
        Integer key = widgetId;
        if (widgetId == 0) {
            if (big)
                return this.hoursLayout;
            if (!isMinutes)
                return this.minutesLayout;
            return this.secondaryLayout;
        }
        LayoutInfo retval = this.sizedLayouts.get(key);
        Bitmap bitmap = this.sizedBitmaps.get(key);
        if (retval == null || bitmap == null)
            if (big)
                loadHoursLayout(context, widgetId);
            else if (!isMinutes)
                loadMinutesLayout(context, widgetId);
            else
                loadSecondaryLayout(context, widgetId);
        // The map is read again after loading. It returns the new LayoutInfo even when its bitmap
        // failed to build and was stored as null.
        return this.sizedLayouts.get(key);
    }

    /**
     * Works like getLayout, except that the cached pair is also rebuilt when its LayoutInfo does
     * not match the one passed in. This is how changed preferences reach an existing bitmap.
     */
    public final Bitmap getBitmap(Context context, boolean big, boolean isMinutes, LayoutInfo layout, int widgetId) {
        if (widgetId == 0) {
            if (big) {
                if (this.hoursLayout == null || this.hoursBitmap == null || !this.hoursLayout.matches(layout)) {
                    // The field is cleared first, so a failed reload leaves null rather than the
                    // bitmap sized for the old layout.
                    this.hoursBitmap = null;
                    loadHoursLayout(context, widgetId);
                }
            } else if (!isMinutes) {
                if (this.minutesLayout == null || this.minutesBitmap == null || !this.minutesLayout.matches(layout)) {
                    this.minutesBitmap = null;
                    loadMinutesLayout(context, widgetId);
                }
            } else if (this.secondaryLayout == null || this.secondaryBitmap == null || !this.secondaryLayout.matches(layout)) {
                this.secondaryBitmap = null;
                loadSecondaryLayout(context, widgetId);
            }
        }
        Integer key = widgetId;
        if (widgetId == 0) {
            if (big)
                return this.hoursBitmap;
            if (!isMinutes)
                return this.minutesBitmap;
            return this.secondaryBitmap;
        }
        LayoutInfo m_layout = this.sizedLayouts.get(key);
        Bitmap m_bitmap = this.sizedBitmaps.get(key);
        if (m_layout == null || m_bitmap == null || !m_layout.matches(layout))
            if (big)
                loadHoursLayout(context, widgetId);
            else if (!isMinutes)
                loadMinutesLayout(context, widgetId);
            else
                loadSecondaryLayout(context, widgetId);
        // For a non-zero id this may return null when creating the bitmap failed, because the load
        // stores null under that id.
        return this.sizedBitmaps.get(key);
    }

    /**
     * For id 0 the new LayoutInfo is published before the bitmap is built. createTimeBitmap fills
     * it only after allocating the bitmap, so if that throws, the field holds an unfilled layout
     * while the bitmap keeps its previous value.
     */
    public final void loadHoursLayout(Context context, int widgetId) {
        if (widgetId == 0) {
            this.hoursLayout = new LayoutInfo();
            try {
                this.hoursBitmap = createTimeBitmap(context.getApplicationContext(), this.hoursLayout, true);
            } catch (Exception e) {
                CrashReporter.recordException(e);
            }
        } else {
            // Any other id drops its current entry first and then always stores a new pair, with a
            // null bitmap if creation failed.
            removeSizedEntry(widgetId);
            LayoutInfo layout = new LayoutInfo();
            Bitmap bitmap = null;
            try {
                bitmap = createTimeBitmap(context.getApplicationContext(), layout, true);
            } catch (Exception e) {
                CrashReporter.recordException(e);
                bitmap = null;
            }
            this.sizedBitmaps.put(widgetId, bitmap);
            this.sizedLayouts.put(widgetId, layout);
        }
    }

    /**
     * Same pattern as loadHoursLayout with big set to false, so the text is sized with the
     * small-widget scale.
     */
    public final void loadMinutesLayout(Context context, int widgetId) {
        if (widgetId == 0) {
            this.minutesLayout = new LayoutInfo();
            try {
                this.minutesBitmap = createTimeBitmap(context.getApplicationContext(), this.minutesLayout, false);
            } catch (Exception e) {
                CrashReporter.recordException(e);
            }
        } else {
            removeSizedEntry(widgetId);
            LayoutInfo layout = new LayoutInfo();
            Bitmap bitmap = null;
            try {
                bitmap = createTimeBitmap(context.getApplicationContext(), layout, false);
            } catch (Exception e) {
                CrashReporter.recordException(e);
                bitmap = null;
            }
            this.sizedBitmaps.put(widgetId, bitmap);
            this.sizedLayouts.put(widgetId, layout);
        }
    }

    /**
     * Draws time into the cached bitmap for this widget and kind, and returns that bitmap itself.
     * time must contain a colon. The next draw of the same kind clears and repaints the same
     * object.
     */
    public final Bitmap drawTimeBitmap(Context context, String time, float widgetScale, AmPmMode amPmMode,
            boolean big, int widgetId) {
        SharedPreferences pref = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                Context.MODE_PRIVATE);
        // Reads the same preference keys and defaults as createTimeBitmap, so the LayoutInfo built
        // below comes from the same values as the cached layout.
        String timeFont = pref.getString("timeFont", "Xperia.ttf");
        String timeFontBold = pref.getString("timeFontBold", "XperiaF.ttf");
        if (pref.getBoolean("timeFontOTF", false) && "Custom.ttf".equals(timeFont))
            timeFont = "Custom.otf";

        boolean displaySep = pref.getBoolean("showColon", true);
        boolean isBold12h = pref.getBoolean("boldHours", false);
        boolean isBold24h = pref.getBoolean("boldMinutes", false);
        boolean isCapital = pref.getBoolean("amCapital", false);
        boolean unifiedColor = pref.getBoolean("useSingleColor", false);

        int sizeTimeOpacity = pref.getInt("textOpacity", 255);
        int sizeTimeColor12h = withAlpha(pref.getInt("color", Color.WHITE), sizeTimeOpacity);
        int sizeTimeColor24h = unifiedColor ? sizeTimeColor12h
                : withAlpha(pref.getInt("colorMin", Color.WHITE), sizeTimeOpacity);
        int sizeTimeColorAp = unifiedColor ? sizeTimeColor12h
                : withAlpha(pref.getInt("colorAmPm", Color.WHITE), sizeTimeOpacity);

        // With the shadow preference off, the shadow color is 0, which is fully transparent.
        int shadowColor = pref.getBoolean("showTextShadow", true) ? withAlpha(pref.getInt("colorS", Color.BLACK), sizeTimeOpacity) : 0;

        boolean smallMinutes = pref.getBoolean("smallMinutes", false);
        // The alignment is stored as a string and parsed, so a value that is not an integer throws
        // NumberFormatException.
        int smallMinutesAdjust = Integer.parseInt(pref.getString("smallMinutesAlign", "0"));
        float smallTimeWidth = 0;

        TextPaint paint12h = new TextPaint();
        TextPaint paint24h = null;


        // Only the first two pieces are used. A time without a colon throws
        // ArrayIndexOutOfBoundsException at timeToks[1].
        String[] timeToks = time.split(":");
        String displaySeparator = displaySep ? ":" : "";
        String time12h = timeToks[0];
        String time24h = timeToks[1];
        String timeApT = "";

        // The separator goes in front of the minutes when hours are bold or minutes are small, and
        // after the hours otherwise, so it is drawn with that part's paint. For example, "12:34"
        // with neither option draws "12:" and then "34".
        if (isBold12h || smallMinutes)
            time24h = StringConcat.concat(displaySeparator, time24h);
        else
            time12h = StringConcat.concat(time12h, displaySeparator);

        // Loads the typeface fields. A true usesBold means fake bold is applied to the parts
        // chosen as bold.
        boolean usesBold = loadTypefaces(context, isBold12h, isBold24h, timeFont, timeFontBold);

        paint12h.setAntiAlias(true);
        paint12h.setTypeface(hoursTypeface);
        paint12h.setColor(sizeTimeColor12h);
        if (isBold12h && usesBold)
            paint12h.setFakeBoldText(true);
        // This is the same text size createTimeBitmap uses, so the drawn text is sized like the
        // sample that sized the bitmap.
        float textSize = getDrawableTextScale(R.drawable.widget_clock_digit_bg, context, pref, big);
        paint12h.setTextSize(textSize);
        paint12h.setShadowLayer(2, 0, 1, shadowColor);

        int desWidth12h = Math.round(paint12h.measureText(time12h));
        Rect bounds12h = new Rect();
        int desHeight12h;
        paint12h.getTextBounds(time12h, 0, time12h.length(), bounds12h);
        // The height comes from the bounds of the actual hours text plus 10 percent, not from
        // getLineHeight.
        desHeight12h = Math.round(bounds12h.height() * 1.1f);



        paint24h = new TextPaint();
        Rect bounds24h = new Rect();

        paint24h.setAntiAlias(true);
        paint24h.setTypeface(minutesTypeface);
        paint24h.setColor(sizeTimeColor24h);
        if (isBold24h && usesBold)
            paint24h.setFakeBoldText(true);
        // Small minutes are drawn at half the hours size.
        paint24h.setTextSize(smallMinutes ? textSize * 0.5f : textSize);
        paint24h.setShadowLayer(2, 0, 1, shadowColor);

        int desWidth24h = Math.round(paint24h.measureText(time24h));
        paint24h.getTextBounds(time24h, 0, time24h.length(), bounds24h);



        Paint paintApT = null;
        Rect boundsApT = new Rect();
        int desWidthApT = 0;

        // The label is lower case by default and upper case with amCapital. Its size comes from
        // the AM/PM drawable rather than the digit one, and it uses the minutes typeface when
        // hours are bold.
        if (amPmMode != AmPmMode.NONE) {
            timeApT = "am";
            if (amPmMode == AmPmMode.AM) {
                timeApT = "am";
                if (!isCapital)
                    timeApT = "am";
                else
                    timeApT = "AM";

            } else {
                timeApT = "pm";
                if (!isCapital)
                    timeApT = "pm";
                else
                    timeApT = "PM";
            }
            paintApT = new TextPaint();
            paintApT.setAntiAlias(true);
            paintApT.setTypeface(isBold12h ? minutesTypeface : hoursTypeface);
            paintApT.setColor(sizeTimeColorAp);
            float ampmTextSize = getDrawableTextScale(R.drawable.widget_clock_am_normal, context, pref, big);
            paintApT.setTextSize(ampmTextSize);
            paintApT.setShadowLayer(2, 0, 1, shadowColor);

            desWidthApT = Math.round(paintApT.measureText(timeApT));
            paintApT.getTextBounds(timeApT, 0, timeApT.length(), boundsApT);
        }


        // This layout is used only for the comparison in getBitmap; placement below reads
        // lastLayout, the cached layout that may just have been rebuilt.
        LayoutInfo layoutInfo = new LayoutInfo();
        layoutInfo.height = desHeight12h;
        // The width sums the three parts as measured for this draw, without the small-minutes
        // gaps.
        layoutInfo.width = desWidth12h + desWidth24h + desWidthApT;
        layoutInfo.textSize = Math.round(textSize);
        layoutInfo.fontName = timeFont;
        layoutInfo.usesAmPm = usesAmPmFormat(context, pref);
        layoutInfo.boldHours = isBold12h;
        layoutInfo.boldMinutes = isBold24h;
        layoutInfo.showColon = displaySep;
        layoutInfo.amCapital = isCapital;


        // getBitmap must run before getLayout, because it rebuilds the pair on a mismatch and
        // getLayout then returns the layout of that same pair.
        Bitmap result = getBitmap(context, big, false, layoutInfo, widgetId);
        LayoutInfo lastLayout = getLayout(context, big, false, widgetId);

        // With small minutes and no separator, a gap of 5 percent of the text size is added, for
        // example 5 px for 100 px text.
        if (smallMinutes && !displaySep)
            smallTimeWidth = Math.round(textSize * 0.05f);
        // Centers the content in the cached width, counting the gap twice, and clamps to 0 when
        // the text is wider than the bitmap. For example, a width of 300 and content of 260 give x
        // = 20.
        int ldX = (lastLayout.width - (desWidth12h + (int) smallTimeWidth + desWidth24h + (int) smallTimeWidth + desWidthApT)) / 2;
        ldX = ldX < 0 ? 0 : ldX;
        Canvas canvas = new Canvas(result);
        // The bitmap is reused, so it is cleared to transparent before drawing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // height minus bottom equals minus top, the distance from the glyph tops to the baseline,
        // so a baseline there puts the tallest measured glyph at the bitmap's top edge. With bold
        // in use and full-size minutes, a part that is the only bold one keeps its own value and
        // the other part uses the average of both. For example, tops of -70 and -74 give 72.
        int ldY12h = usesBold & !smallMinutes
                ? !isBold12h || isBold24h ? -(bounds12h.top + bounds24h.top) / 2
                        : bounds12h.height() - bounds12h.bottom
                : bounds12h.height() - bounds12h.bottom;
        int ldY24h = usesBold & !smallMinutes
                ? isBold12h || !isBold24h ? -(bounds12h.top + bounds24h.top) / 2
                        : bounds24h.height() - bounds24h.bottom
                : bounds24h.height() - bounds24h.bottom;

        // Extra vertical offset for small minutes, chosen by smallMinutesAlign and scaled by
        // widgetScale. Mode 2 uses 5 percent of their baseline, mode 1 the hours baseline minus
        // 1.05 times theirs, and any other value half their baseline. For example, baselines of 80
        // and 40 at scale 1 give 2, 38 and 20 px.
        int ldYSmallMinutes = 0;
        if (smallMinutes)
            if (smallMinutesAdjust == 2)
                ldYSmallMinutes = Math.round(ldY24h * 0.05f * widgetScale);
            else if (smallMinutesAdjust == 1)
                ldYSmallMinutes = Math.round((ldY12h - ldY24h * 1.05f) * widgetScale);
            else
                ldYSmallMinutes = Math.round(ldY24h * 0.50f * widgetScale);

        // The baselines are scaled by widgetScale, but the horizontal positions are not.
        canvas.drawText(time12h, ldX, Math.round(ldY12h * widgetScale), paint12h);
        ldX += desWidth12h + (int) smallTimeWidth;
        canvas.drawText(time24h, ldX, Math.round(ldY24h * widgetScale) + ldYSmallMinutes, paint24h);

        if (amPmMode != AmPmMode.NONE) {
            ldX += desWidth24h + (int) smallTimeWidth;
            // The label's baseline sits at 1.1 times its glyph-top distance. It is not scaled by
            // widgetScale, but it does take the small-minutes offset.
            int ldYAmPm = Math.round((boundsApT.height() - boundsApT.bottom) * 1.1f);
            canvas.drawText(timeApT, ldX, ldYAmPm + ldYSmallMinutes, paintApT);
        }
        return result;
    }

    /**
     * Draws the hours above the minutes into the cached secondary bitmap. time must contain a
     * colon, and the separator itself is never drawn.
     */
    public final Bitmap drawStackedTime(int widgetId, Context context, String time) {
        SharedPreferences pref = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                Context.MODE_PRIVATE);
        String timeFont = pref.getString("timeFont", "Xperia.ttf");
        String timeFontBold = pref.getString("timeFontBold", "XperiaF.ttf");
        if (pref.getBoolean("timeFontOTF", false) && "Custom.ttf".equals(timeFont))
            timeFont = "Custom.otf";

        boolean boldTimeHours = pref.getBoolean("boldHours", false);
        boolean boldTimeMinutes = pref.getBoolean("boldMinutes", false);
        boolean unifiedColor = pref.getBoolean("useSingleColor", false);

        int sizeTimeOpacity = pref.getInt("textOpacity", 255);
        int sizeTimeColor12h = withAlpha(pref.getInt("color", Color.WHITE), sizeTimeOpacity);
        int sizeTimeColor24h = unifiedColor ? sizeTimeColor12h
                : withAlpha(pref.getInt("colorMin", Color.WHITE), sizeTimeOpacity);
        int shadowColor = pref.getBoolean("showTextShadow", true) ? withAlpha(pref.getInt("colorS", Color.BLACK), sizeTimeOpacity) : 0;

        boolean usesBold = loadTypefaces(context, boldTimeHours, boldTimeMinutes, timeFont, timeFontBold);
        // The size comes from the tall-widget preference, the same one createSecondaryBitmap uses
        // to size the bitmap.
        float textSize = getTimeTextSize(context, pref);

        String[] timeToks = time.split(":");
        Paint paintHours = new TextPaint();
        paintHours.setAntiAlias(true);
        paintHours.setTypeface(hoursTypeface);
        paintHours.setFakeBoldText((boldTimeHours && usesBold) ? true : false);
        paintHours.setTextSize(textSize);
        paintHours.setShadowLayer(2, 0, 1, shadowColor);
        paintHours.setColor(sizeTimeColor12h);
        paintHours.setSubpixelText(true);

        String hStr = timeToks[0];
        int hWidth = Math.round(paintHours.measureText(hStr));

        Rect bHours = new Rect();
        paintHours.getTextBounds(hStr, 0, hStr.length(), bHours);
        bHours.width();

        Paint paintMinutes = new TextPaint();
        paintMinutes.setAntiAlias(true);
        paintMinutes.setTypeface(minutesTypeface);
        paintMinutes.setFakeBoldText((boldTimeMinutes && usesBold) ? true : false);
        paintMinutes.setTextSize(textSize);
        paintMinutes.setShadowLayer(2, 0, 1, shadowColor);
        paintMinutes.setColor(sizeTimeColor24h);
        paintMinutes.setSubpixelText(true);

        String mStr = timeToks[1];
        int mWidth = Math.round(paintMinutes.measureText(mStr));

        Rect bMinutes = new Rect();
        paintMinutes.getTextBounds(mStr, 0, mStr.length(), bMinutes);
        bMinutes.width();


        // Width and height are left at 0 here. getBitmap compares this layout with the cached one,
        // and the real size is read from lastLayout.
        LayoutInfo layoutInfo = new LayoutInfo();
        layoutInfo.width = 0;
        layoutInfo.height = 0;
        layoutInfo.textSize = Math.round(textSize);
        layoutInfo.fontName = timeFont;
        layoutInfo.usesAmPm = false;
        layoutInfo.boldHours = boldTimeHours;
        layoutInfo.boldMinutes = boldTimeMinutes;
        layoutInfo.showColon = false;
        layoutInfo.amCapital = false;


        // isMinutes true selects the secondary slot for id 0.
        Bitmap result = getBitmap(context, false, true, layoutInfo, widgetId);
        LayoutInfo lastLayout = getLayout(context, false, true, widgetId);
        Canvas canvas = new Canvas(result);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Each line is centered in the cached width, with its baseline 1.05 times its glyph-top
        // distance down. For example, a width of 200 and an hours width of 120 give x = 40.
        canvas.drawText(hStr, (lastLayout.width - hWidth) / 2, Math.round((bHours.height() - bHours.bottom) * 1.05f),
                paintHours);
        canvas.save();
        // lastLayout.height is the height of one row, while the bitmap holds two rows, so the
        // minutes line lands in the lower row. save and restore keep the translation from
        // affecting later drawing.
        canvas.translate(0.0f, lastLayout.height);
        canvas.drawText(mStr, (lastLayout.width - mWidth) / 2, Math.round((bMinutes.height() - bMinutes.bottom) * 1.05f),
                paintMinutes);
        canvas.restore();
        return result;
    }

    /**
     * Same pattern as loadHoursLayout, building the two-row bitmap with createSecondaryBitmap.
     */
    public final void loadSecondaryLayout(Context context, int widgetId) {
        if (widgetId == 0) {
            this.secondaryLayout = new LayoutInfo();
            try {
                this.secondaryBitmap = createSecondaryBitmap(context.getApplicationContext(), this.secondaryLayout);
            } catch (Exception e) {
                CrashReporter.recordException(e);
            }
        } else {
            removeSizedEntry(widgetId);
            LayoutInfo layout = new LayoutInfo();
            Bitmap bitmap = null;
            try {
                bitmap = createSecondaryBitmap(context.getApplicationContext(), layout);
            } catch (Exception e) {
                CrashReporter.recordException(e);
                bitmap = null;
            }
            this.sizedBitmaps.put(widgetId, bitmap);
            this.sizedLayouts.put(widgetId, layout);
        }
    }

    /**
     * Allocates an empty bitmap large enough for a sample time and fills layoutInfo, which belongs
     * to the caller, with the size and settings it was built from. No text is drawn here.
     */
    public final Bitmap createTimeBitmap(Context context, LayoutInfo layoutInfo, boolean big) {
        SharedPreferences pref = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                Context.MODE_PRIVATE);
        String timeFont = pref.getString("timeFont", "Xperia.ttf");
        String timeFontBold = pref.getString("timeFontBold", "XperiaF.ttf");
        if (pref.getBoolean("timeFontOTF", false) && "Custom.ttf".equals(timeFont))
            timeFont = "Custom.otf";

        boolean displaySep = pref.getBoolean("showColon", true);
        boolean boldTimeHours = pref.getBoolean("boldHours", false);
        boolean boldTimeMinutes = pref.getBoolean("boldMinutes", false);
        boolean isCapital = pref.getBoolean("amCapital", false);

        boolean usesAmPm = usesAmPmFormat(context, pref);
        boolean usesBold = loadTypefaces(context, boldTimeHours, boldTimeMinutes, timeFont, timeFontBold);
        TextPaint paintHours = new TextPaint();

        // With AM/PM, the sample comes from sampleTimes by font name; otherwise it is a fixed
        // "38:88". "Premium9.ttf" overrides both.
        String time = usesAmPm ? sampleTimes.get(timeFont) : "38:88";
        if (timeFont.equals("Premium9.ttf"))
            time = usesAmPm ? "00:00" : "20:00";

        paintHours.setAntiAlias(true);
        paintHours.setTypeface(hoursTypeface);
        paintHours.setColor(Color.WHITE);
        if (boldTimeHours && usesBold)
            paintHours.setFakeBoldText(true);
        float textSize = getDrawableTextScale(R.drawable.widget_clock_digit_bg, context, pref, big);
        paintHours.setTextSize(textSize);
        paintHours.setShadowLayer(2, 0, 1, Color.BLACK);

        // Fonts in builtinFontNames, and fonts with no sampleTimes entry, use the sample built
        // from the hours paint's widest digits.
        if (builtinFontNames.contains(timeFont) || time == null)
            time = getSampleTime(paintHours, false);

        String[] timeToks = time.split(":");
        String displaySeparator = displaySep ? ":" : "";
        String hStr = timeToks[0];
        String mStr = timeToks[1];
        // Here only boldHours decides which part carries the separator.
        if (boldTimeHours)
            mStr = StringConcat.concat(displaySeparator, mStr);
        else
            hStr = StringConcat.concat(hStr, displaySeparator);

        int hWidth = Math.round(paintHours.measureText(hStr));
        int hHeight = getLineHeight(paintHours);

        Rect bMinutes = new Rect();
        TextPaint paintMinutes = new TextPaint();
        paintMinutes.setAntiAlias(true);
        paintMinutes.setTypeface(minutesTypeface);
        paintMinutes.setColor(Color.WHITE);
        if (boldTimeMinutes && usesBold)
            paintMinutes.setFakeBoldText(true);
        paintMinutes.setTextSize(textSize);
        paintMinutes.setShadowLayer(2, 0, 1, Color.BLACK);

        int mWidth = Math.round(paintMinutes.measureText(mStr));
        int mHeight = getLineHeight(paintMinutes);
        // The bitmap height is the taller of the two parts' digit line heights.
        if (mHeight > hHeight)
            hHeight = mHeight;
        paintMinutes.getTextBounds(mStr, 0, mStr.length(), bMinutes);


        Paint paintAmPm = new TextPaint();

        paintAmPm.setAntiAlias(true);
        paintAmPm.setTypeface(boldTimeHours ? minutesTypeface : hoursTypeface);
        paintAmPm.setColor(Color.WHITE);
        paintAmPm.setTextSize(getDrawableTextScale(R.drawable.widget_clock_am_normal, context, pref, big));
        paintAmPm.setShadowLayer(2, 0, 1, Color.BLACK);

        // Room for the wider of the AM and PM labels is always reserved, even when AM/PM is off.
        int pmWidth = Math.round(paintAmPm.measureText(isCapital ? "PM" : "pm"));
        int amWidth = Math.round(paintAmPm.measureText(isCapital ? "AM" : "am"));
        if (pmWidth < amWidth)
            pmWidth = amWidth;

        // Records the font names, text size, widths and height as crash-report keys. The
        // submissions through the reporting core are wrapped, so a failure there does not stop
        // sizing.
        CrashReporter.setCustomKey("CTB_font", timeFont);
        CrashReporter.setCustomKey("CTB_fontB", timeFontBold);
        try {
            ReportingCore core = CrashReporting.getInstance().core;
            String fontSize = Float.toString(textSize);
            core.workers.common.submit(new SetKeyTask(core, "CTB_fontSz", fontSize));
        } catch (Exception ignored) {
        }
        CrashReporter.setCustomKey("CTB_width", hWidth + "+" + mWidth + "+" + pmWidth);
        try {
            ReportingCore core = CrashReporting.getInstance().core;
            String height = Integer.toString(hHeight);
            core.workers.common.submit(new SetKeyTask(core, "CTB_height", height));
        } catch (Exception ignored) {
        }

        // createBitmap throws if the width or height is 0; the load methods catch and report that.
        Bitmap result = Bitmap.createBitmap(hWidth + mWidth + pmWidth, hHeight, Bitmap.Config.ARGB_8888);

        // layoutInfo is filled only after the bitmap exists, so a failure leaves it untouched.
        layoutInfo.width = hWidth + mWidth + pmWidth;
        layoutInfo.height = hHeight;
        layoutInfo.textSize = Math.round(textSize);
        layoutInfo.fontName = timeFont;
        layoutInfo.usesAmPm = usesAmPm;
        layoutInfo.boldHours = boldTimeHours;
        layoutInfo.boldMinutes = boldTimeMinutes;
        layoutInfo.showColon = displaySep;
        layoutInfo.amCapital = isCapital;
        return result;
    }

    /**
     * Entries for non-zero widget ids. Each id maps to one bitmap and one layout, written together
     * by the load methods and removed together by removeSizedEntry.
     */
    public final HashMap<Integer, Bitmap> sizedBitmaps;
    public final HashMap<Integer, LayoutInfo> sizedLayouts;

    /**
     * Removing an id that has no entry does nothing.
     */
    public final void removeSizedEntry(int widgetId) {
        this.sizedBitmaps.remove(widgetId);
        this.sizedLayouts.remove(widgetId);
    }

    /**
     * Reuses the slot's bitmap when its width already equals pixelSize, and otherwise allocates a
     * new square one. The bitmap is cleared and the drawable is stretched over all of it, so
     * earlier content never shows through.
     */
    public final void drawIcon(Drawable d, int pixelSize, int iconNumber) {
        Bitmap bitmap;
        switch (iconNumber) {
            case 1:
                if (this.iconBitmapOne == null || pixelSize != this.iconBitmapOne.getWidth()) {
                    this.iconBitmapOne = Bitmap.createBitmap(pixelSize, pixelSize, Bitmap.Config.ARGB_8888);
                }
                bitmap = this.iconBitmapOne;
                break;
            case 2:
                if (this.iconBitmapTwo == null || pixelSize != this.iconBitmapTwo.getWidth()) {
                    this.iconBitmapTwo = Bitmap.createBitmap(pixelSize, pixelSize, Bitmap.Config.ARGB_8888);
                }
                bitmap = this.iconBitmapTwo;
                break;
            case 3:
                if (this.iconBitmapThree == null || pixelSize != this.iconBitmapThree.getWidth()) {
                    this.iconBitmapThree = Bitmap.createBitmap(pixelSize, pixelSize, Bitmap.Config.ARGB_8888);
                }
                bitmap = this.iconBitmapThree;
                break;
            case 4:
                if (this.iconBitmapFour == null || pixelSize != this.iconBitmapFour.getWidth()) {
                    this.iconBitmapFour = Bitmap.createBitmap(pixelSize, pixelSize, Bitmap.Config.ARGB_8888);
                }
                bitmap = this.iconBitmapFour;
                break;
            case 5:
                if (this.iconBitmapFive == null || pixelSize != this.iconBitmapFive.getWidth()) {
                    this.iconBitmapFive = Bitmap.createBitmap(pixelSize, pixelSize, Bitmap.Config.ARGB_8888);
                }
                bitmap = this.iconBitmapFive;
                break;
            default:
                if (this.iconBitmapDefault == null || pixelSize != this.iconBitmapDefault.getWidth()) {
                    this.iconBitmapDefault = Bitmap.createBitmap(pixelSize, pixelSize, Bitmap.Config.ARGB_8888);
                }
                bitmap = this.iconBitmapDefault;
                break;
        }
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        d.setBounds(0, 0, c.getWidth(), c.getHeight());
        d.draw(c);
    }

    /**
     * Sizes the stacked layout. The width is the wider of the two rows' widest digit pair plus 10
     * percent, the stored height is the hours line height, and the bitmap is as tall as both line
     * heights. For example, scaled widths of 100 and 110 with line heights of 60 and 62 give a 110
     * by 122 bitmap with a layout height of 60.
     */
    public final Bitmap createSecondaryBitmap(Context context, LayoutInfo layoutInfo) {
        SharedPreferences pref = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                Context.MODE_PRIVATE);
        String timeFont = pref.getString("timeFont", "Xperia.ttf");
        String timeFontBold = pref.getString("timeFontBold", "XperiaF.ttf");
        if (pref.getBoolean("timeFontOTF", false) && "Custom.ttf".equals(timeFont))
            timeFont = "Custom.otf";

        boolean boldTimeHours = pref.getBoolean("boldHours", false);
        boolean boldTimeMinutes = pref.getBoolean("boldMinutes", false);

        boolean usesBold = loadTypefaces(context, boldTimeHours, boldTimeMinutes, timeFont, timeFontBold);
        float textSize = getTimeTextSize(context, pref);

        TextPaint paintHours = new TextPaint();
        paintHours.setAntiAlias(true);
        paintHours.setTypeface(hoursTypeface);
        paintHours.setFakeBoldText((boldTimeHours && usesBold) ? true : false);
        paintHours.setTextSize(textSize);
        paintHours.setShadowLayer(2, 0, 1, Color.BLACK);
        paintHours.setColor(Color.WHITE);
        paintHours.setSubpixelText(true);

        String time = getSampleTime(paintHours, true);
        int hWidth = Math.round(paintHours.measureText(time) * 1.1f);
        int hHeight = getLineHeight(paintHours);

        TextPaint paintMinutes = new TextPaint();
        paintMinutes.setAntiAlias(true);

        paintMinutes.setTypeface(minutesTypeface);
        paintMinutes.setFakeBoldText((boldTimeMinutes && usesBold) ? true : false);
        paintMinutes.setTextSize(textSize);
        paintMinutes.setShadowLayer(2, 0, 1, Color.BLACK);
        paintMinutes.setColor(Color.WHITE);
        paintMinutes.setSubpixelText(true);

        time = getSampleTime(paintMinutes, true);

        int mWidth = Math.round(paintMinutes.measureText(time) * 1.1f);
        int mHeight = getLineHeight(paintMinutes);

        layoutInfo.width = hWidth < mWidth ? mWidth : hWidth;
        layoutInfo.height = hHeight;
        layoutInfo.textSize = Math.round(textSize);
        layoutInfo.fontName = timeFont;
        layoutInfo.usesAmPm = false;
        layoutInfo.boldHours = boldTimeHours;
        layoutInfo.boldMinutes = boldTimeMinutes;
        layoutInfo.showColon = false;
        layoutInfo.amCapital = false;

        // Records the font names, size, width and heights as crash-report keys; failures in the
        // reporting core are ignored.
        CrashReporter.setCustomKey("CTBT_font", timeFont);
        CrashReporter.setCustomKey("CTBT_fontB", timeFontBold);
        try {
            ReportingCore core = CrashReporting.getInstance().core;
            String fontSize = Float.toString(textSize);
            core.workers.common.submit(new SetKeyTask(core, "CTBT_fontSz", fontSize));
        } catch (Exception ignored) {
        }
        int chWidth = layoutInfo.width;
        try {
            ReportingCore core = CrashReporting.getInstance().core;
            String width = Integer.toString(chWidth);
            core.workers.common.submit(new SetKeyTask(core, "CTBT_width", width));
        } catch (Exception ignored) {
        }
        CrashReporter.setCustomKey("CTBT_height", hHeight + "+" + mHeight);

        // The stored layout height covers only the top row; drawStackedTime translates by it to
        // start the minutes row.
        return Bitmap.createBitmap(layoutInfo.width, hHeight + mHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Sets hoursTypeface and minutesTypeface and returns whether the caller should apply fake bold
     * to the parts chosen as bold.
     */
    public final boolean loadTypefaces(Context context, boolean boldHours, boolean boldMinutes, String timeFont,
            String timeFontBold) {
        // A custom font is read from the app's files directory under its own name and used for
        // both parts. Any bold request then returns true, because no separate bold file is loaded.
        if (timeFont.equals("Custom.ttf") || timeFont.equals("Custom.otf")) {
            try {
                String path = context.getFilesDir().getPath() + "/" + timeFont;
                minutesTypeface = hoursTypeface = Typeface.createFromFile(path);
            } catch (Exception e) {
                if (boldHours) {
                    hoursTypeface = FontLoader.load(context, boldHours ? "XperiaF.ttf" : "Xperia.ttf");
                    minutesTypeface = FontLoader.load(context, boldMinutes ? "XperiaF.ttf" : "Xperia.ttf");
                }
                return false;
            }
            if (boldHours || boldMinutes)
                return true;
        } else {
            // Other fonts load the bold file for each bold part. Fake bold is requested only when
            // the bold file name equals the regular one, so a separate bold file is never
            // thickened again.
            hoursTypeface = FontLoader.load(context, boldHours ? timeFontBold : timeFont);
            minutesTypeface = FontLoader.load(context, boldMinutes ? timeFontBold : timeFont);
            if ((boldHours || boldMinutes) && timeFontBold.equals(timeFont))
                return true;
        }
        return false;
    }
}
