/*
 * Builds and refreshes a home-screen weather forecast widget by filling a RemoteViews layout and
 * pushing it through AppWidgetManager. Update requests, option changes and time, date or time-zone
 * broadcasts all end in updateWidget. updateWidget reads preferences and stored weather data,
 * picks a layout, applies colours and section visibility, and fills the current conditions. It
 * then fills up to six daily or hourly forecast slots, sets tap actions, and hides sections the
 * widget height cannot fit. A mode-change broadcast flips the per-widget list mode and is then
 * rewritten as a standard update, so the base class re-renders that widget. The static layout
 * flags are shared by every widget instance and are overwritten on each render.
 */
package com.sonyericsson.digitalclockwidget2;

import android.text.BidiFormatter;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import com.quadania.clock.ClockRenderer;
import app.core.AirQualityData;
import app.core.AqiClassifier;
import app.core.LocationStore2;
import app.core.PendingIntentFlags;
import app.core.WeatherIconMapper;
import app.core.WeatherInfo;
import app.core.WeatherPanelBinder;
import app.core.WeatherSettings;

public class ForecastWidgetProvider extends AppWidgetProvider {
    /**
     * Slot IDs for the six forecast cells; the same index in all four arrays refers to the same
     * cell, and the fill loops stop after index 5 to match their length.
     */
    public static final int[] forecastTitleIds = {
            R.id.forecast_title_1,
            R.id.forecast_title_2,
            R.id.forecast_title_3,
            R.id.forecast_title_4,
            R.id.forecast_title_5,
            R.id.forecast_title_6
    };
    public static final int[] forecastImageIds = {
            R.id.forecast_image_1,
            R.id.forecast_image_2,
            R.id.forecast_image_3,
            R.id.forecast_image_4,
            R.id.forecast_image_5,
            R.id.forecast_image_6
    };
    /**
     * Coloured-icon twins of forecastImageIds; per slot only one of the plain or colour image is
     * left visible.
     */
    public static final int[] forecastImageColorIds = {
            R.id.forecast_image_1_color,
            R.id.forecast_image_2_color,
            R.id.forecast_image_3_color,
            R.id.forecast_image_4_color,
            R.id.forecast_image_5_color,
            R.id.forecast_image_6_color
    };
    public static final int[] forecastTempIds = {
            R.id.forecast_temps_1,
            R.id.forecast_temps_2,
            R.id.forecast_temps_3,
            R.id.forecast_temps_4,
            R.id.forecast_temps_5,
            R.id.forecast_temps_6
    };
    /**
     * Set by every updateWidget call that renders weather, from the chosen layout; later in the
     * same call it picks the AQI opacity, and all widget instances share it.
     */
    public static boolean customLayout = false;
    /**
     * True for the custom and m3 layout families, whose backplate image takes an alpha from the
     * backplate colour preference.
     */
    public static boolean backplateAlphaEnabled = false;

    /**
     * Fills up to six day slots in the iteration order of forecasts. A non-null gcMin supplies the
     * day titles; otherwise gc does. The chosen calendar is rolled in place, so the caller's
     * object ends up advanced by the number of slots written. forecasts must not be null and the
     * layout must contain the slot IDs.
     */
    public static void updateForecastList(Context context, RemoteViews remoteViews, WeatherInfo
            weatherData, ArrayList forecasts, BidiFormatter unitSettings, GregorianCalendar gc,
                                           GregorianCalendar gcMin, boolean colorIcons) {
        boolean isMetric = weatherData.isMetric;
        // Decides whether a slot reads low-then-high or high-then-low.
        boolean bNormal = WeatherSettings.isLowHighTempNormal(context);
        int i = 0;
        Iterator it = forecasts.iterator();
        while (it.hasNext()) {
            WeatherInfo.DayForecast forecast = (WeatherInfo.DayForecast) it.next();
            // Day titles are taken from a calendar that is rolled forward one day per entry
            if (gcMin != null) {
                // Short weekday name in the device locale, e.g. "Fri" for an English locale.
                remoteViews.setTextViewText(forecastTitleIds[i], gcMin.getDisplayName(Calendar.DAY_OF_WEEK,
                        Calendar.SHORT, Locale.getDefault()));
                // roll only cycles the day-of-week field, which is all the title reads, so
                // Saturday wraps to Sunday: a Friday start gives Fri, Sat, Sun, Mon, Tue, Wed.
                gcMin.roll(Calendar.DAY_OF_WEEK, true);
            } else {
                remoteViews.setTextViewText(forecastTitleIds[i], gc.getDisplayName(Calendar.DAY_OF_WEEK,
                        Calendar.SHORT, Locale.getDefault()));
                gc.roll(Calendar.DAY_OF_WEEK, true);
            }
            int weatherIcon = WeatherIconMapper.getIconRes(context, forecast.code);
            // A zero resource means the condition code has no mapping, so the fallback drawable is
            // shown instead of an empty image.
            if (weatherIcon == 0) weatherIcon = R.drawable.w_weather_3200;
            // Set color vs default icon
            remoteViews.setImageViewResource(colorIcons ? forecastImageColorIds[i] : forecastImageIds[i], weatherIcon);

            // Show one or the other
            remoteViews.setViewVisibility(forecastImageIds[i], colorIcons ? View.GONE : View.VISIBLE);
            // Hiding the unused twin matters because RemoteViews may reapply onto an existing view
            // where the other variant was visible before.
            remoteViews.setViewVisibility(forecastImageColorIds[i], colorIcons ? View.VISIBLE : View.GONE);

            // Low/High temps
            String lowTemp = unitSettings.unicodeWrap(forecast.getLowText(weatherData.temperatureUnit, isMetric));
            String highTemp = unitSettings.unicodeWrap(forecast.getHighText(weatherData.temperatureUnit, isMetric));
            // Both temperatures are bidi-wrapped first so each keeps its own direction in
            // right-to-left locales; Locale.US keeps the separator format fixed. With bNormal
            // true, low "12°" and high "20°" give "12° 20°".
            remoteViews.setTextViewText(forecastTempIds[i], String.format(Locale.US,
                    "%1$s %2$s", bNormal ? lowTemp : highTemp, bNormal ? highTemp : lowTemp));
            i++;
            // Stops once the sixth slot is written (i becomes 6), since only six slot IDs exist;
            // extra forecasts are ignored, and with fewer the remaining slots keep their previous
            // content.
            if (i > 5) break;
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager widgetManager, int[] appWidgetIds) {
        // Null options make updateWidget fetch the size bundle from the manager for each ID.
        for (int widgetId : appWidgetIds) {
            updateWidget(context, widgetManager, widgetId, null);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager widgetManager,
                                                int widgetId, Bundle widgetOptions) {
        // Passing the new bundle lets the height rules use the sizes from this change.
        updateWidget(context, widgetManager, widgetId, widgetOptions);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Clears the type-4 registration that updateWidget checks to decide whether this
            // widget has its own weather location.
            LocationStore2.setWidgetType(context, appWidgetId, 4, false);
            LocationStore2.setWidgetEnabled(context, appWidgetId, false);
            LocationStore2.setListMode(context, appWidgetId,false);
        }
    }

    @Override
    public final void onEnabled(Context context) {}

    @Override
    public final void onDisabled(Context context) {}

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // The toggle applies only when exactly one ID is sent, as setTapZoneIntent case 1
            // does. Rewriting the action to ACTION_APPWIDGET_UPDATE makes super.onReceive call
            // onUpdate with the same ID extra, so the widget is redrawn in the new mode.
            if ("com.example.digitalclockxperia.CHANGE_FORECAST_MODE".equals(action) && extras != null) {
                int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null) {
                    if (appWidgetIds.length == 1) {
                        int appWidgetId = appWidgetIds[0];
                        LocationStore2.setListMode(context, appWidgetId,
                                !LocationStore2.isListMode(context, appWidgetId));
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    }
                }
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_DATE_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                // Day titles and the update-time text depend on the clock, so every instance is
                // redrawn.
                updateAllWidgets(context);
            }

            Set<String> keys = extras == null ? null : extras.keySet();
            if (keys != null) {
                String data = "";
                for (String key : keys) {
                    data = data + key + " ";
                }
            }
        } catch (Exception ignored) {
        }
        // Exceptions above are swallowed so this always runs; it dispatches the standard widget
        // actions, including a rewritten mode change.
        super.onReceive(context, intent);
    }

    public static void updateAllWidgets(Context context) {
        try {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // Covers only instances of this provider; an empty array simply does nothing.
            int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, ForecastWidgetProvider.class));
            for (int id : ids) {
                updateWidget(context, widgetManager, id, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Renders one widget completely and replaces its whole view with updateAppWidget. With weather
     * off or no stored data it shows the loading layout with a message instead. widgetOptions may
     * be null, in which case the size bundle comes from the manager.
     */
    public static void updateWidget(Context context, AppWidgetManager widgetManager, int appWidgetId,
                             Bundle widgetOptions) {
        RemoteViews remoteViews;
        // A widget registered as type 4 reads weather stored under its own ID; any other widget
        // gets 0, the shared default location. Example: a type-4 widget 42 reads data for 42, an
        // unregistered widget 42 reads data for 0.
        int weatherWidgetId = LocationStore2.getWidgetIds(context, 4).contains(appWidgetId)
                ? appWidgetId : 0;
        ExecutorService executor = WeatherSettings.backgroundExecutor;
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        boolean showWeather = prefs.getBoolean("showWeather", false);
        WeatherInfo weatherData = WeatherSettings.getWeatherData(context, weatherWidgetId);
        boolean viewAsList = LocationStore2.isListMode(context, appWidgetId);
        // Both weather display and stored data are needed; otherwise the else branch picks the
        // message text from showWeather.
        if(showWeather && weatherData != null) {
            String strTempUnit = weatherData.temperatureUnit;
            boolean isMetric = weatherData.isMetric;

            int forecastLayout = WeatherSettings.getForecastWidgetLayout(context);
            customLayout = R.layout.forecastwidget_provider_container_custom == forecastLayout ||
                    R.layout.forecastwidget_provider_container_custom_ns == forecastLayout;
            backplateAlphaEnabled = R.layout.forecastwidget_provider_container_custom == forecastLayout ||
                    R.layout.forecastwidget_provider_container_custom_ns == forecastLayout ||
                    R.layout.forecastwidget_provider_container_m3 == forecastLayout ||
                    R.layout.forecastwidget_provider_container_m3_ns == forecastLayout;

            // The layout resource comes from settings, so every view ID set below must exist in
            // each possible forecast layout.
            remoteViews = new RemoteViews(context.getPackageName(), forecastLayout);
            // Use default shared prefs
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                            Context.MODE_PRIVATE);

            boolean bUseColorIcons = WeatherSettings.isWeatherIconsEnabled(context);
            // The default is alpha 0x99 with black RGB; >>> 24 extracts the alpha byte without
            // sign extension, e.g. 0x99000000 gives 153.
            int backplateColor = sharedPreferences.getInt("backplateColor", 0x99 << 24);
            if (backplateAlphaEnabled) {
                // Apply the backplate opacity
                remoteViews.setInt(R.id.BackPlateImage, "setAlpha", backplateColor >>> 24);
            }

            if (customLayout) {
                // Primary opacity defaults to fully opaque (255) and secondary to 0xBF (191); both
                // act as 0–255 alpha values.
                int transparency = sharedPreferences.getInt("textFOpacity", 0xFF);
                int transparency2 = sharedPreferences.getInt("textFOpacity2", 0xBF);
                // Determine which colour preference we're using
                boolean useSingleColor = sharedPreferences.getBoolean("useSingleColor", false);
                // Apply color #1 through transparency1
                int colorF = ClockRenderer.withAlpha(sharedPreferences.getInt("color", Color.WHITE), transparency);
                // Apply the other color through transparency1 and transparency2
                int secondColor = sharedPreferences.getInt(!useSingleColor ? "color2" : "color", Color.WHITE);
                // colorF2 and colorF3 share the same base colour and differ only in the alpha each
                // is given.
                int colorF2 = ClockRenderer.withAlpha(secondColor, transparency);
                int colorF3 = ClockRenderer.withAlpha(secondColor, transparency2);

                // Apply backplate color
                remoteViews.setInt(R.id.BackPlateImage, "setColorFilter", backplateColor | 0xFF000000); // No transparency

                // Apply colour to specific elements
                remoteViews.setInt(R.id.weather_geolocation, "setColorFilter", colorF2);
                remoteViews.setInt(R.id.weather_refresh_icon, "setColorFilter", colorF2);
                remoteViews.setInt(R.id.weather_image, "setColorFilter", colorF2);
                remoteViews.setInt(R.id.weather_image, "setAlpha", transparency);
                remoteViews.setInt(R.id.weather_image_color, "setAlpha", transparency);

                remoteViews.setInt(R.id.weather_wind_icon, "setColorFilter", colorF2);
                remoteViews.setInt(R.id.weather_humidity_icon, "setColorFilter", colorF2);
                remoteViews.setInt(R.id.weather_pressure_icon, "setColorFilter", colorF2);
                remoteViews.setInt(R.id.weather_pressure_trend, "setColorFilter", colorF2);

                // ImageView.setAlpha takes 0–255, so the top byte of colorF3 is passed instead of
                // the packed colour.
                remoteViews.setInt(R.id.weather_wind_icon, "setAlpha", colorF3 >>> 24);
                remoteViews.setInt(R.id.weather_humidity_icon, "setAlpha", colorF3 >>> 24);
                remoteViews.setInt(R.id.weather_pressure_icon, "setAlpha", colorF3 >>> 24);
                remoteViews.setInt(R.id.weather_pressure_trend, "setAlpha", colorF3 >>> 24);

                remoteViews.setTextColor(R.id.weather_city, colorF2);
                remoteViews.setTextColor(R.id.update_time, colorF3);
                remoteViews.setTextColor(R.id.weather_temp, colorF);
                remoteViews.setTextColor(R.id.weather_low_high, colorF2);
                remoteViews.setTextColor(R.id.weather_windchill, colorF3);
                remoteViews.setTextColor(R.id.weather_condition, colorF2);
                remoteViews.setTextColor(R.id.weather_wind, colorF3);
                remoteViews.setTextColor(R.id.weather_humidity, colorF3);
                remoteViews.setTextColor(R.id.weather_pressure, colorF3);
                remoteViews.setTextColor(R.id.weather_source_txt, colorF3);
                remoteViews.setTextColor(R.id.aqi_source, colorF3);

                // n and j advance together, so both index the same slot.
                int n = 0;
                for (int j = 0; j < forecastImageIds.length; j++) {

                    remoteViews.setInt(forecastImageIds[j], "setColorFilter", colorF2);
                    remoteViews.setInt(forecastImageIds[j], "setAlpha", transparency);
                    remoteViews.setInt(forecastImageColorIds[n], "setAlpha", transparency);

                    remoteViews.setTextColor(forecastTitleIds[n], colorF2);
                    remoteViews.setTextColor(forecastTempIds[j], colorF2);
                    n++;
                }
            }

            boolean backplateRounded = sharedPreferences.getBoolean("backplateRounded", true);
            // On Android 12 (API 31) and later the rounded backplate is used whatever the
            // preference says.
            boolean shouldUseRoundedBackplate = backplateRounded || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

            boolean backplateEnabled = sharedPreferences.getBoolean("showBackplate", false);
            if (backplateEnabled) {
                remoteViews.setViewVisibility(R.id.BackPlateImage, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.BackPlateImage, View.GONE);
            }
            remoteViews.setImageViewResource(R.id.BackPlateImage,
                    shouldUseRoundedBackplate ? R.drawable.backplate : R.drawable.backplate_nr);

            BidiFormatter unitSettings = BidiFormatter.getInstance();
            // The geolocation marker shows only for widgets on the shared default location whose
            // location is not set by coordinates.
            boolean showLocationAlt = weatherWidgetId == 0 && !WeatherSettings.isLocationTypeCoordinates(context);
            AirQualityData airQualityData = WeatherSettings.getAirQualityData(context, weatherWidgetId);
            // AQI needs both the preference and stored air-quality data, so a missing reading
            // hides the whole AQI group.
            boolean showAQI = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                    .getBoolean("showAQI", false)
                    && airQualityData != null;
            boolean isShowFeelsLike = sharedPreferences.getBoolean("showFeelsLike", true);
            boolean isShowWind = sharedPreferences.getBoolean("showWind", true);
            boolean isShowHumidity = sharedPreferences.getBoolean("showHumidity", true);
            boolean isShowPressure = sharedPreferences.getBoolean("showPressure", true);
            // The details row counts as present if any one of its items is shown; the height rules
            // below use this.
            boolean isShowDetails = isShowWind || isShowHumidity || isShowPressure || showAQI;
            // A separator shows only when the item before it and at least one later item are
            // visible. Example: wind off, humidity and AQI on gives separator1 hidden, separator2
            // shown, separator3 hidden.
            boolean isShowSeparator1 = isShowWind && (isShowHumidity || isShowPressure || showAQI);
            boolean isShowSeparator2 = isShowHumidity && (isShowPressure || showAQI);
            boolean isShowSeparator3 = isShowPressure && showAQI;
            // Stored as strings and parsed, so a non-numeric value throws NumberFormatException
            // out of this method. The values select setTapZoneIntent cases: 0 opens the forecast,
            // 1 toggles list mode, 2 refreshes, 3 is the cancelled refresh.
            int clickableAreaOne = Integer.parseInt(sharedPreferences.getString("clickActionTop", "0"));
            int clickableAreaTwo = Integer.parseInt(sharedPreferences.getString("clickActionBottom", "1"));

            remoteViews.setViewVisibility(R.id.weather_geolocation, showLocationAlt ? View.VISIBLE : View.GONE);
            remoteViews.setTextViewText(R.id.weather_source_txt, WeatherSettings.getSourceAttribution(context, weatherData.source));
            remoteViews.setViewVisibility(R.id.aqi_source_separator, showAQI ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.aqi_source, showAQI ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.aqi_label, showAQI ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.aqi_value, showAQI ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.aqi_pollutant, showAQI ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.weather_windchill, isShowFeelsLike ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.weather_wind, isShowWind ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.weather_wind_icon, isShowWind ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.weather_humidity, isShowHumidity ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.weather_humidity_icon, isShowHumidity ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.weather_pressure, isShowPressure ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.weather_pressure_icon, isShowPressure ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.separator1, isShowSeparator1 ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.separator2, isShowSeparator2 ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.separator3, isShowSeparator3 ? View.VISIBLE : View.GONE);

            if (showAQI) {
                AqiClassifier.AqiLevel level = AqiClassifier.fromAqi(airQualityData.aqi);
                // Custom layouts draw AQI with the secondary opacity so it matches their text;
                // other layouts stay opaque.
                int opacity1    = customLayout
                    ? sharedPreferences.getInt("textFOpacity2", 0xBF)
                    : 0xFF;
                int bgColor     = ClockRenderer.withAlpha(level.secondaryColor, opacity1);
                int aqiBgColor  = ClockRenderer.withAlpha(level.tertiaryColor, opacity1);
                int aqiTextColor= ClockRenderer.withAlpha(level.primaryColor, opacity1);

                remoteViews.setTextViewText(R.id.aqi_value, Integer.toString(airQualityData.aqi));
                // level.index must lie inside the category string array, or this throws.
                remoteViews.setTextViewText(R.id.aqi_pollutant, context.getResources().getStringArray(R.array.aqi_us_categories)[level.index]);
                remoteViews.setInt(R.id.aqi_label, "setBackgroundColor", aqiBgColor);
                remoteViews.setInt(R.id.aqi_value, "setBackgroundColor", bgColor);
                remoteViews.setInt(R.id.aqi_pollutant, "setBackgroundColor", aqiBgColor);
                remoteViews.setTextColor(R.id.aqi_label, aqiTextColor);
                remoteViews.setTextColor(R.id.aqi_value, aqiTextColor);
                remoteViews.setTextColor(R.id.aqi_pollutant, aqiTextColor);
            }

            remoteViews.setTextViewText(R.id.weather_city, weatherData.cityName);
            remoteViews.setTextViewText(R.id.update_time, weatherData.getDateTimeText(context));
            // The refresh button always uses case 2; its 0 arguments mean request code 0 with no
            // widget extras.
            setTapZoneIntent(context, sharedPreferences, R.id.weather_refresh, remoteViews, 2, 0, 0, false);

            remoteViews.setTextViewText(R.id.weather_temp, WeatherInfo.formatValue(weatherData.temperature, "°",
                    isMetric, strTempUnit, true));
            String sRawFeelsLike = weatherData.getFeelsLikeText();
            String sFeelsTemp = unitSettings.unicodeWrap(sRawFeelsLike);
            String tempText = String.format(Locale.US, "%1$s %2$s", context.getString(R.string.feels_like), sFeelsTemp);
            remoteViews.setTextViewText(R.id.weather_windchill, tempText);
            remoteViews.setImageViewResource(bUseColorIcons ? R.id.weather_image_color : R.id.weather_image,
                    WeatherIconMapper.getIconRes(context, weatherData.conditionId));
            remoteViews.setViewVisibility(R.id.weather_image, bUseColorIcons ? View.GONE : View.VISIBLE);
            remoteViews.setViewVisibility(R.id.weather_image_color, bUseColorIcons ? View.VISIBLE : View.GONE);
            remoteViews.setTextViewText(R.id.weather_condition, weatherData.description);

            // Both calendars use the forecast's time zone: gcCurMin is the current time there and
            // gc comes from the weather data, so day names follow the forecast location and not
            // the device.
            TimeZone tz = WeatherPanelBinder.resolveForecastTimeZone(weatherWidgetId, context, weatherData);
            GregorianCalendar gcCurMin = new GregorianCalendar(tz);
            GregorianCalendar gc = weatherData.getCalendar(tz);
            ArrayList<WeatherInfo.DayForecast> forecasts = weatherData.forecasts;
            // The summary line needs at least two daily entries; with fewer it is hidden.
            if (forecasts != null && forecasts.size() > 1) {
                remoteViews.setTextViewText(R.id.weather_low_high,
                        weatherData.getForecastSummary(context, gcCurMin, gc, unitSettings));
                remoteViews.setViewVisibility(R.id.weather_low_high, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.weather_low_high, View.GONE);
            }

            // Strip data counts as present only with at least six entries, enough to fill all six
            // slots.
            boolean bShowForecastDay = forecasts != null && forecasts.size() > 5;
            ArrayList<WeatherInfo.HourlyForecast> hourly = weatherData.hourlyForecasts;
            boolean bShowForecastHour = hourly != null && hourly.size() > 5;
            // Grid mode shows only daily data. List mode prefers hourly data and falls back to
            // daily, and the strip is hidden when neither has enough entries.
            if (!viewAsList) {
                if (bShowForecastDay) {
                    // gcCurMin goes into the gc parameter and gc into gcMin, so the non-null
                    // weather-data calendar supplies the titles and is advanced in place.
                    updateForecastList(context, remoteViews, weatherData,
                            forecasts, unitSettings, gcCurMin, gc, bUseColorIcons);
                }
                remoteViews.setViewVisibility(R.id.forecast_scroll_view,
                        bShowForecastDay ? View.VISIBLE : View.GONE);
            } else {
                if (bShowForecastHour) {
                    int i = 0;
                    for (WeatherInfo.HourlyForecast hourlyForecast : weatherData.hourlyForecasts) {
                        remoteViews.setTextViewText(forecastTitleIds[i],
                                hourlyForecast.getTimeRangeText(context, gcCurMin, tz));
                        int iconRes = WeatherIconMapper.getIconRes(context, hourlyForecast.weatherId);
                        if (iconRes == 0) iconRes = R.drawable.w_weather_3200;
                        remoteViews.setTextViewText(forecastTempIds[i],
                                WeatherInfo.formatValue(hourlyForecast.temperature, "°", isMetric, strTempUnit, true));
                        remoteViews.setImageViewResource(bUseColorIcons ?
                                forecastImageColorIds[i] : forecastImageIds[i], iconRes);
                        remoteViews.setViewVisibility(forecastImageIds[i], bUseColorIcons ?
                                View.GONE : View.VISIBLE);
                        remoteViews.setViewVisibility(forecastImageColorIds[i], bUseColorIcons ?
                                View.VISIBLE : View.GONE);
                        // Pre-increment stops after the sixth slot, i reaching 6, so the loop
                        // never reads past the ID arrays.
                        if (++i > 5) break;
                    }
                } else if (bShowForecastDay) {
                    updateForecastList(context, remoteViews, weatherData,
                            forecasts, unitSettings, gcCurMin, gc, bUseColorIcons);
                }
                remoteViews.setViewVisibility(R.id.forecast_scroll_view,
                        bShowForecastDay || bShowForecastHour ? View.VISIBLE : View.GONE);
            }
            // appWidgetId travels as the mode argument, becoming the request code and the ID
            // toggled by case 1. weatherWidgetId becomes the forecast's widget extra. The hourly
            // flag is true only when list mode is actually showing hourly rows.
            setTapZoneIntent(context, sharedPreferences, R.id.forecastTapZoneTop, remoteViews,
                    clickableAreaOne, appWidgetId, weatherWidgetId,
                    viewAsList && bShowForecastHour);
            setTapZoneIntent(context, sharedPreferences, R.id.forecastTapZoneBottom, remoteViews,
                    clickableAreaTwo, appWidgetId, weatherWidgetId,
                    viewAsList && bShowForecastHour);

            //…… Details section

            String sWindValue = WeatherInfo.formatWindSpeed(context, weatherData.windSpeed, weatherData.windSpeedUnit, true);
            // Wrapped so the number and unit keep their order when placed beside the direction
            // text in right-to-left locales.
            sWindValue = unitSettings.unicodeWrap(sWindValue);
            String sWindUnit = WeatherInfo.getWindDirectionText(context, weatherData.windDirection, false);
            remoteViews.setTextViewText(R.id.weather_wind, String.format(Locale.US,
                    "%1$s (%2$s)", sWindValue, sWindUnit));

            remoteViews.setTextViewText(R.id.weather_humidity, WeatherInfo.formatValue(weatherData.humidity,
                    "%", true, null, true));

            String pressureValue = weatherData.getPressureText(context);
            pressureValue = unitSettings.unicodeWrap(pressureValue);
            // The leading space is part of the format and puts a gap between the pressure icon and
            // its value.
            remoteViews.setTextViewText(R.id.weather_pressure, String.format(Locale.US," %1$s", pressureValue));

            int trendIconRes = weatherData.getTrendIconRes();
            // The trend icon shows only when the data yields one and pressure is enabled; a zero
            // resource means there is no trend.
            if (trendIconRes != 0 && isShowPressure) {
                remoteViews.setViewVisibility(R.id.weather_pressure_trend, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.weather_pressure_trend, trendIconRes);
            } else {
                remoteViews.setViewVisibility(R.id.weather_pressure_trend, View.GONE);
            }

            // Apply layout rules
            try {
                // These rules run last and override the strip visibility set above. Heights are in
                // dp from the options bundle. Example: maxHeight 160 with details on gives top
                // padding (>81) and details (>101) but no strip (needs >169) and no bottom padding
                // (needs >188); with details off the same height shows the strip (>149).
                Bundle tempWidgetOptions = widgetOptions != null ?
                        widgetOptions : widgetManager.getAppWidgetOptions(appWidgetId);
                int minHeight = tempWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                int maxHeight = tempWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                boolean addTopPadding = maxHeight > 80 + 1;
                boolean addMiddlePart = isShowDetails && maxHeight > 100 + 1;
                boolean addBottomPadding = maxHeight > (isShowDetails ? 188 : 168);
                boolean addForecastBox = maxHeight > (isShowDetails ? 169 : 149);
                remoteViews.setViewVisibility(R.id.TopPadding, addTopPadding ? View.VISIBLE : View.GONE);
                remoteViews.setViewVisibility(R.id.weather_details, addMiddlePart ? View.VISIBLE : View.GONE);
                remoteViews.setViewVisibility(R.id.forecast_scroll_view, addForecastBox ? View.VISIBLE : View.GONE);
                remoteViews.setViewVisibility(R.id.BottomPadding, addBottomPadding ? View.VISIBLE : View.GONE);
            } catch(Exception ignored) {}
        }
        else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.digitalclockwidget_loading);
            remoteViews.setTextViewText(android.R.id.message, context.getString(showWeather ?
                    R.string.weatherNoData : R.string.weatherDisabled));
        }
        // Replaces the widget's full view, so every state the current layout needs must have been
        // set above.
        widgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Attaches a click action to viewId chosen by the intent code; other values leave the view
     * without a handler. mode is the PendingIntent request code for cases 0 and 1 and also the
     * widget ID toggled in case 1. widgetId and listHourly are extras for the forecast screen.
     */
    public static void setTapZoneIntent(Context context, SharedPreferences sharedPreferences, int viewId,
                              RemoteViews remoteViews, int intent, int mode, int widgetId, boolean listHourly) {
        switch(intent) {
            case 0: {
                // Below API 31, and unless the alternate preference is set, the tap goes as a
                // broadcast to AdditionalReceiver; otherwise the forecast activity is opened
                // directly.
                if (Build.VERSION.SDK_INT < 31 && !sharedPreferences.getBoolean("altFrcstOpenMech", false)) {
                    Class<?> clazz1 = AdditionalReceiver.class;
                    // Using mode as the request code keeps one PendingIntent per widget; with
                    // FLAG_UPDATE_CURRENT, matching intents under the same code would share and
                    // overwrite each other's extras.
                    remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, mode,
                            new Intent(context, clazz1).setAction("com.example.digitalclockxperia.WEATHER_FORECAST")
                                    .putExtra("extra_WIDGET_ID", widgetId).putExtra("extra_HOURLY_MODE", listHourly),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags));
                } else {
                    // The preference chooses between the semitransparent and the regular forecast
                    // activity.
                    Class<?> clazz = WeatherSettings.getWeatherPrefs(context).
                            getBoolean("semitransparentForecast", false)
                            ? WeatherForecastTransparent.class : WeatherForecast.class;
                    remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, mode,
                            new Intent(context, clazz)
                                    .putExtra("extra_WIDGET_ID", widgetId).putExtra("extra_HOURLY_MODE", listHourly)
                                    .putExtra("extra_CLOSE_SYSTEM", true),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags));
                }
                break;
            }
            case 1: {
                // Packs the single widget ID into the array onReceive expects; onReceive toggles
                // only when the array has exactly one entry.
                int[] appWidgetId = { mode };
                remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, mode,
                        new Intent(context, ForecastWidgetProvider.class)
                                .setAction("com.example.digitalclockxperia.CHANGE_FORECAST_MODE")
                                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetId),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags));
                break;
            }
            case 2: {
                // Same gate as case 0; request code 0 gives every widget one shared refresh
                // PendingIntent.
                if (Build.VERSION.SDK_INT < 31 && !sharedPreferences.getBoolean("altFrcstOpenMech", false)) {
                    remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, 0,
                            new Intent(context, AdditionalReceiver.class)
                                    .setAction("com.example.digitalclockxperia.WEATHER_REFRESH_TOUCH"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags));
                } else {
                    remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, 0,
                            new Intent(context, WeatherRefreshTouch.class),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags));
                }
                break;
            }
            case 3: {
                // The refresh intent is attached and then cancelled right away
                if (Build.VERSION.SDK_INT < 31 && !sharedPreferences.getBoolean("altFrcstOpenMech", false)) {
                    Intent intent3 = new Intent(context, AdditionalReceiver.class).setAction("com.example.digitalclockxperia.WEATHER_REFRESH_TOUCH");
                    remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, 1,
                            intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags));
                    // An equal intent under the same request code resolves to the PendingIntent
                    // just attached, so cancel invalidates that one and the tap does nothing.
                    PendingIntent.getBroadcast(context, 1,intent3, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntentFlags.baseFlags).cancel();
                } else {
                    Intent intent3 = new Intent(context, WeatherRefreshTouch.class);
                    remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, 1,
                            intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags));
                    // Same matching rule as the broadcast branch: this cancels the activity
                    // PendingIntent attached just above.
                    PendingIntent.getActivity(context, 1, intent3, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntentFlags.baseFlags).cancel();
                }
                break;
            }
            default:
                break;
        }
    }
}
