/*
 * Shows an in-app preview of the clock widget that mirrors the saved widget preferences. It lets
 * the user switch between four widget shapes, tap the same areas a real widget offers, and request
 * that a widget be pinned to the launcher. All mutable state lives in the inner PreviewState,
 * which each constructor creates once. Its constructor inflates the preview frame into this view,
 * wires the listeners, then calls rebuildLayout followed by applyPreferences. rebuildLayout swaps
 * the inner widget layout and re-finds its child views, and applyPreferences then fills those
 * views, so the two must run in that order whenever the shape or font changes, as onItemSelected
 * does. onClick dispatches on which stored view was tapped and launches the intents that
 * applyPreferences resolved.
 */
package com.quadania.clock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.sonyericsson.digitalclockwidget2.AdditionalReceiver;
import com.sonyericsson.digitalclockwidget2.ClockApplication;
import com.sonyericsson.digitalclockwidget2.DateFormatHelper;
import com.sonyericsson.digitalclockwidget2.DigitalClockService;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProvider;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderBig;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderTall;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderWide;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetProvider;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetSettings;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;
import com.sonyericsson.digitalclockwidget2.WeatherForecastTransparent;
import com.sonyericsson.digitalclockwidget2.WeatherRefreshTouch;

import app.core.AppLinkClickListener;
import app.core.AppLinksMode;
import app.core.AppUsageService;
import app.core.PackageNames;
import app.core.PendingIntentFlags;
import app.core.InfoScreen;
import app.core.PinWidgetHelper;
import app.core.SecurityPatchDismissListener;
import app.core.SecurityPatchPositiveListener;
import app.core.UpgradeHelper;
import app.core.UsageTracker;
import app.core.WarningTexts;
import app.core.WeatherIconMapper;
import app.core.WeatherInfo;
import app.core.WeatherSettings;

/**
 * Serves as the click listener for every button, tap area and add-widget dialog item, and as the
 * listener for the shape spinner; both callbacks read and write the single PreviewState.
 */
public class PreviewView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Created in each constructor after super(), because PreviewState inflates its layout into
	 * this view and looks up children through it.
	 */
	public final PreviewState state;

	public PreviewView(Context context) throws Exception {
		super(context);

		state = new PreviewState(context);
	}

	public PreviewView(Context context, AttributeSet attrs) throws Exception {
		super(context, attrs);

		state = new PreviewState(context);
	}

	@TargetApi(11)
	public PreviewView(Context context, AttributeSet attrs, int defStyle) throws Exception {
		super(context, attrs, defStyle);

		state = new PreviewState(context);
	}

	/**
	 * Inner and non-static so it can call inflate, findViewById and the listener methods of the
	 * enclosing view; the view references held here are replaced whenever rebuildLayout swaps the
	 * inner widget layout.
	 */
	public final class PreviewState {

		public final Context context;
		public final ClockRenderer renderer;
		/**
		 * Resource id of the inner widget layout currently in the includer; rebuildLayout compares
		 * against it to skip re-inflating when nothing changed.
		 */
		public int layoutId;
		public ImageView timeView;
		public TextView dateView;
		public LinearLayout alarmLayout;
		public TextView alarmText;
		public ImageView alarmIcon;
		public LinearLayout batteryLayout;
		public TextView batteryText;
		public ImageView batteryIcon;
		public ImageView batteryLevelView;
		public LinearLayout weatherLayout;
		public ViewGroup appShortcutsLayout;
		public TextView weatherText;
		public ImageView weatherIcon;
		/**
		 * Number of visible stacked items under the time (alarm row and date), recomputed by
		 * applyPreferences and compared in wide mode with the number of lines in the right column.
		 */
		public int stackedOffset;
		/**
		 * Centered wrap-content parameters used for the inner layout in every shape except wide,
		 * which uses fillParams to take the full width.
		 */
		public final RelativeLayout.LayoutParams wrapParams;
		public final RelativeLayout.LayoutParams fillParams;
		public final Spinner widgetSpinner;
		public boolean timeFontEvr; public String timeFont;
		public ClockLayouts.FontStyle fontStyle;
		public AlertDialog addWidgetDialog = null;
		public View digitsLayout, dateAlarmLayout;
		public final Button premiumButton, warningButton, addWidgetButton;
		/**
		 * Shape flags mirrored from the settings keys prev_w_m, prev_w_m_w and prev_w_m_t;
		 * onItemSelected sets at most one of them true, and all false means the small shape.
		 */
		public boolean bigMode = false, wideMode = false, tallMode = false;
		public Intent digitsIntent = null, dateIntent = null, weatherIntent = null, batteryIntent = null;
		public final boolean lightTheme;
		/**
		 * Set from WeatherSettings.supportsM3Colors in rebuildLayout; when true the placeholder
		 * layout is shown, and applyPreferences leaves text colors, shadows and most icon tints as
		 * that layout defines them.
		 */
		public boolean noConsent = false;
		// current step of the warning button blink animation
		public int warningStep = 0;

		/**
		 * Works with resetRunnable as a self-limiting flash. Steps 0 to 2 each set the _3
		 * background and schedule resetRunnable 300 ms later, which restores the default
		 * background and schedules this runnable again. Step 3 sets the _2 background and
		 * schedules nothing, so after three flashes the button keeps that background. A step of 6
		 * or more, such as the 10 set by onClick, makes a run change nothing and ends the chain.
		 */
		public final Runnable blinkRunnable = new Runnable() {
			@Override
			public final void run() {
				PreviewState s = PreviewState.this;
				final boolean lightTheme = s.lightTheme;
				final View warningButton = s.warningButton;
				if (s.warningStep < 3)
					warningButton.setBackgroundResource(lightTheme ?
							R.drawable.theme_btn_default_holo_light_3 :
							R.drawable.theme_btn_default_holo_dark_3);
				else if (s.warningStep >= 3 && s.warningStep < 6)
					warningButton.setBackgroundResource(lightTheme ?
							R.drawable.theme_btn_default_holo_light_2 :
							R.drawable.theme_btn_default_holo_dark_2);
				if (s.warningStep < 3) warningButton.postDelayed(s.resetRunnable, 300);
				if (s.warningStep < 6) s.warningStep++;
			}
		};
		/**
		 * Scheduled only by blinkRunnable, so after restoring the default background it always
		 * hands control back to it 300 ms later.
		 */
		public final Runnable resetRunnable = new Runnable() {
			@Override
			public final void run() {
				PreviewState s = PreviewState.this;
				final View warningButton = s.warningButton;
				warningButton.setBackgroundResource(s.lightTheme ?
						R.drawable.theme_btn_default_holo_light :
						R.drawable.theme_btn_default_holo_dark);
				warningButton.postDelayed(s.blinkRunnable, 300);
			}
		};

		/**
		 * Order matters here. The layout is inflated before any findViewById, and the shape flags
		 * are read before the spinner selection is derived from them. rebuildLayout must run
		 * before applyPreferences, because applyPreferences uses the child views that
		 * rebuildLayout finds.
		 */
		public PreviewState(Context context) throws Exception {
			this.context = context;
			// Decides which button background family the blink and reset steps use.
			lightTheme = UpgradeHelper.isLightThemeEnabled(context);
			renderer = new ClockRenderer(context);

			// Inflates the preview frame directly into the enclosing view, so every later
			// findViewById in this class searches it.
			inflate(context, R.layout.preference_preview_view, PreviewView.this);

			// Restores the shape chosen last time from the settings file; the current field values
			// serve as defaults, so all are false on the first run.
			wideMode = context.getSharedPreferences("settings", 0).getBoolean("prev_w_m_w", wideMode);
			bigMode = context.getSharedPreferences("settings", 0).getBoolean("prev_w_m", bigMode);
			tallMode = context.getSharedPreferences("settings", 0).getBoolean("prev_w_m_t", tallMode);

			// Starting value for rebuildLayout's comparison: if the computed layout equals this id
			// and noConsent is false, the includer is left as inflated.
			layoutId = R.layout.digitalclockwidget_provider;
			wrapParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			wrapParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			fillParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			widgetSpinner = (Spinner) findViewById(R.id.widgetSpinner);
			ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(context,
					R.array.widget_preview_spinner, R.layout.simple_spinner_item);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			widgetSpinner.setAdapter(spinnerAdapter);
			// Maps the flags to spinner positions, with big taking precedence over wide and wide
			// over tall: big 2, wide 1, tall 3, none 0. The listener is attached only after this
			// selection is set.
			widgetSpinner.setSelection(bigMode ? 2 : (wideMode ? 1 : (tallMode ? 3 : 0)), false);
			widgetSpinner.setOnItemSelectedListener(PreviewView.this);

			premiumButton = (Button) findViewById(R.id.premiumButtoner);
			SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
			// Hides the premium button when the sh_onz_e flag, which setPremium writes, is true;
			// INVISIBLE keeps the button's space in the layout.
			if (prefs.getBoolean("sh_onz_e", false)) premiumButton.setVisibility(View.INVISIBLE);
			warningButton = (Button) findViewById(R.id.warningButtoner);
			warningButton.setText(context.getString(R.string.warning_NoWidgetTitle) + "\n" + context.getString(R.string.warning_NoWidgetTitle2));
			addWidgetButton = (Button) findViewById(R.id.addWidgetButtoner);
			premiumButton.setOnClickListener(PreviewView.this);
			warningButton.setOnClickListener(PreviewView.this);
			findViewById(R.id.locationPermissionWarningMoreInfoButtoner).setOnClickListener(PreviewView.this);
			findViewById(R.id.scheduleExactAlarmPermissionWarningMoreInfoButtoner).setOnClickListener(PreviewView.this);
			// Starts with the foreground location text; passing true would show the background
			// location text and tag the more-info button so that onClick shows the matching
			// rationale.
			setLocationWarningText(PreviewView.this, context, false);
			// Hidden by default and shown only when the pin request API is available, so
			// addWidgetDialog is built exactly where the button becomes visible.
			addWidgetButton.setVisibility(View.GONE);
			addWidgetButton.setOnClickListener(PreviewView.this);

			try {
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				// Pinning needs API 26, which is checked before isRequestPinAppWidgetSupported is
				// called, and the launcher must also support it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported()) {
					addWidgetButton.setVisibility(View.VISIBLE);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_widget, null);
					try {
						// Each item is handled in onClick's default branch, which maps the item id
						// to a widget provider and a widget_type number.
						dialogView.findViewById(R.id.addWidgetItem_small).setOnClickListener(PreviewView.this);
						dialogView.findViewById(R.id.addWidgetItem_wide).setOnClickListener(PreviewView.this);
						dialogView.findViewById(R.id.addWidgetItem_big).setOnClickListener(PreviewView.this);
						dialogView.findViewById(R.id.addWidgetItem_tall).setOnClickListener(PreviewView.this);
						dialogView.findViewById(R.id.addWidgetItem_forecast).setOnClickListener(PreviewView.this);
					} catch (Exception e) { /*ignore*/ }
					builder.setView(dialogView);
					builder.setTitle(R.string.previewAddWidget);
					builder.setCancelable(true);
					addWidgetDialog = builder.create();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			findViewById(R.id.buttonSecurityPatchWarning).setOnClickListener(PreviewView.this);

			rebuildLayout(context);
			applyPreferences(context);
		}

		/**
		 * Picks the inner widget layout from the shape flags, font style, time-font variant and
		 * shadow setting, and swaps it into the includer only when it differs. It then re-finds
		 * all child views and re-attaches tap listeners. The views are re-found on every call
		 * because a swap replaces them, and old references would point at detached views.
		 */
		public final void rebuildLayout(Context context) {
			int layoutPadding = context.getResources().getDimensionPixelSize(R.dimen.preview_view_top_bottom_padding);

			ViewGroup includer = (ViewGroup) findViewById(R.id.includer);

			SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
			// Default font file name used when no font was chosen; the font style derived from it
			// drives both the layout choice here and how applyPreferences draws the time and date.
			timeFont = prefs.getString("timeFont", "Xperia.ttf");
			fontStyle = ClockLayouts.loadFontStyle(timeFont, context, true);
			boolean showTextShadow = prefs.getBoolean("showTextShadow", true);
			noConsent = WeatherSettings.supportsM3Colors(prefs, fontStyle);
			// The alternative layout family is used only when the user enabled it, the style is
			// not MORTAL, and the style has such a variant (a non-zero result).
			timeFontEvr = prefs.getBoolean("useTimeFontEvr", false) && ClockLayouts.FontStyle.MORTAL != fontStyle && ClockLayouts.getEvrVariant(fontStyle) != 0;

			// Wide is checked before tall. Big has no layout of its own and reuses the small one,
			// differing only in the sizes applyPreferences applies. For example, wideMode false,
			// tallMode true and timeFontEvr false select getTallLayout.
			int layout = wideMode ? (timeFontEvr ? ClockLayouts.getWideEvrLayout(fontStyle, showTextShadow) : ClockLayouts.getWideLayout(fontStyle, showTextShadow)) : (tallMode ? (timeFontEvr ? ClockLayouts.getTallEvrLayout(fontStyle, showTextShadow) : ClockLayouts.getTallLayout(fontStyle, showTextShadow)) : (timeFontEvr ? ClockLayouts.getSmallEvrLayout(fontStyle, showTextShadow) : ClockLayouts.getSmallLayout(fontStyle, showTextShadow)));
			if (noConsent) layout = R.layout.digitalclockwidget_loading;
			// With noConsent the placeholder is rebuilt on every call, since its contents depend
			// on shape, font variant and shadow, which its single layout id does not capture.
			if (layoutId != layout || noConsent) {
				includer.removeAllViews();
				layoutId = layout;
				View inner;
				if (layout != R.layout.digitalclockwidget_loading) {
					inner = View.inflate(context, layout, null);
				} else {
					// placeholder layout: backplate, M3 content and the no-consent overlay
					int m3Layout = !timeFontEvr
							? (tallMode
							? (showTextShadow ? R.layout.digitalclockwidget_included_m3___sa_tall : R.layout.digitalclockwidget_included_m3___sa_tall_ns)
							: wideMode
							? (showTextShadow ? R.layout.digitalclockwidget_included_m3___sa_wide : R.layout.digitalclockwidget_included_m3___sa_wide_ns)
							: (showTextShadow ? R.layout.digitalclockwidget_included_m3___sa_smallbig : R.layout.digitalclockwidget_included_m3___sa_smallbig_ns))
							: (tallMode
							? (showTextShadow ? R.layout.digitalclockwidget_included_m3___tf_tall : R.layout.digitalclockwidget_included_m3___tf_tall_ns)
							: wideMode
							? (showTextShadow ? R.layout.digitalclockwidget_included_m3___tf_wide : R.layout.digitalclockwidget_included_m3___tf_wide_ns)
							: (showTextShadow ? R.layout.digitalclockwidget_included_m3___tf_smallbig : R.layout.digitalclockwidget_included_m3___tf_smallbig_ns));
					// Adds three children to the font's loading layout in this order: backplate,
					// the M3 content chosen above, then the no-consent overlay.
					ViewGroup loadingLayout = (ViewGroup) View.inflate(context, ClockLayouts.getLoadingLayout(fontStyle), null);
					loadingLayout.addView(View.inflate(loadingLayout.getContext(), R.layout.digitalclockwidget_included___backplate, null));
					loadingLayout.addView(View.inflate(loadingLayout.getContext(), m3Layout, null));
					loadingLayout.addView(View.inflate(context, R.layout.digitalclockwidget_included___noconsent, null));
					inner = loadingLayout;
				}
				// Wide layouts span the includer's width; all others are centered in it.
				includer.addView(inner, wideMode ? fillParams : wrapParams);
			}

			// Non-wide layouts expose MainLayout and get vertical padding only; wide layouts
			// expose WideMainLayout and get padding on all four sides.
			if (!wideMode) {
				findViewById(R.id.MainLayout).setPadding(0, layoutPadding, 0, layoutPadding);
			} else {
				findViewById(R.id.WideMainLayout).setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
			}
			timeView = (ImageView) findViewById(R.id.TimeTextView);
			dateView = (TextView) findViewById(R.id.DateTextView);
			alarmLayout = (LinearLayout) findViewById(R.id.alarmLayout);
			alarmText = (TextView) findViewById(R.id.AlarmTextView);
			alarmIcon = (ImageView) findViewById(R.id.AlarmIconView);
			batteryLayout = (LinearLayout) findViewById(R.id.BatteryLayout);
			batteryText = (TextView) findViewById(R.id.BatteryTextView);
			batteryIcon = (ImageView) findViewById(R.id.BatteryIconView);
			batteryLevelView = (ImageView) findViewById(R.id.BatteryLevelView);
			weatherLayout = (LinearLayout) findViewById(R.id.WeatherLayout);
			// Left uncast; applyPreferences null-checks it before use.
			appShortcutsLayout = findViewById(R.id.AppShortcutsLayout);
			weatherText = (TextView) findViewById(R.id.WeatherTextView);
			weatherIcon = (ImageView) findViewById(R.id.WeatherIconView);
			digitsLayout = findViewById(R.id.DigitsLayout);
			dateAlarmLayout = findViewById(R.id.dateAlarmLayout);
			// Listeners must be re-attached after every swap, because onClick identifies these
			// areas by comparing against the stored references.
			digitsLayout.setOnClickListener(PreviewView.this);
			dateAlarmLayout.setOnClickListener(PreviewView.this);
			weatherLayout.setOnClickListener(PreviewView.this);
			batteryLayout.setOnClickListener(PreviewView.this);
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		public final void applyPreferences(Context context) {
			// Shape flags are re-read so that a direct call sees the saved choice; onItemSelected
			// saves them before calling.
			bigMode = context.getSharedPreferences("settings", 0).getBoolean("prev_w_m", bigMode);
			wideMode = context.getSharedPreferences("settings", 0).getBoolean("prev_w_m_w", wideMode);
			tallMode = context.getSharedPreferences("settings", 0).getBoolean("prev_w_m_t", tallMode);

			DateFormatHelper fmt = new DateFormatHelper();
			fmt.init(context, null);
			SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
			String nextAlarm = DigitalClockService.getNextAlarmText(context);

			boolean showDate = prefs.getBoolean("showDate", true);
			boolean showAlarm = prefs.getBoolean("showAlarm", true);
			boolean showBattery = prefs.getBoolean("showBattery", false);
			boolean showWeather = prefs.getBoolean("showWeather", false);
			boolean showBackplate = prefs.getBoolean("showBackplate", false);
			// Rounded corners are forced from API 31 regardless of the preference.
			boolean backplateRound = prefs.getBoolean("backplateRounded", true) || android.os.Build.VERSION.SDK_INT >= 31;
			boolean setSingleColor = prefs.getBoolean("useSingleColor", false);
			boolean showTextShadow = prefs.getBoolean("showTextShadow", true);
			boolean weatherLocation = prefs.getBoolean("wideWidgetShowWeatherLocation", true);
			boolean updateTime = prefs.getBoolean("wideWidgetShowWeatherUpdateTime", true);
			boolean currentCondition = prefs.getBoolean("weatherShowCurrentConditionText", true);

			int mainOpacity = prefs.getInt("textOpacity", 255);
			int dateOpacity = prefs.getInt("textOpacity2", 255);
			int alarmOpacity = prefs.getInt("textOpacity2a", 255);
			int batteryOpacity = prefs.getInt("textOpacity2b", 255);
			int weatherOpacity = prefs.getInt("textOpacity2w", 255);

			// Each color gets its own opacity as alpha; with useSingleColor every secondary row
			// reads the main color key but still keeps its own opacity.
			int color = ClockRenderer.withAlpha(prefs.getInt("color", Color.WHITE), mainOpacity);
			int dateColor = ClockRenderer.withAlpha(prefs.getInt(setSingleColor ? "color" : "color2", Color.WHITE), dateOpacity);
			int alarmColor = ClockRenderer.withAlpha(prefs.getInt(setSingleColor ? "color" : "color2a", Color.WHITE), alarmOpacity);
			int batteryColor = ClockRenderer.withAlpha(prefs.getInt(setSingleColor ? "color" : "color2b", Color.WHITE), batteryOpacity);
			int weatherColor = ClockRenderer.withAlpha(prefs.getInt(setSingleColor ? "color" : "color2w", Color.WHITE), weatherOpacity);

			int backplateColor = prefs.getInt("backplateColor", 0x99000000);
			// A shadow color of 0 is used whenever shadows are turned off.
			int colorS = showTextShadow ? prefs.getInt("colorS", Color.BLACK) : 0;

			// Big defaults to 19 and small to 13, and tall overrides either with its own key,
			// whose default comes from a resource; wide uses the small value.
			int context_widgetSize = bigMode ? prefs.getInt("bW_textSize", 19) : prefs.getInt("sW_textSize", 13);
			if (tallMode) context_widgetSize = prefs.getInt("tW_textSize", context.getResources().getInteger(R.integer.tallWidgetDefaultFontSizeDate));
			int widgetSize = context_widgetSize;

			// Converts the stored dp value to pixels, then halves it; the half becomes the top and
			// bottom padding of each row, so two adjacent rows are separated by the full amount.
			// For example, 6 dp at density 2.0 gives 12 px, so each side gets 6 px.
			int itemPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("itemVerticalPadding", 0), context.getResources().getDisplayMetrics()));
			itemPadding = itemPadding / 2;

			// Actions are stored as strings. An unparsable value falls back to 3 for the time and
			// date areas, which resolveIntent maps to no intent, and to 0 for weather and battery,
			// which open the forecast and power usage screens.
			int clickAction = 3; try { clickAction = Integer.parseInt(prefs.getString("clickAction", "0")); } catch (Exception ignore) {}
			int clickAction2 = 3; try { clickAction2 = Integer.parseInt(prefs.getString("clickAction2", "0")); } catch (Exception ignore) {}
			int clickActionW = 0; try { clickActionW = Integer.parseInt(prefs.getString("clickActionW", "0")); } catch (Exception ignore) {}
			int clickActionB = 0; try { clickActionB = Integer.parseInt(prefs.getString("clickActionB", "0")); } catch (Exception ignore) {}
			boolean hiClickAreas = prefs.getBoolean("highlightTap", true);

			boolean weatherIcons = WeatherSettings.isWeatherIconsEnabled(context);

			stackedOffset = 0;

			digitsLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

			// An area is highlighted only when highlighting is on and the area has an action. The
			// value 3 means no action for time and date, and 4 means no action for battery and
			// weather, matching the values that yield a null intent below.
			digitsLayout.setBackgroundResource(clickAction == 3 || !hiClickAreas ? 0 :
					R.drawable.widget_tap_state);
			dateAlarmLayout.setBackgroundResource(clickAction2 == 3 || !hiClickAreas ? 0 :
					R.drawable.widget_tap_state);
			batteryLayout.setBackgroundResource(clickActionB == 4 || !hiClickAreas ? 0 :
					R.drawable.widget_tap_state);
			weatherLayout.setBackgroundResource(clickActionW == 4 || !hiClickAreas ? 0 :
					R.drawable.widget_tap_state);

			{
				// Ordinals 1 and 2 show app shortcuts; any other mode hides the container.
				int mode = AppLinksMode.fromPreferences(
						context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)).ordinal();
				if (mode == 1 || mode == 2) {
					UsageTracker tracker = AppUsageService.usageTracker;
					if (appShortcutsLayout != null) try {
						SharedPreferences wp = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
						ClockRenderer asr = ((ClockApplication) context.getApplicationContext()).getClockRenderer();
						// Horizontal padding is a sixth of the icon size, and the top padding is
						// at least the item padding. For example, 48 px icons with 5 px item
						// padding give 8 px on the sides and 8 px on top.
						int pxs = AppLinksMode.getIconSize(context, wp) / 6;
						int ppd = Math.max(pxs, itemPadding);
						boolean hlTap = wp.getBoolean("highlightTap", true);
						boolean showAppLinks = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("appLinksPendingAnyIcon", false);
						if (showAppLinks) {
							appShortcutsLayout.setVisibility(View.VISIBLE);
							// Shortcut icons are fully opaque in the placeholder state.
							int opaque = noConsent ? 255 : wp.getInt("appLinksOpacity", 255);
							// Six fixed slots, each matched to an ImageView through
							// AppUsageService.appIconIds; a slot without a package, a class or a
							// cached bitmap is hidden and loses its click listener.
							for (int i = 0; i < 6; i++) {
								ImageView iv = appShortcutsLayout.findViewById(AppUsageService.appIconIds.get(i));
								if (iv != null) {
									String pkgName = AppLinksMode.getPackageAt(context, i);
									String clsName = AppLinksMode.getClassAt(context, i);
									Bitmap component_bmp = asr.getIconBitmap(i);
									if (pkgName == null || clsName == null || component_bmp == null) {
										iv.setVisibility(View.GONE);
										iv.setOnClickListener(null);
										continue;
									}
									iv.setImageBitmap(component_bmp);
									iv.setImageAlpha(opaque);
									iv.setPadding(pxs, ppd, pxs, pxs);
									iv.setBackgroundResource(hlTap ? R.drawable.widget_tap_state : 0);
									Intent intent = ClockUtils.createLaunchIntent(context, pkgName, clsName);
									// No launch listener is attached when no launch intent could
									// be built or when the shortcut points at this app's own
									// package.
									if (intent != null && !PackageNames.getContextPackage(context).equals(pkgName))
										iv.setOnClickListener(new AppLinkClickListener(intent));
									iv.setVisibility(View.VISIBLE);
								}
							}
						} else {
							appShortcutsLayout.setVisibility(View.GONE);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					UsageTracker tracker = AppUsageService.usageTracker;
					if (appShortcutsLayout != null) {
						try {
							appShortcutsLayout.setVisibility(View.GONE);
						} catch (Exception e) { /*nothing*/ }
					}
				}
			}

			// The time and date areas share the mapping in resolveIntent; weather and battery use
			// their own numbering in the switches below.
			digitsIntent = resolveIntent(PreviewView.this, context, clickAction);
			dateIntent = resolveIntent(PreviewView.this, context, clickAction2);
			switch (clickActionW) {
				case 0:
					weatherIntent = ClockUtils.getForecastIntent(context);
					break;
				case 1:
					weatherIntent = new Intent(context, WeatherRefreshTouch.class);
					break;
				case 2:
					// The last argument tells whether the configured weather source equals a fixed
					// source name.
					weatherIntent = ClockUtils.getWeatherAppIntent(0, context, prefs, "yahoo".equals(WeatherSettings.getWeatherSource(context)));
					break;
				case 3:
					weatherIntent = new Intent("com.example.clock.Info.ACTION_BRIEF_WAIT").setClass(context, Info.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					break;
				default:
					weatherIntent = null;
					break;
			}
			switch (clickActionB) {
				case 0:
					batteryIntent = ClockUtils.getPowerUsageIntent(context);
					if (null != batteryIntent) batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					break;
				case 1:
					// Option 1 prefers the alarm app and falls back to a calendar, while option 2
					// reverses that preference; the flags start the target in a fresh task.
					batteryIntent = ClockUtils.getAlarmIntent(context);
					if (batteryIntent == null)
						batteryIntent = ClockUtils.resolveCalendarIntent(context, null);
					if (null != batteryIntent) batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					break;
				case 2:
					batteryIntent = ClockUtils.getCalendarIntent(context);
					if (batteryIntent == null)
						batteryIntent = ClockUtils.resolveAlarmIntent(context, null);
					if (null != batteryIntent) batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					break;
				case 3:
					batteryIntent = new Intent("com.example.clock.Info.ACTION_BRIEF_WAIT").setClass(context, Info.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					break;
				default:
					batteryIntent = null;
					break;
			}

			// The alarm row shows only when it is enabled and a next-alarm text exists; only then
			// does it count towards stackedOffset.
			boolean alarmActive = showAlarm && !TextUtils.isEmpty(nextAlarm);

			digitsLayout.setPadding(0, 0, 0, itemPadding);
			alarmLayout.setPadding(0, itemPadding, 0, itemPadding);
			dateView.setPadding(0, itemPadding, 0, itemPadding);
			// Non-MORTAL styles show the date in TextClock views, which need the same padding as
			// dateView.
			if (fontStyle != ClockLayouts.FontStyle.MORTAL) {
				findViewById(R.id.DateTextViMt).setPadding(0, itemPadding, 0, itemPadding);
				findViewById(R.id.DateTextViMC).setPadding(0, itemPadding, 0, itemPadding);
			}
			batteryLayout.setPadding(0, itemPadding, 0, itemPadding);
			weatherLayout.setPadding(0, itemPadding, 0, itemPadding);

			stackedOffset += alarmActive ? 1 : 0;
			alarmLayout.setVisibility(alarmActive ? View.VISIBLE : View.GONE);
			alarmText.setMaxLines(1);
			alarmText.setText(" " + nextAlarm + " ");
			// Under noConsent colors and shadows are left untouched, so the placeholder keeps its
			// own styling; text and size are still set.
			if (!noConsent) alarmText.setTextColor(alarmColor);
			alarmText.setTextSize(widgetSize);
			if (!noConsent) alarmText.setShadowLayer(2f, 0, 1f, colorS);
			if (!noConsent) {
				// A white row with shadows enabled passes 0 instead of the color; otherwise the
				// icon gets the row color, including its alpha.
				alarmIcon.setColorFilter(alarmColor == Color.WHITE && showTextShadow ? 0 : alarmColor);
				alarmIcon.setImageAlpha(dateOpacity);
			}

			batteryLayout.setVisibility(showBattery ? View.VISIBLE : View.GONE);
			ClockUtils.BatteryState battery = new ClockUtils.BatteryState(context);
			batteryLevelView.setImageResource(battery.getBatteryIcon());
			batteryText.setText(" " + battery.getBatteryText() + " ");
			if (!noConsent) batteryText.setTextColor(batteryColor);
			batteryText.setTextSize(widgetSize);
			if (!noConsent) batteryText.setShadowLayer(2f, 0, 1f, colorS);
			if (!noConsent) {
				batteryIcon.setColorFilter(batteryColor == Color.WHITE && showTextShadow ? 0 : batteryColor);
				batteryLevelView.setColorFilter(batteryColor == Color.WHITE && showTextShadow ? 0 : batteryColor);
				batteryIcon.setImageAlpha(dateOpacity);
				batteryLevelView.setImageAlpha(dateOpacity);
			}

			weatherLayout.setVisibility(showWeather ? View.VISIBLE : View.GONE);
			if (showWeather) {
				// An icon resource of 0 hides the weather icon.
				int iconRes = WeatherIconMapper.resolveIcon(context, prefs, 0);
				weatherIcon.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
				weatherIcon.setImageResource(iconRes);
				// When weather icons are enabled, the tint argument is 0 even under noConsent.
				if (!noConsent || weatherIcons) weatherIcon.setColorFilter(weatherColor == Color.WHITE && showTextShadow || weatherIcons ? 0 : weatherColor);
				if (!noConsent) weatherIcon.setImageAlpha(dateOpacity);
				weatherText.setText(ClockUtils.getWeatherText(0, context, prefs, currentCondition));
			}
			if (!noConsent) weatherText.setTextColor(weatherColor);
			weatherText.setTextSize(widgetSize);
			if (!noConsent) weatherText.setShadowLayer(2f, 0, 1f, colorS);

			// The date counts towards stackedOffset whenever it is shown, whatever the font style.
			stackedOffset += showDate ? 1 : 0;
			if (fontStyle == ClockLayouts.FontStyle.MORTAL) {
				dateView.setVisibility(showDate ? View.VISIBLE : View.GONE);
				dateView.setMaxLines(1);
				dateView.setText(fmt.getDateText(tallMode));
				if (!noConsent) dateView.setTextColor(dateColor);
				dateView.setTextSize(widgetSize);
				if (!noConsent) dateView.setShadowLayer(2f, 0, 1f, colorS);
			} else {
				// Two TextClock variants exist for month-first and other orders; the one matching
				// fmt.isMonthFirst is shown, and the other and the plain dateView are hidden.
				boolean useMonthFirst = fmt.isMonthFirst();
				int viewIdToShow = useMonthFirst ? R.id.DateTextViMC : R.id.DateTextViMt;
				int viewIdToHide = !useMonthFirst ? R.id.DateTextViMC : R.id.DateTextViMt;
				// A stored value of "1", which is also the default, sets ampmAtEnd, and that flag
				// is passed to both pattern getters.
				boolean ampmAtEnd = "1".equals(prefs.getString("systemFontsAmpmPos", "1"));
				TextClock tv = (TextClock) findViewById(viewIdToShow);
				TextClock oi = (TextClock) findViewById(viewIdToHide);
				tv.setVisibility(showDate ? View.VISIBLE : View.GONE);
				oi.setVisibility(View.GONE);
				dateView.setVisibility(View.GONE);
				tv.setMaxLines(1);
				tv.setTimeZone(fmt.timeZone);
				tv.setFormat12Hour(fmt.get12HourPattern(ampmAtEnd));
				tv.setFormat24Hour(fmt.get24HourPattern(ampmAtEnd));
				if (!noConsent) tv.setTextColor(dateColor);
				tv.setTextSize(widgetSize);
				if (!noConsent) tv.setShadowLayer(2f, 0, 1f, colorS);
			}

			DateFormatHelper.AmPmMode ampmMode = fmt.ampmMode;
			// MORTAL draws the time into a bitmap itself: a stacked bitmap for tall, otherwise a
			// single line scaled 1.05 for big and 1.01 for the other shapes. Other styles let
			// ClockLayouts style the includer's views directly.
			if (fontStyle == ClockLayouts.FontStyle.MORTAL) {
				timeView.setImageBitmap(null);
				if (!tallMode) timeView.setImageBitmap(renderer.drawTimeBitmap(context,
						fmt.getTimeString(), bigMode ? 1.05f : 1.01f, ampmMode, bigMode, 0));
				else timeView.setImageBitmap(renderer.drawStackedTime(0, context, fmt.getTimeString()));
			} else {
				ClockLayouts.applyLayout(context, timeFont, fontStyle, findViewById(R.id.includer), prefs, tallMode, bigMode, wideMode, fmt, itemPadding, noConsent);
			}

			ImageView backPlate = (ImageView) findViewById(R.id.BackPlateImage);
			backPlate.setImageResource(backplateRound ? R.drawable.backplate : R.drawable.backplate_nr);
			backPlate.setVisibility(showBackplate ? View.VISIBLE : View.GONE);
			// The filter gets the color with full alpha, and the view alpha gets the stored alpha
			// byte; the default 0x99000000 gives a black filter at alpha 153.
			if (!noConsent) backPlate.setColorFilter(backplateColor | 0xff000000);
			backPlate.setAlpha(backplateColor >>> 24);

			if (wideMode) {
				View rightPart = findViewById(R.id.RightPartLayout);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightPart.getLayoutParams();
				params.rightMargin = 0;
				rightPart.setLayoutParams(params);
				rightPart.requestLayout();
				// The right column holds the weather and battery rows, so it is hidden when
				// neither is shown.
				rightPart.setVisibility(showWeather || showBattery ? View.VISIBLE : View.GONE);
				// Option 0 centers the content vertically, 2 (the default) aligns it to the top,
				// and any other value to the bottom; it is always centered horizontally.
				int alignOption = Integer.parseInt(prefs.getString("wideWidgetVertAlign", "2"));
				int parity = Gravity.CENTER_VERTICAL;
				if (alignOption == 0) {
					parity = Gravity.CENTER_VERTICAL;
				} else if (alignOption == 2) {
					parity = Gravity.TOP;
				} else {
					parity = Gravity.BOTTOM;
				}
				parity |= Gravity.CENTER_HORIZONTAL;
				LinearLayout layout = findViewById(R.id.WideMainLayout);
				layout.setGravity(parity);
				if (showWeather) {
					TextView wthrT = (TextView) findViewById(R.id.WeatherTempView);
					WeatherInfo weatherInfo = WeatherSettings.getWeatherData(context, 0);
					// Shows a leading space followed by the feels-like text, or only the space
					// when no weather data exists.
					wthrT.setText(" " + (weatherInfo != null ? weatherInfo.getFeelsLikeText() : ""));
					if (!noConsent) wthrT.setTextColor(color);
					if (!noConsent) wthrT.setShadowLayer(2f, 0, 1f, colorS);
					TextView wthrC = (TextView) findViewById(R.id.WeatherCityView);
					// Joins the city and the last update text, each only when enabled; an empty
					// result hides this line.
					wthrC.setText((weatherLocation ? prefs.getString("weatherCity", "") + " " : "") + (updateTime ? prefs.getString("weatherLastTimestampHuman", "") : ""));
					if (!noConsent) wthrC.setShadowLayer(2f, 0, 1f, colorS);
					if (!noConsent) wthrC.setTextColor(weatherColor);
					wthrC.setTextSize(widgetSize);
					boolean hasContent = !TextUtils.isEmpty(wthrC.getText());
					wthrC.setVisibility(hasContent ? View.VISIBLE : View.GONE);
					// number of visible items in the right part of the wide widget
					int rightItems = (showBattery ? 1 : 0) + (hasContent ? 1 : 0);
					// Wide mode replaces the full weather text set earlier with the condition
					// text, and hides it when it is empty.
					weatherText.setText(ClockUtils.getWeatherCondition(0, context, prefs, currentCondition));
					hasContent = !TextUtils.isEmpty(weatherText.getText());
					weatherText.setVisibility(hasContent ? View.VISIBLE : View.GONE);
					rightItems += hasContent ? 1 : 0;
					// In wide mode the icon follows the main time color and opacity rather than
					// the weather row's.
					if (!noConsent || weatherIcons) weatherIcon.setColorFilter((color == Color.WHITE && showTextShadow) || weatherIcons ? 0 : color);
					if (!noConsent) weatherIcon.setImageAlpha(mainOpacity);
					// The temperature gets bottom padding only when some line follows it, and the
					// condition text gets bottom padding only when the city line follows it.
					findViewById(R.id.WeatherTempLayout).setPadding(0, 0, 0, TextUtils.isEmpty(weatherText.getText()) && TextUtils.isEmpty(wthrC.getText()) ? 0 : itemPadding);
					weatherText.setPadding(0, itemPadding, 0, TextUtils.isEmpty(wthrC.getText()) ? 0 : itemPadding);
					wthrC.setPadding(0, itemPadding, 0, 0);
					if (fontStyle != ClockLayouts.FontStyle.MORTAL) {
						// The weather block gets bottom padding when the left side has as many
						// stacked items as the right column has lines, or when it is top aligned.
						// For example, alarm and date shown (2) with battery off and both city and
						// condition lines shown (2) match.
						boolean useBg = (stackedOffset == rightItems) || (Gravity.TOP | Gravity.CENTER_HORIZONTAL) == parity;
						if (useBg) {
							weatherLayout.setPadding(0, 0, 0, itemPadding);
						} else {
							wthrT.setPadding(0, 0, 0, 0);
							weatherIcon.setPadding(0, 0, 0, 0);
						}
					} else {
						// The MORTAL style sizes the digit background from the height of a
						// renderer bitmap; if no bitmap is returned the height stays 0 and no
						// background is applied.
						Bitmap bmp = renderer.getBitmap(context,
								false,
								false,
								null, 0);
						float dh = 0;
						try {
							dh = bmp.getHeight();
						} catch (Exception ignore) {}
						boolean useBg = (stackedOffset == rightItems) || (Gravity.TOP | Gravity.CENTER_HORIZONTAL) == parity;
						if (dh > 0 && useBg) {
							// The scale passed is half the text scale of the digit background
							// drawable.
							ClockLayouts.applyDigitBackground(context, weatherLayout, prefs, dh, 0, ClockRenderer.getDrawableTextScale(R.drawable.widget_clock_digit_bg, context, prefs, false) * .5f);
							weatherLayout.setPadding(0, 0, 0, itemPadding);
						}
					}
				}
			}
		}
	}

	/**
	 * Fills the location warning message with either the foreground rationale or the background
	 * location text. It tags the more-info button with that choice so onClick can show the
	 * matching rationale. Any failure is only logged.
	 */
	public void setLocationWarningText(View parentLY, Context context, boolean background) {
		try {
			SpannableStringBuilder text = !background
					? InfoScreen.buildRationaleMessage(context, android.Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_warning_required, 0)
					: WarningTexts.getBackgroundLocationText(context, R.string.permission_warning_bg_location);
			TextView textView = (TextView) parentLY.findViewById(R.id.locationPermissionWarningMsg);
			textView.setText(text);
			// Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE instance, which the
			// identity comparison in onClick relies on.
			parentLY.findViewById(R.id.locationPermissionWarningMoreInfoButtoner).setTag(Boolean.valueOf(background));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a time or date click action to an intent. 0 gives the alarm app with a calendar
	 * fallback, 1 the calendar with an alarm fallback, 2 the Info screen and 4 the forecast. 3 and
	 * any other value give null, meaning the tap does nothing.
	 */
	public static Intent resolveIntent(PreviewView previewView, Context context, int clickAction) {
		Intent intent;
		switch (clickAction) {
			case 0:
				intent = ClockUtils.getAlarmIntent(context);
				if (intent == null)
					intent = ClockUtils.resolveCalendarIntent(context, null);
				if (null != intent) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				return intent;
			case 1:
				intent = ClockUtils.getCalendarIntent(context);
				if (intent == null)
					intent = ClockUtils.resolveAlarmIntent(context, null);
				if (null != intent) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				return intent;
			case 2:
				intent = new Intent("com.example.clock.Info.ACTION_BRIEF_WAIT").setClass(context, Info.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				return intent;
			case 4:
				return ClockUtils.getForecastIntent(context);
			default:
				return null;
		}
	}

	@Override
	public final void onClick(View v) {
		PreviewState s = state;
		final Context context = s.context;
		final View warningButton = s.warningButton;
		if (v.equals(s.premiumButton)) try {
			// The view's context may be the Info activity itself or a wrapper around it, so the
			// base context is unwrapped when the context is not an Activity.
			if (!(context instanceof Activity)) ((Info) ((ContextWrapper) context).getBaseContext()).showUpgradeDialog(); else ((Info) context).showUpgradeDialog();
		} catch (Exception ignore) {}
		else if (v.equals(warningButton)) {
			// Any step of 6 or more ends the blink chain, and the default background is restored
			// at once.
			s.warningStep = 10;
			warningButton.setBackgroundResource(s.lightTheme ?
					R.drawable.theme_btn_default_holo_light :
					R.drawable.theme_btn_default_holo_dark);
			try {
				if (!(context instanceof Activity)) {
					Info si = ((Info) ((ContextWrapper) context).getBaseContext());
					try {
						Dialog dialog = si.consentDialog;
						if (dialog != null) dialog.show();
					} catch (Exception ex) {
						Toast.makeText(si, ex.getMessage(), Toast.LENGTH_LONG).show();
					}
				} else {
					Info si = ((Info) context);
					try {
						Dialog dialog = si.consentDialog;
						if (dialog != null) dialog.show();
					} catch (Exception ex) {
						Toast.makeText(si, ex.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception ignore) {}
		}
		else if (v.equals(s.addWidgetButton)) {
			try {
				// The button is visible only where the constructor built this dialog.
				s.addWidgetDialog.show();
			} catch (Exception ignore) {}
		}
		else if (v.equals(s.digitsLayout)) {
			if (s.digitsIntent != null) try {
				context.startActivity(s.digitsIntent);
			} catch (Exception ignore) {}
		}
		else if (v.equals(s.dateAlarmLayout)) {
			if (s.dateIntent != null) try {
				context.startActivity(s.dateIntent);
			} catch (Exception ignore) {}
		}
		else if (v.equals(s.batteryLayout)) {
			if (s.batteryIntent != null) try {
				context.startActivity(s.batteryIntent);
			} catch (Exception ignore) {}
		}
		else if (v.equals(s.weatherLayout)) {
			if (s.weatherIntent != null) try {
				String pkgName = s.weatherIntent.getComponent().getPackageName();
				// Opening one of this app's own forecast screens clears Info.firstLaunch; a
				// failure during the lookup or the launch sets it back to true.
				if (pkgName.equals(WeatherForecast.class.getPackage().getName()) ||
						pkgName.equals(WeatherForecastTransparent.class.getPackage().getName())) {
					Info.firstLaunch = false;
				}
				context.startActivity(s.weatherIntent);
			} catch (Exception ex) {
				Info.firstLaunch = true;
			}
		}
		else switch (v.getId()) {
			case R.id.buttonSecurityPatchWarning:
				// Builds and shows the dialog only while Info holds no locationDialog, so repeated
				// taps do not stack dialogs.
				if (((Info) context).locationDialog == null)
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder((Info) context);
						builder.setTitle(null);
						builder.setMessage(((Info) context).getString(R.string.pref_securityPatch_font_warning_part1) + "\n\n"
								+ ((Info) context).getString(R.string.pref_securityPatch_font_warning2_part2));
						builder.setCancelable(true);
						builder.setPositiveButton(R.string.pref_timeSyncServiceButton1chooseSystem, new SecurityPatchPositiveListener((Info) context));
						builder.setNegativeButton(android.R.string.cancel, null);
						((Info) context).locationDialog = builder.create();
						((Info) context).locationDialog.setCanceledOnTouchOutside(false);
						((Info) context).locationDialog.setOnDismissListener(new SecurityPatchDismissListener((Info) context));
						((Info) context).locationDialog.show();
					} catch (Exception ignore) {}
				break;
			case R.id.locationPermissionWarningMoreInfoButtoner:
				// The tag stored by setLocationWarningText decides which rationale appears: TRUE
				// shows the background location one, while FALSE or no tag shows the foreground
				// one.
				if (v.getTag() != null && Boolean.FALSE != v.getTag()) InfoScreen.showBackgroundLocationRationale(context); else InfoScreen.showLocationRationale(context, false, true);
				break;
			case R.id.scheduleExactAlarmPermissionWarningMoreInfoButtoner:
				PendingIntentFlags.showExactAlarmRationale(context, false);
				break;
			default:
				final int id = v.getId();
				try {
					// The remaining ids are the add-widget dialog items; pin requests need API 26.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						Intent callbackIntent = new Intent(context, AdditionalReceiver.class);
						callbackIntent.setAction("com.example.digitalclockxperia.PIN_APPWIDGET_ADDED");
						ComponentName componentName;
						switch (id) {
							case R.id.addWidgetItem_small:
								componentName = new ComponentName(context, DigitalClockWidgetProvider.class);
								// widget_type numbers sent to AdditionalReceiver are small 0, big
								// 1, wide 2, tall 3 and forecast 4; unknown ids return without
								// dismissing the dialog.
								callbackIntent.putExtra("widget_type", 0);
								break;
							case R.id.addWidgetItem_wide:
								componentName = new ComponentName(context, DigitalClockWidgetProviderWide.class);
								callbackIntent.putExtra("widget_type", 2);
								break;
							case R.id.addWidgetItem_big:
								componentName = new ComponentName(context, DigitalClockWidgetProviderBig.class);
								callbackIntent.putExtra("widget_type", 1);
								break;
							case R.id.addWidgetItem_tall:
								componentName = new ComponentName(context, DigitalClockWidgetProviderTall.class);
								callbackIntent.putExtra("widget_type", 3);
								break;
							case R.id.addWidgetItem_forecast:
								componentName = new ComponentName(context, ForecastWidgetProvider.class);
								callbackIntent.putExtra("widget_type", 4);
								break;
							default:
								return;
						}
						// Every request uses request code 0 with the same action and component, so
						// FLAG_UPDATE_CURRENT makes each new request replace the extras, including
						// widget_type, of the one pending broadcast.
						PendingIntent success = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntentFlags.baseFlags | PendingIntent.FLAG_UPDATE_CURRENT);
						AppWidgetManager manager = AppWidgetManager.getInstance(context);
						// When the launcher accepts the request, the hosting activity is closed;
						// if the context is not an Activity, the cast fails and the exception is
						// ignored.
						if (manager != null && PinWidgetHelper.requestPin(manager, componentName, success)) try {
							((Activity) context).finish();
						} catch (Exception ignore) {
						}
					}
					s.addWidgetDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		PreviewState s = state;
		Context context = s.context;
		// Positions 0 to 3 are shapes (0 small, 1 wide, 2 big, 3 tall); the flags are saved, then
		// the layout is rebuilt and refilled in that order.
		if (position < 4) {
			SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
			s.bigMode = position == 2;
			s.wideMode = position == 1;
			s.tallMode = position == 3;
			editor.putBoolean("prev_w_m", s.bigMode);
			editor.putBoolean("prev_w_m_w", s.wideMode);
			editor.putBoolean("prev_w_m_t", s.tallMode);
			editor.apply();
			s.rebuildLayout(context);
			s.applyPreferences(context);
			return;
		}
		try {
			// Any later position opens the weather settings instead of changing shape; the exp
			// extra is true when the premium button is not visible.
			if (WeatherSettings.isWeatherShown(context)) {
				Intent weatherSettings = new Intent(context, ForecastWidgetSettings.class).putExtra("exp", s.premiumButton.getVisibility() != View.VISIBLE);
				if (context instanceof Info) {
					((Info) context).startActivityForResult(weatherSettings, 3004);
				} else {
					context.startActivity(weatherSettings);
				}
			} else {
				Toast.makeText(context, R.string.weatherDisabled, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Puts the spinner back on the current shape, since the extra entry is an action rather
		// than a shape.
		int selection = s.bigMode ? 2 : (s.wideMode ? 1 : (s.tallMode ? 3 : 0));
		s.widgetSpinner.setSelection(selection, false);
	}

	/**
	 * Persists the flag the constructor reads at startup and updates the button immediately;
	 * INVISIBLE keeps the button's layout space.
	 */
	public void setPremium(boolean pro) {
		PreviewState s = state;
		Context context = getContext();
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("sh_onz_e", pro).apply();
		try { s.premiumButton.setVisibility(pro ? View.INVISIBLE : View.VISIBLE); } catch (Exception ignore) {}
	}

	public void setPremiumButtonEnabled(boolean enabled) {
		PreviewState s = state;
		s.premiumButton.setEnabled(enabled);
	}

	/**
	 * Showing the button restarts the blink from step 0 after 1.5 s; hiding it only changes
	 * visibility.
	 */
	public void setWarning(boolean enabled) {
		PreviewState s = state;
		final View warningButton = s.warningButton;
		if (enabled) {
			warningButton.setVisibility(View.VISIBLE);
			s.warningStep = 0;
			warningButton.postDelayed(s.blinkRunnable, 1500);
		} else warningButton.setVisibility(View.GONE);
	}

	/**
	 * Points each existing renderer layout at the default font file; null layouts are skipped and
	 * any failure is ignored.
	 */
	public void setPseudoFont() {
		PreviewState s = state;
		try {
			ClockRenderer renderer = s.renderer;
			if (renderer.hoursLayout != null) renderer.hoursLayout.fontName = "Xperia.ttf";
			if (renderer.minutesLayout != null) renderer.minutesLayout.fontName = "Xperia.ttf";
			if (renderer.secondaryLayout != null) renderer.secondaryLayout.fontName = "Xperia.ttf";
		} catch (Exception ignore) {}
	}
}
