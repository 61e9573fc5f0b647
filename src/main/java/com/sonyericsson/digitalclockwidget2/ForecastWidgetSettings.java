/*
 * Drives the forecast widget's settings screen and draws a live preview of the widget from the
 * same stored weather data and preferences. onCreate builds the preference list, inflates a
 * preview layout into containerView and fills it. Every preference change, weather-update
 * broadcast or tap in the preview leads back to updateWidgetViews, which rereads the shared
 * preferences file and the slot-0 weather record. After a preference change or a weather update it
 * also asks ForecastWidgetProvider to redraw the placed widgets. The static finishOnPause flag
 * lets the screen finish itself on pause, except for the one pause caused by opening the forecast
 * activity.
 */
package com.sonyericsson.digitalclockwidget2;

import android.text.BidiFormatter;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.clock.ClockRenderer;
import com.quadania.clock.ClockUtils;
import com.quadania.ui.SeekBarPreference;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.core.AirQualityData;
import app.core.AnalyticsReporter;
import app.core.AqiClassifier;
import app.core.LocationStore2;
import app.core.PermissionCompat;
import app.core.UpgradeHelper;
import app.core.WeatherIconMapper;
import app.core.WeatherInfo;
import app.core.WeatherPanelBinder;
import app.core.WeatherSettings;
import app.core.WeatherUpdater;

/**
 * Settings screen of the forecast widget with a live preview of the widget.
 */
public class ForecastWidgetSettings extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        SeekBarPreference.SettingsLink {
    // Cleared while the forecast activity is launched so the screen is not finished on pause
    public static boolean finishOnPause = true;

    /**
     * One params object is reused for every preview inflate. onCreate sets its gravity to centre
     * before the first inflateWidgetLayout call, so the preview fills the width and sits centred.
     */
    public final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * After inflateWidgetLayout this holds exactly one child, the preview layout.
     * updateWidgetViews reads that child as child 0.
     */
    public LinearLayout containerView;
    /**
     * Slot-0 weather record from WeatherSettings.getWeatherData(this, 0). Null selects the loading
     * layout in inflateWidgetLayout. performTapAction and populateForecastDays also read it, and
     * populateForecastDays dereferences it without a null check.
     */
    public WeatherInfo weather;
    /**
     * True only for the two custom container layouts. It gates the text and icon colour and
     * opacity pass in updateWidgetViews, and it picks the AQI text opacity.
     */
    public boolean customLayout = false;
    /**
     * True for the two custom layouts and the two m3 layouts. Only then is the backplate alpha
     * applied to BackPlateImage.
     */
    public boolean hasBackplate = false;
    /**
     * Chooses hourly over daily slots in the preview. It is loaded for slot 0 in onCreate, flipped
     * by tap action 1 and written back through LocationStore2.
     */
    public boolean hourlyMode = false;
    /**
     * Tap action codes parsed from stored strings on each updateWidgetViews call. onClick hands
     * them to performTapAction for the top and bottom tap zones.
     */
    public int clickActionTop;
    public int clickActionBottom;

    /**
     * Runs when the weather-update-complete broadcast arrives. A true NO_CONNECTION extra only
     * adds a toast; the preview and placed widgets are still redrawn, so the old data stays on
     * screen.
     */
    public final BroadcastReceiver weatherUpdateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("extra_NO_CONNECTION", false)) {
                Toast.makeText(
                        context, R.string.weatherNoConnection, Toast.LENGTH_SHORT)
                        .show();
            }
            // Any exception from the redraw is dropped so a broken preview cannot crash the
            // receiver callback.
            try {
                updateWidgetViews();
                ForecastWidgetProvider.updateAllWidgets(context);
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick up the light or dark wall style.
        setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLightWall
                : R.style.AppThemeWall);

        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // containerView only exists after setContentView, and inflateWidgetLayout at the end of
        // onCreate needs it.
        setContentView(R.layout.settings_forecast_widget);

        this.layoutParams.gravity = Gravity.CENTER;
        this.containerView = (LinearLayout) findViewById(R.id.containerView);

        addPreferencesFromResource(R.xml.prefs_forecast_widget);

        // Only the display entries of this ListPreference are replaced here. Its stored values
        // come from the preference XML, and updateOpacitySummary parses them as integers, with "0"
        // as the default.
        final String[] colors = new String[] {
                getString(R.string.pref_weather_forecast_widget_colors_clock),
                getString(R.string.pref_weather_forecast_widget_colors_based_on,
                        getString(R.string.pref_appThemeTitle)) };
        final ListPreference forecastWidgetColorsPref = (ListPreference) findPreference("forecastWidgetColors");
        forecastWidgetColorsPref.setEntries(colors);

        try {
            // With the "exp" extra, the "textOpct" preference is swapped for a SeekBarPreference
            // keyed "textFOpacity" that edits primary and secondary text opacity together.
            if (getIntent().getBooleanExtra("exp", false)) {
                final PreferenceScreen preferenceScreen = getPreferenceScreen();
                final Preference showBackplatePref = preferenceScreen.findPreference("textOpct");
                if (showBackplatePref != null) {
                    // The removed preference's order is kept so the new slider appears in the same
                    // position in the list.
                    final int showBackplateOrder = showBackplatePref.getOrder();
                    preferenceScreen.removePreference(showBackplatePref);

                    // This check stops a second "textFOpacity" slider from being added if one is
                    // already on the screen.
                    if (preferenceScreen.findPreference("textFOpacity") == null) {
                        final SeekBarPreference seekBarPreference = new SeekBarPreference(this);
                        seekBarPreference.setTitle(R.string.pref_textOpacity);
                        seekBarPreference.setDialogTitle(R.string.pref_textOpacity);
                        // The secondary key "textFOpacity2" uses 0xBF (191) here, the same default
                        // that updateOpacitySummary and updateWidgetViews use when they read that
                        // key. Passing this as the SettingsLink ties the slider to this activity.
                        seekBarPreference.configure(
                                getString(R.string.pref_weather_forecast_widget_opacity_primary),
                                new String[] {
                                    "textFOpacity2"
                                },
                                new String[] {
                                    getString(R.string.pref_weather_forecast_widget_opacity_secondary)
                                },
                                true,
                                null,
                                this,
                                "showTextShadow",
                                R.string.pref_showTextShadowTitle,
                                0xBF);
                        seekBarPreference.setKey("textFOpacity");
                        // 0xFF (255) is fully opaque, matching the "textFOpacity" default read
                        // elsewhere.
                        seekBarPreference.setDefaultValue(0xFF);
                        seekBarPreference.setPersistent(true);
                        seekBarPreference.setOrder(showBackplateOrder);
                        // The summary is filled before the preference is added, so it never shows
                        // empty.
                        updateOpacitySummary(seekBarPreference);

                        preferenceScreen.addPreference(seekBarPreference);
                    }
                }
            }
        } catch (Exception e) {
            // A failure is only printed and onCreate carries on, so the rest of the screen still
            // loads. If the failure comes after removal, "textOpct" stays removed.
            e.printStackTrace();
        }

        findPreference("showFeelsLike")
                .setTitle(getString(R.string.pref_weather_forecast_widget_show_option,
                        getString(R.string.feels_like)));

        // The entries read: open forecast, toggle daily/hourly, refresh, none. performTapAction
        // acts on codes 0, 1 and 2 and does nothing for any other code.
        final CharSequence[] clickActions = new CharSequence[] {
                getString(R.string.clickActionWeather_forecast2),
                getString(
                        R.string.clickActionWeather_forecastMode,
                        getString(R.string.weather_forecast_mode_daily),
                        getString(R.string.weather_forecast_mode_hourly)),
                getString(R.string.clickActionWeather_refresh),
                getString(R.string.clickAction_na)
        };

        final ListPreference clickActionTopPref =
                ((ListPreference) findPreference("clickActionTop"));
        clickActionTopPref.setEntries(clickActions);

        final ListPreference clickActionBottomPref =
                ((ListPreference) findPreference("clickActionBottom"));
        clickActionBottomPref.setEntries(clickActions);

        // Summaries are set once here because the change listener only fires on later edits.
        updateSummary("forecastWidgetColors");
        updateSummary("weatherIcons");
        updateSummary("clickActionTop");
        updateSummary("clickActionBottom");

        // hourlyMode must be loaded before updateWidgetViews decides between hourly and daily
        // slots.
        this.hourlyMode = LocationStore2.getHourlyMode(this, 0);

        // The layout must be inflated before it is filled. updateWidgetViews reads child 0 of
        // containerView.
        inflateWidgetLayout();
        updateWidgetViews();

        // The receiver stays registered from here until onDestroy, so weather updates also reach
        // the preview while the screen is paused.
        final IntentFilter filter = new IntentFilter("clockdev.action.WEATHER_UPDATE_COMPLETE");
        PermissionCompat.registerReceiver(this, weatherUpdateReceiver, filter, 4);
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(weatherUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation sets RESULT_CANCELED before going back. onPause later sets RESULT_OK only
        // if finishOnPause is still true.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The listener is tied to the named preferences file that every read here uses. It is
        // removed on pause and added again in onResume.
        getSharedPreferences(
                "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        // Leaving the screen by any route finishes it with RESULT_OK, unless performTapAction
        // cleared the flag to open the forecast activity.
        if (finishOnPause) {
            setResult(RESULT_OK);
            finish();
        }
        // The flag is reset after each pause, so clearing it skips finishing for one pause only.
        finishOnPause = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-registers on the same file that onPause unregisters, so changes are seen only while
        // the screen is in front.
        getSharedPreferences(
                "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The summary is refreshed first for every key. updateSummary ignores keys outside its
        // four list preferences.
        updateSummary(key);

        switch (key) {
            case "showBackplate":
                // The backplate setting is also shown by DigitalClockService widgets, so those are
                // redrawn too.
                DigitalClockService.updateAllWidgets(this);
                break;

            case "forecastWidgetColors":
                // The colour mode feeds the sameColor test in updateOpacitySummary. The preview is
                // re-inflated so its container layout is chosen again.
                final Preference opacitySeekBarPreference = findPreference("textFOpacity");
                updateOpacitySummary(opacitySeekBarPreference);
                inflateWidgetLayout();
                break;

            case "textFOpacity":
            case "textFOpacity2":
                // Both opacity keys update the single slider's summary, which shows primary and
                // secondary values together.
                final Preference opacity2SeekBarPreference = findPreference("textFOpacity");
                updateOpacitySummary(opacity2SeekBarPreference);
                break;

            case "showTextShadow":
                // The shadow setting needs a fresh inflate of the preview and a redraw of the
                // DigitalClockService widgets.
                inflateWidgetLayout();
                DigitalClockService.updateAllWidgets(this);
                break;

            case "showAQI":
                try {
                    // Turning AQI on asks for a refresh unless the stored air data is recent and
                    // close to the weather location. Turning it off only logs.
                    boolean showAQI = sharedPreferences.getBoolean(key, false);
                    if (showAQI) {
                        final AirQualityData forecastData = WeatherSettings.getAirQualityData(this, 0);
                        final WeatherInfo weatherInfo = WeatherSettings.getWeatherData(this, 0);
                        if ((weatherInfo != null) && (forecastData != null)) {
                            // Update if 4 hours older or 3km away
                            final long timeDiff = System.currentTimeMillis() - forecastData.timestamp;
                            // Location.distanceBetween writes the distance in metres into
                            // locDiff[0].
                            final float[] locDiff = new float[1];
                            Location.distanceBetween(
                                    weatherInfo.latitude,
                                    weatherInfo.longitude,
                                    forecastData.latitude,
                                    forecastData.longitude,
                                    locDiff);

                            // 14400000 ms is 4 × 60 × 60 × 1000. For example, data 5 h old
                            // (18,000,000 ms) triggers a refresh, and so does 1 h old data 3.5 km
                            // away. Data 1 h old and 2.5 km away does not.
                            if ((timeDiff > 14400000L) || (locDiff[0] > 3000)) {
                                WeatherUpdater.refreshWeather(this);
                            }
                        } else {
                            // If either stored record is missing, a refresh is always requested.
                            WeatherUpdater.refreshWeather(this);
                        }
                    }
                    // The log call runs whether AQI was switched on or off.
                    AnalyticsReporter.logWeatherSettings(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // After any key, including keys not handled in the switch, the preview and all placed
        // forecast widgets are redrawn.
        updateWidgetViews();
        ForecastWidgetProvider.updateAllWidgets(this);
    }

    /**
     * Writes "primary: n (#HEX)" and "secondary: n (#HEX)" on two lines into the slider's summary.
     * It does nothing for null or for a preference that is not a SeekBarPreference.
     */
    public final void updateOpacitySummary(Preference preference) {
        if ((preference != null) && preference instanceof SeekBarPreference) {
            // The format string is built once and cached in summaryFormat for later calls.
            if (summaryFormat == null) {
                summaryFormat = getString(R.string.pref_weather_forecast_widget_opacity_primary);
                // %1$d and %1$02X print the same argument twice. For example, 191 shows as "191
                // (#BF)" and 5 shows as "5 (#05)".
                summaryFormat = (summaryFormat + ": %1$d (#%1$02X)\n");
                summaryFormat += getString(R.string.pref_weather_forecast_widget_opacity_secondary);
                summaryFormat += ": %2$d (#%2$02X)";
            }
            // The colour mode is stored as a string by the ListPreference, so it is parsed. A
            // missing value counts as 0.
            final int colors = Integer.parseInt(getSharedPreferences(
                    "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString(
                    "forecastWidgetColors", "0"));
            // When sameColor is true the stored opacities are ignored and both values show as 255
            // (#FF).
            final boolean sameColor = (colors != 0) || WeatherSettings.isTimeFontM3Compatible(this);
            final int primaryOpacity = sameColor ? 0xFF : getSharedPreferences(
                    "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                    .getInt("textFOpacity", 0xFF);
            final int secondaryOpacity = sameColor ? 0xFF : getSharedPreferences(
                    "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                    .getInt("textFOpacity2", 0xBF);

            preference.setSummary(String.format(
                    summaryFormat, primaryOpacity, secondaryOpacity));
        }
    }

    /**
     * Null until the first updateOpacitySummary call builds it from localized labels.
     */
    public String summaryFormat = null;

    public AlertDialog dialog = null;

    /**
     * The refresh button always runs action 2. The two tap zones run whatever codes
     * updateWidgetViews last parsed from preferences.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.weather_refresh) {
            performTapAction(2);
        } else if (id == R.id.forecastTapZoneTop) {
            performTapAction(clickActionTop);
        } else if (id == R.id.forecastTapZoneBottom) {
            performTapAction(clickActionBottom);
        }
    }

    /**
     * Fills up to six daily slots in the parallel ForecastWidgetProvider id arrays with a weekday
     * label, an icon and a low/high text. Slot i of each array belongs to the same day.
     */
    public final void populateForecastDays(final ViewGroup view,
            final List<WeatherInfo.DayForecast> forecastDays, final BidiFormatter units,
            final GregorianCalendar calDate, final GregorianCalendar calTime,
            final boolean widgetColorIcons) {
        final boolean isLowHighTempNormal = WeatherSettings.isLowHighTempNormal(this);
        int i = 0;
        for (final WeatherInfo.DayForecast forecastDay : forecastDays) {
            // calTime is used when present, otherwise calDate. The chosen calendar is rolled
            // forward one weekday per entry and wraps Saturday to Sunday without changing week or
            // month. The caller's calendar is left advanced.
            if (calTime != null) {
                ((TextView) view.findViewById(ForecastWidgetProvider.forecastTitleIds[i]))
                        .setText(calTime.getDisplayName(GregorianCalendar.DAY_OF_WEEK,
                                GregorianCalendar.SHORT, Locale.getDefault()));
                calTime.roll(GregorianCalendar.DAY_OF_WEEK, true);
            } else {
                ((TextView) view.findViewById(ForecastWidgetProvider.forecastTitleIds[i]))
                        .setText(calDate.getDisplayName(GregorianCalendar.DAY_OF_WEEK,
                                GregorianCalendar.SHORT, Locale.getDefault()));
                calDate.roll(GregorianCalendar.DAY_OF_WEEK, true);
            }
            // An icon id of 0 means no mapping for the condition code, so the w_weather_3200
            // drawable is shown instead.
            int weatherIcon = WeatherIconMapper.getIconRes(this, forecastDay.code);
            if (weatherIcon == 0) {
                weatherIcon = R.drawable.w_weather_3200;
            }
            // Each slot has a tinted and a colour image view. The icon goes into the one chosen by
            // widgetColorIcons, and only that one is made visible.
            final ImageView imageView = view.findViewById(widgetColorIcons
                    ? ForecastWidgetProvider.forecastImageColorIds[i]
                    : ForecastWidgetProvider.forecastImageIds[i]);
            imageView.setImageResource(weatherIcon);
            view.findViewById(ForecastWidgetProvider.forecastImageIds[i]).setVisibility(
                    widgetColorIcons ? View.GONE : View.VISIBLE);
            view.findViewById(ForecastWidgetProvider.forecastImageColorIds[i]).setVisibility(
                    widgetColorIcons ? View.VISIBLE : View.GONE);
            // unicodeWrap keeps each temperature as one directional unit, so right-to-left text
            // does not reorder its digits and degree sign.
            final String lowText = units.unicodeWrap(forecastDay.getLowText(weather.temperatureUnit, weather.isMetric));
            final String highText = units.unicodeWrap(forecastDay.getHighText(weather.temperatureUnit, weather.isMetric));
            final TextView textView = view.findViewById(ForecastWidgetProvider.forecastTempIds[i]);
            // The text reads "low high" when isLowHighTempNormal is true and "high low" otherwise.
            // For example, low 12° and high 20° give "12° 20°" or "20° 12°".
            final String text = String.format(Locale.US, "%1$s %2$s",
                    (isLowHighTempNormal ? lowText : highText),
                    (isLowHighTempNormal ? highText : lowText));
            textView.setText(text);

            // i becomes 6 after slot 5 is filled, so at most six entries are shown and the id
            // arrays are indexed 0 to 5 only.
            if (++i > 5) {
                break;
            }
        }
    }

    /**
     * Code 2 refreshes weather, 0 opens the forecast activity and 1 toggles daily/hourly. Any
     * other code, such as the "none" entry, does nothing.
     */
    public final void performTapAction(final int clickAction) {
        switch (clickAction) {
            case 2:
                WeatherUpdater.refreshWeather(this);
                break;

            case 0:
                // The flag is cleared before starting the activity, so the pause that follows does
                // not finish this screen. It is restored if the start fails.
                finishOnPause = false;
                try {
                    // Hourly mode is passed on only if it is on and there are more than five
                    // hourly entries, the same threshold the preview uses.
                    startActivity(ClockUtils
                            .getForecastIntent(this)
                            .putExtra(
                                    "extra_HOURLY_MODE",
                                    this.hourlyMode && (weather != null)
                                            && (weather.hourlyForecasts != null) &&
                                    (weather.hourlyForecasts.size() > 5)));
                } catch (Exception e) {
                    finishOnPause = true;
                    e.printStackTrace();
                }
                break;

            case 1:
                // The new mode is saved for slot 0 before the preview is redrawn, so it survives
                // leaving the screen.
                hourlyMode = !hourlyMode;
                LocationStore2.setHourlyMode(this, 0, hourlyMode);
                updateWidgetViews();
                break;
        }
    }

    public final void inflateWidgetLayout() {
        // Weather is reread here, so a re-inflate also refreshes the cached record.
        weather = WeatherSettings.getWeatherData(this, 0);
        int forecastLayout = WeatherSettings.getForecastWidgetLayout(this);
        // Without weather data the loading layout replaces the configured one, and customLayout
        // and hasBackplate both end up false.
        if (weather == null) {
            forecastLayout = R.layout.digitalclockwidget_loading;
        }
        customLayout
                = (forecastLayout == R.layout.forecastwidget_provider_container_custom)
                || (forecastLayout == R.layout.forecastwidget_provider_container_custom_ns);
        hasBackplate
                = (forecastLayout == R.layout.forecastwidget_provider_container_custom)
                || (forecastLayout == R.layout.forecastwidget_provider_container_custom_ns)
                || (forecastLayout == R.layout.forecastwidget_provider_container_m3)
                || (forecastLayout == R.layout.forecastwidget_provider_container_m3_ns);
        // Clearing first keeps containerView at exactly one child, which updateWidgetViews reads
        // as child 0.
        containerView.removeAllViews();
        final View view = View.inflate(this, forecastLayout, null);
        containerView.addView(view, layoutParams);

        // Click listeners are attached only when weather exists. Otherwise the no-data message is
        // written into android.R.id.message.
        if (weather != null) {
            containerView.findViewById(R.id.weather_refresh).setOnClickListener(this);
            containerView.findViewById(R.id.forecastTapZoneTop).setOnClickListener(this);
            containerView.findViewById(R.id.forecastTapZoneBottom).setOnClickListener(this);
        } else {
            ((TextView) containerView.findViewById(
                    android.R.id.message)).setText(getString(R.string.weatherNoData));
        }
    }

    /**
     * Applies every display preference and the current weather to the preview's views. Order
     * matters: colours and opacities first, then visibility, then text and icons, and finally the
     * daily or hourly slots.
     */
    public final void updateWidgetViews() {
        // With no cached weather, the layout is re-inflated first, and that re-inflate rereads the
        // weather itself.
        if (weather == null) {
            inflateWidgetLayout();
        }
        // The record is reread so every redraw shows the latest stored data.
        weather = WeatherSettings.getWeatherData(this, 0);
        if (weather != null) {
            // This is the single preview layout added by inflateWidgetLayout.
            final ViewGroup view = (ViewGroup) containerView.getChildAt(0);
            final SharedPreferences preferences = getSharedPreferences(
                    "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            final boolean widgetColorIcons = WeatherSettings.isWeatherIconsEnabled(this);

            // Only the top byte is used as the plate's alpha. The default 0x99000000 >>> 24 gives
            // 0x99 = 153, and the unsigned shift keeps the result in 0..255 for any colour. In
            // custom layouts the plate's colour filter ORs in 0xFF000000, so the tint is opaque
            // and its translucency comes only from setAlpha.
            final int backplateAlpha = preferences.getInt("backplateColor", 0x99000000);
            if (hasBackplate) {
                ((ImageView) view
                        .findViewById(R.id.BackPlateImage)).setAlpha(backplateAlpha >>> 24);
            }

            // Only the custom layouts are recoloured. primaryColor comes from "color" and is used
            // only for the current temperature. The other text and icons use "color2", or "color"
            // when useSingleColor is set.
            if (customLayout) {
                final int opacityFirst = preferences.getInt("textFOpacity", 0xFF);
                final int opacitySecond = preferences.getInt("textFOpacity2", 0xBF);
                final boolean useSingleColor = preferences.getBoolean("useSingleColor", false);
                final int primaryColor = ClockRenderer.withAlpha(
                        preferences.getInt("color", 0xFFFFFFFF), opacityFirst);
                final int textColor = ClockRenderer.withAlpha(
                        preferences.getInt(useSingleColor ? "color" : "color2", 0xFFFFFFFF),
                        opacityFirst);
                // Secondary elements use opacitySecond (default 0xBF). The detail icons take their
                // alpha from the top byte of this colour.
                final int secondaryTextColor = ClockRenderer.withAlpha(
                        preferences.getInt(useSingleColor ? "color" : "color2", 0xFFFFFFFF),
                        opacitySecond);

                ((ImageView) view.findViewById(
                        R.id.BackPlateImage)).setColorFilter(0xFF000000 | backplateAlpha);
                ((ImageView) view.findViewById(
                        R.id.weather_geolocation)).setColorFilter(textColor);
                ((ImageView) view.findViewById(
                        R.id.weather_refresh_icon)).setColorFilter(textColor);
                ((ImageView) view.findViewById(
                        R.id.weather_image)).setColorFilter(textColor);
                ((ImageView) view.findViewById(
                        R.id.weather_image)).setAlpha(opacityFirst);
                ((ImageView) view.findViewById(
                        R.id.weather_image_color)).setAlpha(opacityFirst);
                ((ImageView) view.findViewById(
                        R.id.weather_wind_icon)).setColorFilter(textColor);
                ((ImageView) view.findViewById(
                        R.id.weather_humidity_icon)).setColorFilter(textColor);
                ((ImageView) view.findViewById(
                        R.id.weather_pressure_icon)).setColorFilter(textColor);
                ((ImageView) view.findViewById(
                        R.id.weather_pressure_trend)).setColorFilter(textColor);

                ((ImageView) view.findViewById(R.id.weather_wind_icon))
                        .setAlpha(secondaryTextColor >>> 24);
                ((ImageView) view.findViewById(R.id.weather_humidity_icon))
                        .setAlpha(secondaryTextColor >>> 24);
                ((ImageView) view.findViewById(R.id.weather_pressure_icon))
                        .setAlpha(secondaryTextColor >>> 24);
                ((ImageView) view.findViewById(R.id.weather_pressure_trend))
                        .setAlpha(secondaryTextColor >>> 24);

                ((TextView) view.findViewById(R.id.weather_city)).setTextColor(textColor);
                ((TextView) view.findViewById(R.id.update_time)).setTextColor(secondaryTextColor);
                ((TextView) view.findViewById(R.id.weather_temp)).setTextColor(primaryColor);
                ((TextView) view.findViewById(R.id.weather_low_high)).setTextColor(textColor);
                ((TextView) view.findViewById(R.id.weather_windchill)).setTextColor(secondaryTextColor);
                ((TextView) view.findViewById(R.id.weather_condition)).setTextColor(textColor);
                ((TextView) view.findViewById(R.id.weather_wind)).setTextColor(secondaryTextColor);
                ((TextView) view.findViewById(R.id.weather_humidity)).setTextColor(secondaryTextColor);
                ((TextView) view.findViewById(R.id.weather_pressure)).setTextColor(secondaryTextColor);
                ((TextView) view.findViewById(R.id.weather_source_txt)).setTextColor(secondaryTextColor);
                ((TextView) view.findViewById(R.id.aqi_source)).setTextColor(secondaryTextColor);

                // counter walks the other slot arrays in step with forecastImageIds, so all four
                // arrays are expected to have the same length.
                int counter = 0;
                for (final int imageId : ForecastWidgetProvider.forecastImageIds) {
                    ((ImageView) view.findViewById(imageId)).setColorFilter(textColor);
                    ((ImageView) view.findViewById(imageId)).setAlpha(opacityFirst);
                    ((ImageView) view.findViewById(
                            ForecastWidgetProvider.forecastImageColorIds[counter])).setAlpha(opacityFirst);
                    ((TextView) view.findViewById(
                            ForecastWidgetProvider.forecastTitleIds[counter])).setTextColor(textColor);
                    ((TextView) view.findViewById(
                            ForecastWidgetProvider.forecastTempIds[counter++])).setTextColor(textColor);
                }
            }
            // On Android 12 (API S) and later the rounded plate is always used, whatever the
            // stored "backplateRounded" value.
            final boolean rounded = preferences.getBoolean("backplateRounded", true)
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
            final int backplateResId = rounded ? R.drawable.backplate : R.drawable.backplate_nr;
            // Backplate visibility follows "showBackplate" alone, independent of hasBackplate.
            view.findViewById(R.id.BackPlateImage).setVisibility(
                    preferences.getBoolean("showBackplate", false) ? View.VISIBLE : View.GONE);
            ((ImageView) view.findViewById(
                    R.id.BackPlateImage)).setImageResource(backplateResId);
            final BidiFormatter units = BidiFormatter.getInstance();

            // The geolocation icon is hidden when the location type is coordinates.
            final boolean hideLocation = WeatherSettings.isLocationTypeCoordinates(this);

            final AirQualityData forecastData = WeatherSettings.getAirQualityData(this, 0);
            // AQI is shown only if the setting is on and stored air data exists, so a missing
            // record hides every AQI view.
            final boolean showAQI = preferences.getBoolean("showAQI", false) && (forecastData != null);

            final boolean showWindChill = preferences.getBoolean("showFeelsLike", true);

            final boolean showWind = preferences.getBoolean("showWind", true);
            final boolean showHumidity = preferences.getBoolean("showHumidity", true);
            final boolean showPressure = preferences.getBoolean("showPressure", true);
            // A separator after an item shows only if that item and some later item are both
            // shown. For example, wind on, humidity and pressure off, AQI on shows separator1 and
            // hides separator2 and separator3.
            final boolean showWindLine = showWind && (showHumidity || showPressure || showAQI);
            final boolean showHumidityLine = showHumidity && (showPressure || showAQI);
            final boolean showPressureLine = showPressure && showAQI;

            // Defaults are "0" (open forecast) for the top zone and "1" (toggle mode) for the
            // bottom zone.
            clickActionTop = Integer.parseInt(preferences.getString("clickActionTop", "0"));
            clickActionBottom = Integer.parseInt(preferences.getString("clickActionBottom", "1"));

            view.findViewById(R.id.weather_geolocation).setVisibility(
                    hideLocation ? View.GONE : View.VISIBLE);
            ((TextView) view.findViewById(R.id.weather_source_txt)).setText(
                    WeatherSettings.getSourceAttribution(this, weather.source));

            view.findViewById(R.id.aqi_source_separator).setVisibility(
                    showAQI ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.aqi_source).setVisibility(
                    showAQI ? View.VISIBLE : View.GONE);

            view.findViewById(R.id.aqi_label).setVisibility(
                    showAQI ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.aqi_value).setVisibility(
                    showAQI ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.aqi_pollutant).setVisibility(
                    showAQI ? View.VISIBLE : View.GONE);

            view.findViewById(R.id.weather_windchill).setVisibility(
                    showWindChill ? View.VISIBLE : View.GONE);

            view.findViewById(R.id.weather_wind).setVisibility(showWind ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.weather_wind_icon).setVisibility(showWind ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.weather_humidity).setVisibility(showHumidity ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.weather_humidity_icon).setVisibility(showHumidity ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.weather_pressure).setVisibility(showPressure ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.weather_pressure_icon).setVisibility(showPressure ? View.VISIBLE : View.GONE);

            view.findViewById(R.id.separator1).setVisibility(showWindLine ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.separator2).setVisibility(showHumidityLine ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.separator3).setVisibility(showPressureLine ? View.VISIBLE : View.GONE);

            // The whole details row is hidden when wind, humidity, pressure and AQI are all off.
            view.findViewById(R.id.weather_details).setVisibility(
                    (showWind || showHumidity || showPressure || showAQI) ? View.VISIBLE : View.GONE);

            if (showAQI) {
                // The AQI level supplies three colours and the index into the aqi_us_categories
                // string array.
                final AqiClassifier.AqiLevel aqiLevel = AqiClassifier.fromAqi(forecastData.aqi);
                // Custom layouts use the secondary opacity, default 0xBF. Other layouts use 128 +
                // 0x7F = 255, fully opaque.
                final int textOpacity = customLayout ?
                        preferences.getInt("textFOpacity2", 0xBF) : 128 + 0x7F;
                final int valueTextColor
                        = ClockRenderer.withAlpha(aqiLevel.secondaryColor, textOpacity);
                final int categoryTextColor
                        = ClockRenderer.withAlpha(aqiLevel.tertiaryColor, textOpacity);
                final int mainTextColor
                        = ClockRenderer.withAlpha(aqiLevel.primaryColor, textOpacity);

                ((TextView) view.findViewById(R.id.aqi_value)).setText(
                        Integer.toString(forecastData.aqi));
                ((TextView) view.findViewById(R.id.aqi_pollutant)).setText(
                        getResources().getStringArray(R.array.aqi_us_categories)[aqiLevel.index]);

                // The label and pollutant chips share the tertiary colour as background, and the
                // value chip uses the secondary colour. All three texts use the primary colour.
                view.findViewById(R.id.aqi_label).setBackgroundColor(categoryTextColor);
                view.findViewById(R.id.aqi_value).setBackgroundColor(valueTextColor);
                view.findViewById(R.id.aqi_pollutant).setBackgroundColor(categoryTextColor);

                ((TextView) view.findViewById(R.id.aqi_label)).setTextColor(mainTextColor);
                ((TextView) view.findViewById(R.id.aqi_value)).setTextColor(mainTextColor);
                ((TextView) view.findViewById(R.id.aqi_pollutant)).setTextColor(mainTextColor);
            }

            ((TextView) view.findViewById(R.id.weather_city)).setText(weather.cityName);
            ((TextView) view.findViewById(R.id.update_time)).setText(
                    weather.getDateTimeText(
                            this));
            ((TextView) view.findViewById(R.id.weather_temp)
            ).setText(
                    WeatherInfo.formatValue(
                            weather.temperature,
                            "°",
                            weather.isMetric,
                            weather.temperatureUnit,
                            true));

            ((TextView) view.findViewById(R.id.weather_windchill)
            ).setText(
                    String.format(Locale.US,
                            "%1$s %2$s",
                            getString(R.string.feels_like),
                            units.unicodeWrap(weather.getFeelsLikeText())));

            // As in the forecast slots, only one of the two current-condition image views is made
            // visible.
            final ImageView imageView = view.findViewById(widgetColorIcons
                    ? R.id.weather_image_color
                    : R.id.weather_image);
            imageView.setImageResource(WeatherIconMapper.getIconRes(this, weather.conditionId));
            view.findViewById(R.id.weather_image).setVisibility(
                    widgetColorIcons ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.weather_image_color).setVisibility(
                    widgetColorIcons ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.weather_condition)).setText(weather.description);

            // Both calendars use the forecast's resolved time zone. calDate starts at the current
            // time and calTime comes from the weather record.
            final TimeZone timeZone = WeatherPanelBinder.resolveForecastTimeZone(
                    0, this, weather);
            final GregorianCalendar calDate = new GregorianCalendar(timeZone);
            final GregorianCalendar calTime = weather.getCalendar(timeZone);

            // The low/high summary needs at least two daily entries. It is built before
            // populateForecastDays, which rolls calDate or calTime forward.
            if ((weather.forecasts != null) && (weather.forecasts.size() > 1)) {
                ((TextView) view.findViewById(R.id.weather_low_high)).setText(
                        weather.getForecastSummary(this, calDate, calTime, units));
                view.findViewById(R.id.weather_low_high).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.weather_low_high).setVisibility(View.GONE);
            }

            // Both thresholds require at least six entries, one for each of the six slots filled.
            final boolean hasDailyForecasts = (weather.forecasts != null)
                    && (weather.forecasts.size() > 5);
            final boolean hasHourlyForecasts = weather.hourlyForecasts != null
                    && (weather.hourlyForecasts.size() > 5);

            // In daily mode the slot row is hidden when there are fewer than six daily entries.
            if (!hourlyMode) {
                if (hasDailyForecasts) {
                    populateForecastDays(view, weather.forecasts, units, calDate, calTime, widgetColorIcons);
                }
                final int visibility = hasDailyForecasts ? View.VISIBLE : View.GONE;
                view.findViewById(R.id.forecast_scroll_view).setVisibility(visibility);
            } else {
                if (hasHourlyForecasts) {
                    // Hourly slots reuse the daily id arrays. Each gets a time-range title, a
                    // temperature and an icon with the same 3200 fallback, and it stops after six
                    // entries like populateForecastDays.
                    int i = 0;
                    for (final WeatherInfo.HourlyForecast forecastHour : weather.hourlyForecasts) {
                        ((TextView) view.findViewById(
                                ForecastWidgetProvider.forecastTitleIds[i])).setText(
                                forecastHour.getTimeRangeText(
                                        this, calDate, timeZone));
                        ((TextView) view.findViewById(
                                ForecastWidgetProvider.forecastTempIds[i]))
                                .setText(
                                        WeatherInfo.formatValue(
                                                forecastHour.temperature, "°",
                                                weather.isMetric,
                                                weather.temperatureUnit,
                                                true));
                        int weatherIcon = WeatherIconMapper.getIconRes(this, forecastHour.weatherId);
                        if (weatherIcon == 0) {
                            weatherIcon = R.drawable.w_weather_3200;
                        }
                        ((ImageView) view.findViewById(
                                widgetColorIcons
                                        ? ForecastWidgetProvider.forecastImageColorIds[i]
                                        : ForecastWidgetProvider.forecastImageIds[i]))
                                .setImageResource(weatherIcon);
                        view.findViewById(ForecastWidgetProvider.forecastImageIds[i])
                                .setVisibility(widgetColorIcons ? View.GONE : View.VISIBLE);
                        view.findViewById(ForecastWidgetProvider.forecastImageColorIds[i])
                                .setVisibility(widgetColorIcons ? View.VISIBLE : View.GONE);

                        if (++i > 5) {
                            break;
                        }
                    }
                } else if (hasDailyForecasts) {
                    // In hourly mode with too few hourly entries, the preview falls back to the
                    // daily slots.
                    populateForecastDays(view, weather.forecasts, units, calDate, calTime, widgetColorIcons);
                }
                // The slot row stays visible if either source has enough entries.
                final int visibility = (hasDailyForecasts || hasHourlyForecasts)
                        ? View.VISIBLE : View.GONE;
                view.findViewById(R.id.forecast_scroll_view).setVisibility(visibility);
            }

            // Wind shows as "speed (direction)", with the speed wrapped for bidirectional text.
            final String windSpeed = units.unicodeWrap(WeatherInfo.formatWindSpeed(
                            this, weather.windSpeed, weather.windSpeedUnit, true));
            ((TextView) view.findViewById(R.id.weather_wind)
            ).setText(
                    String.format(Locale.US, "%1$s (%2$s)",
                            windSpeed,
                            WeatherInfo.getWindDirectionText(
                                    weather.context, weather.windDirection, false)));
            ((TextView) view.findViewById(R.id.weather_humidity)
            ).setText(
                    WeatherInfo.formatValue(weather.humidity, "%", true, null, true));

            // The pressure text gets a leading space in front of the wrapped value.
            final String pressure = units.unicodeWrap(weather.getPressureText(this));
            ((TextView) view.findViewById(R.id.weather_pressure)
            ).setText(
                    String.format(Locale.US, " %1$s",
                            pressure));

            // The trend arrow shows only when a trend icon exists and pressure is enabled. A trend
            // id of 0 hides it.
            final int trendIconRes = weather.getTrendIconRes();
            if ((trendIconRes != 0) && showPressure) {
                view.findViewById(R.id.weather_pressure_trend).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.weather_pressure_trend)).setImageResource(
                        trendIconRes);
            } else {
                view.findViewById(R.id.weather_pressure_trend).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the summary of the four list preferences to their current entry through
     * pref_general_current. Any other key is ignored.
     */
    public final void updateSummary(final String key) {
        ListPreference listPref;
        switch (key) {
            // Set summary to be the user-description for the pre-selected value
            case "forecastWidgetColors":
            case "weatherIcons":
            case "clickActionTop":
            case "clickActionBottom":
                // The key is expected to name a ListPreference on this screen, as the four handled
                // keys do.
                listPref = (ListPreference) findPreference(key);
                listPref.setSummary(getString(
                        R.string.pref_general_current, listPref.getEntry()));
                break;
        }
    }
}
