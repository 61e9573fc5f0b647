/*
 * Fills the weather forecast screen from a WeatherInfo snapshot and drives the spinning refresh
 * icon. bindWeatherPanel picks one of three states: a warning when the automatic weather source
 * differs from the user's chosen one, the full forecast when data exists, or a message (disabled,
 * offline or loading) when it does not. In the forecast state it sets current conditions, alerts
 * and air quality, then rebuilds the daily row. It then rebuilds three hourly rows and feeds
 * values from the same hourly loop into a temperature line chart and a precipitation bar chart.
 * resolveForecastTimeZone supplies the zone used to label days and hours, and settings come from
 * the app's default shared preferences and WeatherSettings.
 */
package app.core;

import android.text.BidiFormatter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.quadania.clock.ClockUtils;
import com.quadania.clock.weather.SevereWeatherAlerts;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static helpers and no fields, so each call works purely on the views and data passed
 * in; since it changes views directly, callers must run it on the thread that owns those views.
 */
public class WeatherPanelBinder {

    /**
     * Starts or stops the refresh spin animation on the given image view.
     */
    public static void setRefreshSpinning(ImageView imageView, boolean spinning) {
        if (spinning) {
            // Spins one full turn around the view's own center (0.5 of its width and height) at
            // constant speed, one turn every 700 ms, repeating until stopped.
            Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(700);
            imageView.startAnimation(anim);
        } else {
            // Detaching the animation ends the spin; bindWeatherPanel calls this before showing
            // data so a spinner left over from the loading state does not keep turning.
            imageView.setAnimation(null);
        }
    }


    /**
     * Picks the time zone for forecast day and hour labels, and the first match wins. It tries the
     * snapshot's own zone id unless that is empty or the literal text "null", then the zone stored
     * for a saved location (nonzero locationId), then the user-selected zone preference for
     * coordinate locations, and finally the zone saved by geolocation. If no id is found the
     * device default is kept, and any exception also falls back to it. TimeZone.getTimeZone maps
     * an unknown id to GMT rather than failing.
     */
    public static TimeZone resolveForecastTimeZone(int locationId, Context context, WeatherInfo wd) {
        TimeZone forecastTimeZone = TimeZone.getDefault();
        try {
            String forecastTimeZoneId = "";
            // wd must be non-null; reading wd.timeZoneId on null throws, and the catch below turns
            // that into the device default zone.
            if (TextUtils.isEmpty(wd.timeZoneId) || "null".equals(wd.timeZoneId)) {
                if (locationId != 0) {
                    forecastTimeZoneId = LocationStore2.getTimeZoneId(context, locationId);
                } else if (WeatherSettings.isLocationTypeCoordinates(context)) {
                    // The preference may be missing and yield null; TextUtils.isEmpty treats null
                    // as empty, so the default zone is kept in that case.
                    forecastTimeZoneId = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("weatherUserSelectionTimezone", null);
                } else if (context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("weatherGeolocationTimezone", null) != null) {
                    forecastTimeZoneId = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("weatherGeolocationTimezone", null);
                }
            } else {
                forecastTimeZoneId = wd.timeZoneId;
            }
            if (!TextUtils.isEmpty(forecastTimeZoneId)) {
                forecastTimeZone = TimeZone.getTimeZone(forecastTimeZoneId);
            }
        } catch (Exception e) {
            forecastTimeZone = TimeZone.getDefault();
        }
        return forecastTimeZone;
    }

    /**
     * Binds weather data (or progress/error states) to the weather panel views.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void bindWeatherPanel(WeatherForecast activity, View rootView,
                                        WeatherInfo wd, SevereWeatherAlerts legacyAlerts,
                                        int locationId) {
        // The two sources are compared below to detect a mismatch, reused in the warning text, and
        // sourceAuto also serves as the attribution when wd.source is null. The refresh button's
        // tag and icon are reset right after, whichever branch runs.
        String sourceUser = WeatherSettings.getUserSelectionSource(activity);
        String sourceAuto = WeatherSettings.getWeatherSource(activity);

        // Reset refresh button
        rootView.findViewById(R.id.weather_refresh).setTag(null);
        ((ImageView) rootView.findViewById(R.id.weather_refresh)).setImageResource(R.drawable.ic_action_refresh);

        View weatherPanel = rootView.findViewById(R.id.weatherPanel);

        // 8 + 4 dp converted to pixels and used as the panel margin on all four sides; on a screen
        // with density 2.0 this is 12 × 2 = 24 px. The cast requires the panel's layout params to
        // be LinearLayout.LayoutParams, otherwise a ClassCastException is thrown.
        int paddingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8 + 4, weatherPanel.getContext().getResources().getDisplayMetrics()));
        ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) weatherPanel.getLayoutParams();
        params.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
        ((LinearLayout) weatherPanel).setLayoutParams(params);


        // Check for source mismatch
        if (activity
                .getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)
                && WeatherSettings.isLocationTypeCoordinates(activity)
                && sourceAuto != null && !sourceAuto.equals(sourceUser)) {
            // Mismatch state: weather is enabled, the location is given by coordinates, and the
            // automatic source is known but differs from the user's choice. Forecast content is
            // hidden and replaced by a warning that names both sources, with buttons to change
            // location, switch to the user's source, or cancel. The separator is not touched here,
            // so it keeps whatever visibility it had.
            rootView.findViewById(R.id.update_time).setVisibility(View.GONE);
            rootView.findViewById(R.id.current_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.buttonUnitSettings).setVisibility(View.GONE);
            rootView.findViewById(R.id.severeAlertLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.aqi_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.forecast_mode).setVisibility(View.GONE);
            rootView.findViewById(R.id.forecast_scroll_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.forecast_hourly_scroll_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.weather_source).setVisibility(View.GONE);
            rootView.findViewById(R.id.aqi_source).setVisibility(View.GONE);
            rootView.findViewById(R.id.weather_refresh).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.weather_city)).setText(activity.getString(R.string.pref_weatherSource_difference_warningTitle));
            TextView warningMsg = (TextView) rootView.findViewById(R.id.source_warning);
            warningMsg.setVisibility(View.VISIBLE);

            String autoName = WeatherSettings.getSourceAttribution(activity, sourceAuto);
            String userName = WeatherSettings.getSourceAttribution(activity, sourceUser);

            // The warning format string receives the automatic source name first and the user's
            // second; swapping the arguments would swap the names in the message.
            warningMsg.setText(String.format(activity.getString(R.string.pref_weatherSource_difference_warningMsg), autoName, userName));

            Button btnChangeLocation = (Button) rootView.findViewById(R.id.buttonChangeLocation);
            btnChangeLocation.setVisibility(View.VISIBLE);

            Button btnUseOtherSource = (Button) rootView.findViewById(R.id.buttonUseOtherSource);
            btnUseOtherSource.setVisibility(View.VISIBLE);
            btnUseOtherSource.setText(String.format(activity.getString(R.string.pref_weatherSource_useOldSource), userName));

            Button btnCancel = (Button) rootView.findViewById(R.id.button);
            btnCancel.setText(activity.getString(android.R.string.cancel));
            btnCancel.setVisibility(View.VISIBLE);

            btnChangeLocation.setVisibility(View.VISIBLE);
        } else if (wd != null) {
            // Data state. Each view hidden by the other two branches is explicitly shown or hidden
            // again here, because views keep their previous visibility when the same root view is
            // bound again.
            String temperatureUnit = wd.temperatureUnit;
            String windSpeedUnit = wd.windSpeedUnit;
            // isRtlLayout holds wd.isMetric; it is passed to the daily and hourly temperature
            // formatters and picks the value of the marker line on the temperature chart.
            boolean isRtlLayout = wd.isMetric;

            // Check whether hourly data is available and the hourly mode is selected
            boolean hasHourlyData = wd.hourlyForecasts != null && wd.hourlyForecasts.size() > 0;
            // The forecast_mode view's tag selects the mode: only the Integer 2 means hourly, and
            // a null or any other tag means daily. The tag is read here and never written.
            boolean isHourlyForecastShown = Integer.valueOf(2).equals(rootView.findViewById(R.id.forecast_mode).getTag());

            // Whether the change units button should be shown
            boolean alwaysShowForecastButtons = activity.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("forecastShowChangeUnitsButton", true);

            // Mark the forecast as geolocation based
            if (locationId == 0 && !WeatherSettings.isLocationTypeCoordinates(activity)) {
                rootView.findViewById(R.id.weather_geolocation).setVisibility(View.VISIBLE);
            }

            // Show / hide forecast panels and buttons
            rootView.findViewById(R.id.current_view).setVisibility(hasHourlyData && isHourlyForecastShown ? View.GONE : View.VISIBLE);
            // && binds tighter than ||, so the button is hidden either in hourly mode with hourly
            // data present, or whenever the preference turns it off.
            rootView.findViewById(R.id.buttonUnitSettings).setVisibility(hasHourlyData && isHourlyForecastShown || !alwaysShowForecastButtons ? View.GONE : View.VISIBLE);

            // Check if severe weather alerts should be displayed
            if (legacyAlerts != null && legacyAlerts.alerts != null && legacyAlerts.alerts.size() > 0 && activity.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("weatherSevereAlertsIconInForecast", true)) {
                // The alert layout appears only when at least one alert exists and the preference
                // allows it; the count text shows only for two or more alerts, e.g. 1 alert shows
                // just the layout and 3 alerts show "3".
                rootView.findViewById(R.id.severeAlertLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.severeAlertCount)).setText(String.format(Locale.US, "%1$d", legacyAlerts.alerts.size()));
                rootView.findViewById(R.id.severeAlertCount).setVisibility(legacyAlerts.alerts.size() > 1 ? View.VISIBLE : View.GONE);
            } else {
                rootView.findViewById(R.id.severeAlertLayout).setVisibility(View.GONE);
            }

            // Any exception while building the AQI row, including a NullPointerException if
            // getAirQualityData returns null, lands in the catch below and hides the row the same
            // way as the no-data case.
            try {
                // Check if the user prefs allow for an AQI display
                boolean showAqi = false;

                if (activity
                        .getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showAQI", false)) {
                    AirQualityData aqiData = WeatherSettings.getAirQualityData(activity, locationId);

                    float[] distanceResult = new float[1];
                    // Location.distanceBetween writes the distance in meters into
                    // distanceResult[0]. The AQI reading is used only if its value is non-negative
                    // and its coordinates lie within 3000 m of the forecast point, e.g. 2500 m
                    // passes while 3200 m hides the row.
                    Location.distanceBetween(wd.latitude, wd.longitude, aqiData.latitude, aqiData.longitude, distanceResult);

                    // Check if AQI info is available and close enough to the weather location
                    if (aqiData.aqi >= 0 && distanceResult[0] <= 3000) {
                        // Get the color table for display
                        AqiClassifier.AqiLevel aqiLevel = AqiClassifier.fromAqi(aqiData.aqi);
                        // The level supplies three colors: the tertiary one backs the label and
                        // pollutant cells, the secondary one backs the value cell, and the primary
                        // one colors all three texts. Its index picks the category name from the
                        // aqi_us_categories array.
                        int aqiTertiaryColor = aqiLevel.tertiaryColor;
                        int aqiPrimaryColor = aqiLevel.primaryColor;

                        rootView.findViewById(R.id.aqi_label).setBackgroundColor(aqiTertiaryColor);
                        rootView.findViewById(R.id.aqi_value).setBackgroundColor(aqiLevel.secondaryColor);
                        rootView.findViewById(R.id.aqi_pollutant).setBackgroundColor(aqiTertiaryColor);

                        ((TextView) rootView.findViewById(R.id.aqi_label)).setTextColor(aqiPrimaryColor);
                        ((TextView) rootView.findViewById(R.id.aqi_value)).setTextColor(aqiPrimaryColor);
                        ((TextView) rootView.findViewById(R.id.aqi_pollutant)).setTextColor(aqiPrimaryColor);

                        ((TextView) rootView.findViewById(R.id.aqi_value)).setText(Integer.toString(aqiData.aqi));
                        ((TextView) rootView.findViewById(R.id.aqi_pollutant)).setText(activity.getResources().getStringArray(R.array.aqi_us_categories)[aqiLevel.index]);

                        // Update AQI data source
                        TextView aqiSource = (TextView) rootView.findViewById(R.id.aqi_source);
                        new AirQualityFetcher(activity);
                        aqiSource.setText(activity.getString(R.string.aqi_source_waqi));

                        showAqi = true;
                        // showAqi is already true at this point, so both rows show unless hourly
                        // mode is on. The aqi_layout tag records whether AQI data was bound,
                        // separately from visibility, so it stays true even while hourly mode
                        // hides the row.
                        rootView.findViewById(R.id.aqi_layout).setVisibility(showAqi && !isHourlyForecastShown ? View.VISIBLE : View.GONE);
                        rootView.findViewById(R.id.aqi_source).setVisibility(showAqi && !isHourlyForecastShown ? View.VISIBLE : View.GONE);
                        rootView.findViewById(R.id.aqi_layout).setTag(true);
                    }
                }

                // Reached with showAqi still false when the preference is off or the reading is
                // negative or too far away.
                if (!showAqi) {
                    rootView.findViewById(R.id.aqi_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.aqi_source).setVisibility(View.GONE);
                    rootView.findViewById(R.id.aqi_layout).setTag(false);
                }
            } catch (Exception e) {
                rootView.findViewById(R.id.aqi_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.aqi_source).setVisibility(View.GONE);
                rootView.findViewById(R.id.aqi_layout).setTag(false);
            }

            // Only show the mode switch if hourly data is available
            rootView.findViewById(R.id.forecast_mode).setVisibility(hasHourlyData ? View.VISIBLE : View.GONE);
            // Each mode has an on view and an off view; exactly one of each pair is visible,
            // following isHourlyForecastShown even when the mode switch itself is hidden.
            rootView.findViewById(R.id.forecast_mode_daily_on).setVisibility(isHourlyForecastShown ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.forecast_mode_daily_off).setVisibility(isHourlyForecastShown ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.forecast_mode_hourly_on).setVisibility(isHourlyForecastShown ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.forecast_mode_hourly_off).setVisibility(isHourlyForecastShown ? View.GONE : View.VISIBLE);

            // These visibilities are provisional; the daily block below sets forecast_scroll_view
            // again once it knows how many daily forecasts exist.
            rootView.findViewById(R.id.forecast_scroll_view).setVisibility(hasHourlyData && isHourlyForecastShown ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.forecast_hourly_scroll_view).setVisibility(hasHourlyData && isHourlyForecastShown ? View.VISIBLE : View.GONE);

            rootView.findViewById(R.id.weather_source).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.separator).setVisibility(View.VISIBLE);

            // The refresh button is shown, and any spin left from a loading state is stopped right
            // after.
            rootView.findViewById(R.id.weather_refresh).setVisibility(View.VISIBLE);
            // Reset refresh button animation/spinning state
            setRefreshSpinning((ImageView) rootView.findViewById(R.id.weather_refresh), false);

            String weatherSource;
            // Attribution uses wd.source when it is set, otherwise the configured automatic
            // source.
            if (wd.source != null) {
                weatherSource = wd.source;
            } else {
                weatherSource = sourceAuto;
            }
            ((TextView) rootView.findViewById(R.id.weather_source_txt)).setText(WeatherSettings.getSourceAttribution(activity, weatherSource));

            // getDrawableForDensity loads the condition icon at the density returned by
            // WeatherInfo.getIconSize rather than the screen's own, with no theme applied.
            Drawable d = activity.getResources().getDrawableForDensity(WeatherIconMapper.getIconRes(activity, wd.conditionId), WeatherInfo.getIconSize(activity), null);
            ImageView iv = (ImageView) rootView.findViewById(R.id.weather_image);
            iv.setImageDrawable(d);

            // A transparent color filter leaves the icon's own colors unchanged; it is applied
            // only when weather icons are enabled and is not cleared otherwise.
            if (WeatherSettings.isWeatherIconsEnabled(activity)) {
                iv.setColorFilter(Color.TRANSPARENT);
            }

            ((TextView) rootView.findViewById(R.id.weather_condition)).setText(wd.description);

            ((TextView) rootView.findViewById(R.id.weather_temp)).setText(wd.getFormattedTemperature());

            // Convert temperatures
            BidiFormatter tempUnits = BidiFormatter.getInstance();

            ((TextView) rootView.findViewById(R.id.weather_wind)).setText(String.format(Locale.US, "%1$s (%2$s)",
                    tempUnits.unicodeWrap(WeatherInfo.formatWindSpeed(activity, wd.windSpeed, windSpeedUnit, true)),
                    WeatherInfo.getWindDirectionText(wd.context, wd.windDirection, false)));

            ((TextView) rootView.findViewById(R.id.weather_humidity)).setText(WeatherInfo.formatValue(wd.humidity, "%", true, null, true));

            ((TextView) rootView.findViewById(R.id.weather_pressure)).setText(String.format(Locale.US, " %1$s", tempUnits.unicodeWrap(wd.getPressureText(activity))));

            // A trend icon resource of 0 means there is no trend, so the view is hidden; a failure
            // to load a nonzero resource is ignored and leaves the view visible with its previous
            // image.
            int iconResId = wd.getTrendIconRes();
            ImageView trendIconImageView = (ImageView) rootView.findViewById(R.id.weather_pressure_trend);

            if (iconResId == 0) {
                trendIconImageView.setVisibility(View.GONE);
            } else {
                trendIconImageView.setVisibility(View.VISIBLE);
                try {
                    trendIconImageView.setImageResource(iconResId);
                } catch (Exception ignored) {
                }
            }

            // The feels-like text is wrapped for bidirectional display before use; the line is
            // hidden when the wrapped text equals "?".
            String tempWindchill = wd.getFeelsLikeText();
            tempWindchill = tempUnits.unicodeWrap(tempWindchill);

            TextView windchillTextView = (TextView) rootView.findViewById(R.id.weather_windchill);
            windchillTextView.setText(String.format(Locale.US, "%1$s %2$s", activity.getString(R.string.feels_like), tempWindchill));
            // Hide if necessary (when feels-like really is no available)
            windchillTextView.setVisibility("?".equals(tempWindchill) ? View.GONE : View.VISIBLE);

            ((TextView) rootView.findViewById(R.id.weather_city)).setText(wd.cityName);
            ((TextView) rootView.findViewById(R.id.update_time)).setText(wd.getDateTimeText(activity));

            LinearLayout forecastView = (LinearLayout) rootView.findViewById(R.id.forecast_view);
            LinearLayout forecastScrollView = (LinearLayout) rootView.findViewById(R.id.forecast_scroll_view);
            LinearLayout forecastHourlyView = (LinearLayout) rootView.findViewById(R.id.forecast_hourly_view);
            TextView weatherHighLow = (TextView) rootView.findViewById(R.id.weather_low_high);
            View weatherDivider = rootView.findViewById(R.id.weather_divider);
            // The daily row is rebuilt from scratch on each bind: old items are removed, then one
            // item per DayForecast is inflated and appended in list order.
            if (forecastView != null) {
                forecastView.removeAllViews();
                forecastView.requestLayout();

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ArrayList<WeatherInfo.DayForecast> forecasts = wd.forecasts;
                // Two or more daily forecasts are required; with zero or one, the daily row, its
                // scroll view, the high/low summary and the divider are all hidden.
                if (forecasts != null && forecasts.size() > 1) {
                    forecastView.setVisibility(View.VISIBLE);
                    // This overrides the visibility set above. The daily row is hidden only in
                    // hourly mode when at least two hourly entries exist.
                    forecastScrollView.setVisibility(isHourlyForecastShown && wd.hourlyForecasts != null && wd.hourlyForecasts.size() > 1 ? View.GONE : View.VISIBLE);
                    weatherHighLow.setVisibility(View.VISIBLE);
                    weatherDivider.setVisibility(View.VISIBLE);

                    boolean isLowHighOrderNormal = WeatherSettings.isLowHighTempNormal(activity);

                    // Both calendars use the forecast location's zone, so day names follow the
                    // date at the location, not on the device.
                    TimeZone locationTimeZone = resolveForecastTimeZone(locationId, activity, wd);

                    GregorianCalendar weekNow = new GregorianCalendar(locationTimeZone);
                    // wdWeekStart may be null, in which case day names count from the current date
                    // held in weekNow.
                    GregorianCalendar wdWeekStart = wd.getCalendar(locationTimeZone);

                    // The summary is built before the loop because the loop advances one of these
                    // calendars; calling it afterwards would pass already-advanced dates.
                    weatherHighLow.setText(wd.getForecastSummary(activity, weekNow, wdWeekStart, tempUnits));
                    for (WeatherInfo.DayForecast forecastInfo : forecasts) {
                        View forecastItemLayout = inflater.inflate(R.layout.weather_forecast_item, forecastView, false);

                        TextView forecastDay = (TextView) forecastItemLayout.findViewById(R.id.forecast_day);

                        // roll on DAY_OF_WEEK moves to the next weekday and wraps within the week
                        // without changing larger fields. Only the weekday name is read, so labels
                        // cycle correctly, e.g. starting on Friday gives Fri, Sat, Sun, Mon.
                        if (wdWeekStart != null) {
                            forecastDay.setText(wdWeekStart.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
                            wdWeekStart.roll(Calendar.DAY_OF_WEEK, true);
                        } else {
                            forecastDay.setText(weekNow.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
                            weekNow.roll(Calendar.DAY_OF_WEEK, true);
                        }

                        ImageView imageView = (ImageView) forecastItemLayout.findViewById(R.id.weather_image);

                        // An unmapped condition code gives resource 0, which is replaced by the
                        // w_weather_3200 drawable so each day shows an icon.
                        int iconRes = WeatherIconMapper.getIconRes(activity, forecastInfo.code);
                        if (iconRes == 0) {
                            iconRes = R.drawable.w_weather_3200;
                        }
                        imageView.setImageResource(iconRes);

                        if (WeatherSettings.isWeatherIconsEnabled(activity)) {
                            imageView.setColorFilter(Color.TRANSPARENT);
                        }

                        String highTemp = forecastInfo.getHighText(temperatureUnit, isRtlLayout);
                        String lowTemp = forecastInfo.getLowText(temperatureUnit, isRtlLayout);

                        // Wrapping keeps signs and unit symbols in order inside right-to-left
                        // text. When isLowHighOrderNormal is true the item reads high then low,
                        // otherwise low then high.
                        highTemp = tempUnits.unicodeWrap(highTemp);
                        lowTemp = tempUnits.unicodeWrap(lowTemp);

                        ((TextView) forecastItemLayout.findViewById(R.id.weather_temps)).setText(String.format(
                                Locale.US, "%1$s %2$s",
                                isLowHighOrderNormal ? highTemp : lowTemp,
                                isLowHighOrderNormal ? lowTemp : highTemp
                        ));

                        // Zero width with weight 1 gives every day item an equal share of the
                        // row's width. Items were inflated without attaching, so each is added
                        // only here.
                        forecastView.addView(forecastItemLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        forecastView.requestLayout();
                    }
                } else {
                    forecastView.setVisibility(View.GONE);
                    forecastScrollView.setVisibility(View.GONE);
                    weatherHighLow.setVisibility(View.GONE);
                    weatherDivider.setVisibility(View.GONE);
                }
            }

            if (forecastHourlyView != null) {  // if forecastHourlyView is null, accessing the UI elements will crash
                // A separate BidiFormatter instance wraps the hourly wind values; getInstance
                // returns one for the default locale.
                BidiFormatter units = BidiFormatter.getInstance();

                LinearLayout forecastHourlyIconsView = (LinearLayout) forecastHourlyView.findViewById(R.id.forecast_hourly_icons_view);
                // The three hourly rows are emptied and rebuilt in parallel on each bind: icons,
                // precipitation probability and wind each receive one item per hour, so a column
                // index refers to the same hour in all three.
                forecastHourlyIconsView.removeAllViews();
                forecastHourlyIconsView.requestLayout();
                forecastHourlyIconsView.invalidate();

                LinearLayout forecastHourlyPrecipProbabilityView = (LinearLayout) forecastHourlyView.findViewById(R.id.forecast_hourly_precip_probability_view);
                forecastHourlyPrecipProbabilityView.removeAllViews();
                forecastHourlyPrecipProbabilityView.requestLayout();
                forecastHourlyPrecipProbabilityView.invalidate();

                LinearLayout forecastHourlyWindView = (LinearLayout) forecastHourlyView.findViewById(R.id.forecast_hourly_wind_view);
                forecastHourlyWindView.removeAllViews();
                forecastHourlyWindView.requestLayout();
                forecastHourlyWindView.invalidate();

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Two wind icon items bracket the wind row. The left one is added now, so hourly
                // wind items start at index 1, and the right one is appended after the last column
                // is dropped below.
                View leftHourWindView = inflater.inflate(R.layout.weather_forecast_hourly_item_wind_icon, forecastHourlyWindView, false);
                View rightHourWindView = inflater.inflate(R.layout.weather_forecast_hourly_item_wind_icon, forecastHourlyWindView, false);

                forecastHourlyWindView.addView(leftHourWindView);

                ArrayList<WeatherInfo.HourlyForecast> hours = wd.hourlyForecasts;
                // Hourly rows and charts need at least two entries; with fewer, the rows stay
                // empty apart from the left wind icon, and the charts keep whatever they showed
                // before.
                if (hours != null && hours.size() > 1) {
                    TimeZone locationTimeZone = resolveForecastTimeZone(locationId, activity, wd);
                    GregorianCalendar gc = new GregorianCalendar(locationTimeZone);

                    ArrayList<Entry> tmpListOriginal = new ArrayList<Entry>();

                    ArrayList<LimitMarker> firstDayMarker = new ArrayList<LimitMarker>();
                    ArrayList<LimitMarker> firstDayMarkerForMainChart = new ArrayList<LimitMarker>();

                    ArrayList<String> xLabelsList = new ArrayList<String>();
                    ArrayList<BarEntry> precipitationList = new ArrayList<BarEntry>();

                    // The precipitation unit preference selects the conversion below and is passed
                    // to the bar label formatter; its default comes from a string resource.
                    String unit = WeatherSettings.getWeatherPrefs(activity).getString("weatherPrecipitationUnit", activity.getString(R.string.weather_default_precipitation_unit));

                    // Theme colors are read through a TypedArray, which must be recycled after
                    // use; a missing attribute yields 0.
                    TypedArray attributeSessionPrimary = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
                    int colorPrimary = attributeSessionPrimary.getColor(0, 0);
                    attributeSessionPrimary.recycle();

                    TypedArray attributeSessionSecondary = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
                    int colorSecondary = attributeSessionSecondary.getColor(0, 0);
                    attributeSessionSecondary.recycle();

                    // One of two grey constants, chosen by whether the light theme is enabled,
                    // colors the borders, grids and day markers on both charts.
                    int colorSchema = !UpgradeHelper.isLightThemeEnabled(activity) ? 0xffb3b3b3 : 0xff616161;

                    boolean isRtl = false;
                    try {
                        // 1 is View.LAYOUT_DIRECTION_RTL; any exception leaves isRtl false, so
                        // left-to-right order is the fallback.
                        isRtl = 1 == TextUtils.getLayoutDirectionFromLocale(WeatherProvider.getLocale(activity));
                    } catch (Exception ignored) {
                    }

                    String windUnit = WeatherSettings.getWeatherPrefs(activity).getString("weatherWindSpeedUnit", activity.getString(R.string.weather_default_wind_speed_unit));

                    // The localized unit label is used only if it has at most four characters; a
                    // longer translation falls back to the short form, e.g. a five-character mph
                    // label becomes "mph". Any other preference value is shown as stored.
                    if ("mph".equals(windUnit)) {
                        windUnit = activity.getString(R.string.weather_mph);
                        if (windUnit.length() > 4) {
                            windUnit = "mph";
                        }
                    } else if ("kph".equals(windUnit)) {
                        windUnit = activity.getString(R.string.weather_kph);
                        if (windUnit.length() > 4) {
                            windUnit = "km/h";
                        }
                    } else if ("mps".equals(windUnit)) {
                        windUnit = activity.getString(R.string.weather_mps);
                        if (windUnit.length() > 4) {
                            windUnit = "m/s";
                        }
                    }

                    boolean hasPrecipitations = false;
                    boolean hasRainChance = false;
                    // Flags gathered during the loop: any positive precipitation shows the bar
                    // chart, any positive probability allows the probability row, and a
                    // temperature of three or more digits shrinks the axis text.
                    boolean hasLongerThanTwoDigitsTemperatures = false;

                    int tempIndex = 0;
                    // tempIndex is declared outside the loop because its final value, the number
                    // of hours, is used after the loop to drop the last column.
                    for (; tempIndex < hours.size(); tempIndex++) {
                        // In right-to-left locales hours are read backwards while columns still
                        // fill left to right; with 5 hours, column 0 shows hour 4 and column 4
                        // shows hour 0. Per-hour values, including chart x positions, use the
                        // column index tempIndex, not i.
                        int i = isRtl ? hours.size() - 1 - tempIndex : tempIndex;
                        WeatherInfo.HourlyForecast forecastInfo = hours.get(i);

                        View hourlyItemLayout = inflater.inflate(R.layout.weather_forecast_hourly_item, forecastHourlyIconsView, false);
                        View hourlyItemPrecipPropabilityLayout = inflater.inflate(R.layout.weather_forecast_hourly_item_precip_probability, forecastHourlyPrecipProbabilityView, false);
                        View hourlyItemWindLayout = inflater.inflate(R.layout.weather_forecast_hourly_item_wind, forecastHourlyWindView, false);

                        ImageView imageView = (ImageView) hourlyItemLayout.findViewById(R.id.weather_image);

                        int iconRes = WeatherIconMapper.getIconRes(activity, forecastInfo.weatherId);
                        if (iconRes == 0) {
                            iconRes = R.drawable.w_weather_3200;
                        }
                        imageView.setImageResource(iconRes);

                        if (WeatherSettings.isWeatherIconsEnabled(activity)) {
                            imageView.setColorFilter(Color.TRANSPARENT);
                        }

                        // Output rain probability if we have rain
                        ((TextView) hourlyItemPrecipPropabilityLayout.findViewById(android.R.id.text1)).setText(0.0f >= forecastInfo.rainAmount ? "" : forecastInfo.precipitationProbability + "%");

                        // The probability row shows precipitationProbability with a percent sign,
                        // left blank when rainAmount is zero or less. hasRainChance records whether
                        // any precipitationProbability is positive.
                        if (forecastInfo.precipitationProbability > 0) {
                            hasRainChance = true;
                        }

                        ((TextView) hourlyItemWindLayout.findViewById(android.R.id.text1)).setText(units.unicodeWrap(WeatherInfo.formatWindSpeed(activity, forecastInfo.windSpeed, windSpeedUnit, false)));
                        ((TextView) hourlyItemWindLayout.findViewById(android.R.id.text2)).setText(windUnit);

                        // If the short direction text is longer than three characters, it is
                        // fetched again with the last argument set to true.
                        String windDirection = WeatherInfo.getWindDirectionText(activity, forecastInfo.windDirection, false);
                        if (windDirection.length() > 3) {
                            windDirection = WeatherInfo.getWindDirectionText(activity, forecastInfo.windDirection, true);
                        }
                        ((TextView) hourlyItemWindLayout.findViewById(android.R.id.message)).setText(windDirection);

                        // The formatted temperature must parse as a plain integer; a
                        // NumberFormatException here is not caught inside bindWeatherPanel. Values
                        // of 100 or more, or -100 or less, e.g. 104 or -112, set the three-digit
                        // flag.
                        int num = Integer.parseInt(WeatherInfo.formatValue(forecastInfo.temperature, "\u00B0", isRtlLayout, temperatureUnit, false));
                        if (num >= 100 || num <= -100) {
                            hasLongerThanTwoDigitsTemperatures = true;
                        }

                        // Points take x from tempIndex so they line up with the icon columns above
                        // them.
                        Entry valuesEntry = new Entry(num);
                        valuesEntry.x = tempIndex;
                        tmpListOriginal.add(valuesEntry);

                        // Rain amounts are converted only for inches, at 0.0393701 per millimeter,
                        // e.g. 10 mm becomes about 0.39; for "mm" or any other unit the raw value
                        // is kept.
                        float precipMm = forecastInfo.rainAmount;
                        if ("mm".equals(unit)) {
                            precipMm = forecastInfo.rainAmount;
                        } else if ("in".equals(unit)) {
                            precipMm = forecastInfo.rainAmount * 0.0393701f;
                        }
                        BarEntry valuesBarEntry = new BarEntry(precipMm);
                        // Besides the amount, the bar entry's mData carries forecastInfo.isSnow
                        // for that hour.
                        valuesBarEntry.mData = forecastInfo.isSnow;
                        valuesBarEntry.x = tempIndex;
                        precipitationList.add(valuesBarEntry);

                        if (precipMm > 0) {
                            hasPrecipitations = true;
                        }

                        // gc is handed over here before the midnight check below sets it, so on
                        // later passes it still holds the time of the previously checked hour when
                        // passed in.
                        xLabelsList.add(forecastInfo.getTimeRangeText(activity, gc, locationTimeZone));

                        // Add vertical lines at new day start (at midnight)
                        if (tempIndex > 0 && tempIndex < 29) {
                            // Day-start markers are considered only for columns 1 through 28;
                            // column 0 never gets one, and hours beyond column 28 are not checked.
                            gc.setTimeInMillis(forecastInfo.timeMillis);
                            // Midnight is judged in the location's zone because gc was created
                            // with it. At hour 0 a marker at x = tempIndex goes to firstDayMarker
                            // (temperature chart) and one at tempIndex - 0.5 to
                            // firstDayMarkerForMainChart (precipitation chart), e.g. column 7
                            // gives 7 and 6.5.
                            if (0 == gc.get(Calendar.HOUR_OF_DAY)) {
                                // The second line is shifted by half a point for the precipitation chart
                                LimitMarker dayNewDecorationLine = new LimitMarker((float) tempIndex);
                                dayNewDecorationLine.lineColor = colorSchema;
                                // The width is 3 divided by the screen density when
                                // ChartUtils.metrics is set, e.g. 1.5 on density 2.0, and plain 3
                                // otherwise.
                                dayNewDecorationLine.setLineWidth(null == ChartUtils.metrics ? 3.0f : 3.0f / ChartUtils.metrics.density);
                                firstDayMarker.add(dayNewDecorationLine);

                                LimitMarker dayNewDecorationLineForMainChart = new LimitMarker((float) tempIndex - .5f);
                                dayNewDecorationLineForMainChart.lineColor = colorSchema;
                                dayNewDecorationLineForMainChart.setLineWidth(null == ChartUtils.metrics ? 3.0f : 3.0f / ChartUtils.metrics.density);
                                firstDayMarkerForMainChart.add(dayNewDecorationLineForMainChart);
                            }
                        }

                        // Add the new elements to the main layout
                        forecastHourlyIconsView.addView(hourlyItemLayout);
                        forecastHourlyPrecipProbabilityView.addView(hourlyItemPrecipPropabilityLayout);
                        forecastHourlyWindView.addView(hourlyItemWindLayout);
                    }

                    // Drop the last column; the wind row ends with the closing wind icon instead
                    try {
                        // Drops the final hour from the icon and probability rows. With 24 hours
                        // tempIndex ends at 24, so index 23 is removed there, while the wind row,
                        // shifted by the left icon, loses index 24 and then gets the right icon.
                        // The bars later drop their last entry to match, but the temperature line
                        // keeps all 24 points. Any exception is ignored and leaves the rows as
                        // built.
                        forecastHourlyIconsView.removeViewAt(tempIndex - 1);
                        forecastHourlyPrecipProbabilityView.removeViewAt(tempIndex - 1);
                        forecastHourlyWindView.removeViewAt(tempIndex);
                        forecastHourlyWindView.addView(rightHourWindView);
                    } catch (Exception ignored) {
                    }

                    forecastHourlyIconsView.requestLayout();
                    forecastHourlyPrecipProbabilityView.requestLayout();
                    forecastHourlyWindView.requestLayout();

                    //
                    // Temperature chart
                    //
                    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                    // ClockUtils.fontScaleRatio is a shared static field set from the system's
                    // font scale, e.g. scaledDensity 3.3 over density 3.0 gives 1.1.
                    ClockUtils.fontScaleRatio = dm.scaledDensity / dm.density;

                    // Pixel sizes from sp values: 6 for the chart's top offset, 9 and 11 for axis
                    // text, 12 for the fill line and zero line widths, and twice 10 for the y
                    // axes' top and bottom space.
                    float defaultPadding = ClockUtils.spToPx(6);
                    float shortHelperTextSize = ClockUtils.spToPx(9);
                    float bottomPadding = ClockUtils.spToPx(10) * 2;
                    float longHelperTextSize = ClockUtils.spToPx(12);
                    float normalHelperTextSize = ClockUtils.spToPx(11);

                    // Create the data set
                    TempLineSet lineDataSet = new TempLineSet("Temperature", tmpListOriginal);
                    // Several properties are assigned more than once and the later assignment
                    // wins. The final mode is CUBIC_BEZIER, line width and circle size come from
                    // dpToPx, and both the circle and line colors end as 0xff018786.
                    lineDataSet.drawValues = true;
                    lineDataSet.drawCircles = true;

                    lineDataSet.lineWidth = 0.5f;
                    lineDataSet.lineWidth = ChartUtils.dpToPx(0.5f);
                    Color.rgb(140, 234, 255);
                    lineDataSet.circleSize = 2.5f;
                    lineDataSet.mode = TempLineSet.Mode.LINEAR;
                    lineDataSet.circleColors = null;
                    lineDataSet.valueTextColor = Color.WHITE;
                    lineDataSet.valueTextSize = 8f;
                    lineDataSet.circleHoleSize = 4f;
                    lineDataSet.cubicIntensity = 0.2f;
                    new ChartDefaults();
                    lineDataSet.highlightEnabled = true;
                    lineDataSet.drawLabels = true;
                    if (lineDataSet.circleColors == null) {
                        lineDataSet.circleColors = new ArrayList<Integer>();
                    }
                    lineDataSet.circleColors.clear();
                    lineDataSet.circleColors.add(Color.rgb(140, 234, 255));

                    lineDataSet.mode = TempLineSet.Mode.CUBIC_BEZIER;

                    if (lineDataSet.colors == null) {
                        lineDataSet.colors = new ArrayList<Integer>();
                    }
                    lineDataSet.colors.clear();
                    lineDataSet.colors.add(0xff018786);

                    lineDataSet.drawCircleHole = true;
                    lineDataSet.highlightEnabled = true;

                    lineDataSet.circleSize = ChartUtils.dpToPx(2.5f);
                    lineDataSet.valueTextSize = ChartUtils.dpToPx(2.5f);

                    if (lineDataSet.circleColors == null) {
                        lineDataSet.circleColors = new ArrayList<Integer>();
                    }
                    lineDataSet.circleColors.clear();
                    lineDataSet.circleColors.add(0xff018786);

                    lineDataSet.fillLineWidth = ChartUtils.dpToPx(longHelperTextSize);

                    // valueColors is used without a null check, so TempLineSet must supply a
                    // non-null list.
                    lineDataSet.valueColors.clear();
                    lineDataSet.valueColors.add(colorPrimary);
                    lineDataSet.valueFormatter = new NoValueFormatter();
                    lineDataSet.visible = false;

                    ILineSet[] iLineSets = {lineDataSet};
                    LineSetData lineData = new LineSetData(iLineSets);

                    // Touch scaling is turned off, and setScaleX(1.0f) keeps the view itself
                    // unstretched.
                    LineChart chart = (LineChart) forecastHourlyView.findViewById(R.id.tempChart);
                    chart.setScaleEnabled(false);
                    chart.setScaleX(1.0f);

                    chart.setBorderColor(colorSchema);
                    chart.setDrawBorders(true);

                    chart.getLegend().enabled = false;
                    chart.getDescription().enabled = false;

                    chart.setExtraTopOffset(defaultPadding);

                    XAxisConfig xAxis = chart.getXAxis();
                    xAxis.granularity = 1.0f;
                    xAxis.granularityEnabled = true;
                    xAxis.valueFormatter = new TimeLabelFormatter(xLabelsList);
                    xAxis.setTextSize(normalHelperTextSize);
                    // The label count is clamped to the range 2 to 25: 30 hours give 25, 12 hours
                    // give 12, and a single entry would give 2.
                    xAxis.labelCount = tmpListOriginal.size() > 25 ? 25 : tmpListOriginal.size() < 2 ? 2 : tmpListOriginal.size();
                    xAxis.textColor = colorSecondary;
                    xAxis.gridColor = colorSchema;
                    xAxis.drawGridLines = false;
                    xAxis.drawAxisLine = true;

                    // Limit lines are cleared before adding, so repeated binds on the same chart
                    // do not stack markers from earlier data.
                    xAxis.limitLines.clear();
                    for (LimitMarker limitline : firstDayMarker) {
                        xAxis.addLimitMarker(limitline);
                    }

                    YAxisConfig leftAxis = chart.getAxisLeft();
                    // Three-digit temperatures switch both y axes from 11 sp to the smaller 9 sp
                    // text.
                    leftAxis.setTextSize(hasLongerThanTwoDigitsTemperatures ? shortHelperTextSize : normalHelperTextSize);
                    leftAxis.textColor = colorSecondary;
                    leftAxis.granularity = 1f;
                    leftAxis.granularityEnabled = true;
                    leftAxis.gridColor = colorSchema;
                    leftAxis.drawGridLines = false;
                    leftAxis.spaceTop = bottomPadding;
                    leftAxis.spaceBottom = bottomPadding;

                    leftAxis.limitLines.clear();
                    // A marker line is placed at 0 when isRtlLayout is true and at 32 otherwise,
                    // on both y axes.
                    float freezingPointTemp = isRtlLayout ? 0 : 32;
                    leftAxis.addLimitMarker(new LimitMarker(freezingPointTemp));

                    leftAxis.drawZeroLine = true;
                    leftAxis.zeroLineWidth = longHelperTextSize * 1.2f;

                    YAxisConfig rightAxis = chart.getAxisRight();
                    rightAxis.setTextSize(hasLongerThanTwoDigitsTemperatures ? shortHelperTextSize : normalHelperTextSize);
                    rightAxis.textColor = colorSecondary;
                    rightAxis.granularity = 1f;
                    rightAxis.granularityEnabled = true;
                    rightAxis.gridColor = colorSchema;
                    rightAxis.drawGridLines = false;
                    rightAxis.spaceTop = bottomPadding;
                    rightAxis.spaceBottom = bottomPadding;

                    rightAxis.limitLines.clear();
                    float temp = isRtlLayout ? 0 : 32;
                    rightAxis.addLimitMarker(new LimitMarker(temp));

                    rightAxis.drawZeroLine = true;
                    rightAxis.zeroLineWidth = longHelperTextSize * 1.2f;

                    // setData followed by invalidate redraws the chart with the new entries.
                    chart.setData(lineData);
                    chart.invalidate();

                    //
                    // Precipitation chart
                    //
                    BarChart chartBars = (BarChart) forecastHourlyView.findViewById(R.id.precipChart);
                    LinearLayout t = (LinearLayout) forecastHourlyView.findViewById(R.id.forecast_hourly_precip_probability_view);
                    // The bar chart shows only if some hour has precipitation above 0; the
                    // probability row also needs some positive probability, so probabilities
                    // without any rain amount stay hidden.
                    chartBars.setVisibility(hasPrecipitations ? View.VISIBLE : View.GONE);
                    t.setVisibility(hasPrecipitations && hasRainChance ? View.VISIBLE : View.GONE);
                    if (hasPrecipitations) {
                        try {
                            // Removing the last bar matches the icon and probability rows, which
                            // also lost their final hour; the ignored exception covers an empty
                            // list.
                            precipitationList.remove(precipitationList.size() - 1);
                        } catch (Exception ignored) {
                        }

                        // smallHelperTextSize doubled sets the space above and below the bars on
                        // both y axes.
                        float smallHelperTextSize = ClockUtils.spToPx(10);
                        float mediumHelperTextSize = smallHelperTextSize * 2.0f;
                        float smallAxisPadding = ClockUtils.spToPx(9);
                        float zeroLineWidth = ClockUtils.spToPx(48);

                        PrecipBarSet set = new PrecipBarSet("Precipitation", precipitationList);
                        set.stackCount = 1;
                        set.barShadowColor = Color.rgb(215, 215, 215);
                        set.highlightColor = Color.BLACK;
                        set.highlightAlpha = 120;
                        set.stackLabels = new String[]{"Stack"};
                        set.barBorderColor = Color.rgb(0, 0, 0);

                        for (int c = 0; c < precipitationList.size(); c++) {
                            precipitationList.get(c);
                        }
                        for (int c = 0; c < precipitationList.size(); c++) {
                            precipitationList.get(c);
                        }

                        if (set.colors == null) {
                            set.colors = new ArrayList<Integer>();
                        }
                        set.colors.clear();
                        set.colors.add(0xff42a5f5);

                        set.drawBarShadow = true;
                        set.barBorderWidth = ChartUtils.dpToPx(smallAxisPadding);
                        set.valueColors.clear();
                        set.valueColors.add(colorPrimary);
                        set.valueFormatter = new BarLabelFormatter(unit);
                        set.visible = false;

                        IBarSet[] dataSets = {set};

                        PrecipBarData barData = new PrecipBarData(dataSets);
                        // Each bar fills 0.85 of its one-unit slot, leaving a gap between
                        // neighbors.
                        barData.barWidth = 0.85f;

                        chartBars.setScaleEnabled(false);
                        chartBars.setScaleX(1f);

                        chartBars.setBorderColor(colorSchema);
                        chartBars.setDrawBorders(true);

                        chartBars.getLegend().enabled = false;
                        chartBars.getDescription().enabled = false;

                        XAxisConfig xAxisBars = chartBars.getXAxis();
                        xAxisBars.granularity = 1.0f;
                        xAxisBars.granularityEnabled = true;
                        xAxisBars.valueFormatter = new IndexLabelFormatter();
                        xAxisBars.setTextSize(smallHelperTextSize);
                        // Clamped like the temperature axis, but the labels and grid are drawn in
                        // a transparent color, so none are visible.
                        xAxisBars.labelCount = precipitationList.size() > 25 ? 25 : precipitationList.size() < 2 ? 2 : precipitationList.size();
                        xAxisBars.textColor = Color.TRANSPARENT;
                        xAxisBars.gridColor = Color.TRANSPARENT;
                        xAxisBars.drawGridLines = false;
                        xAxisBars.limitLines.clear();

                        for (BarEntry b : precipitationList) {
                            // One thin separator per bar at its right edge, e.g. bar 3 gets a line
                            // at 3.5; the width is 1 divided by density when metrics are known.
                            LimitMarker l = new LimitMarker(b.x + .5f);
                            l.lineColor = colorSchema;
                            l.setLineWidth(null == ChartUtils.metrics ? 1f : 1f / ChartUtils.metrics.density);
                            xAxisBars.addLimitMarker(l);
                        }

                        // The half-shifted midnight markers fall on bar boundaries, e.g. midnight
                        // at column 7 gives 6.5, between bars 6 and 7.
                        for (LimitMarker limitline : firstDayMarkerForMainChart) {
                            xAxisBars.addLimitMarker(limitline);
                        }

                        YAxisConfig leftAxisBars = chartBars.getAxisLeft();
                        // Both y axes hide their text and grid, so only bars, separators and
                        // markers show.
                        leftAxisBars.textColor = Color.TRANSPARENT;
                        leftAxisBars.gridColor = Color.TRANSPARENT;
                        leftAxisBars.drawGridLines = false;
                        leftAxisBars.spaceTop = mediumHelperTextSize;
                        leftAxisBars.spaceBottom = mediumHelperTextSize;
                        leftAxisBars.zeroLineWidth = zeroLineWidth;

                        YAxisConfig rightAxisBars = chartBars.getAxisRight();
                        rightAxisBars.textColor = Color.TRANSPARENT;
                        rightAxisBars.gridColor = Color.TRANSPARENT;
                        rightAxisBars.drawGridLines = false;
                        rightAxisBars.spaceTop = mediumHelperTextSize;
                        rightAxisBars.spaceBottom = mediumHelperTextSize;
                        rightAxisBars.zeroLineWidth = zeroLineWidth;

                        chartBars.setData(barData);
                        chartBars.invalidate();
                    }

                    // requestLayout on the hourly container lets the rebuilt rows and charts be
                    // measured again.
                    forecastHourlyView.requestLayout();
                }
            }

            Button btnReportError = (Button) rootView.findViewById(R.id.buttonSendReport);

            // If the locale is RTL then scroll the forecasts view to the end position (fullScroll)
            boolean isRtl = false;
            // isRtl is computed again here for the whole panel, with the same fallback to
            // left-to-right.
            try {
                isRtl = 1 == TextUtils.getLayoutDirectionFromLocale(WeatherProvider.getLocale(activity));
            } catch (Exception ignored) {
            }
            // In right-to-left locales both forecast rows scroll to their right end; otherwise
            // they return to the start, so a rebind never keeps an earlier scroll position.
            if (isRtl) {
                ((HorizontalScrollView) rootView.findViewById(R.id.forecast_scroll_view_view)).fullScroll(View.FOCUS_RIGHT);
                ((HorizontalScrollView) rootView.findViewById(R.id.forecast_hourly_scroll_view_view)).fullScroll(View.FOCUS_RIGHT);
            } else {
                ((HorizontalScrollView) rootView.findViewById(R.id.forecast_scroll_view_view)).scrollTo(0, 0);
                ((HorizontalScrollView) rootView.findViewById(R.id.forecast_hourly_scroll_view_view)).scrollTo(0, 0);
            }
        } else {
            // No-data state: forecast content is hidden and weather_city carries the reason.
            rootView.findViewById(R.id.current_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.buttonUnitSettings).setVisibility(View.GONE);
            rootView.findViewById(R.id.severeAlertLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.aqi_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.forecast_mode).setVisibility(View.GONE);
            rootView.findViewById(R.id.forecast_scroll_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.forecast_hourly_scroll_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.weather_source).setVisibility(View.GONE);
            rootView.findViewById(R.id.aqi_source).setVisibility(View.GONE);
            rootView.findViewById(R.id.separator).setVisibility(View.GONE);

            // Hide the refresh button unless loading is in progress
            rootView.findViewById(R.id.weather_refresh).setVisibility(View.INVISIBLE);

            TextView txt = (TextView) rootView.findViewById(R.id.weather_city);
            // Checks run in order: weather turned off, then no network, otherwise loading, where
            // the refresh icon is shown and spins until a later bind stops it.
            if (!activity.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)) {
                txt.setText(activity.getString(R.string.weatherDisabled));
            } else if (!ClockUtils.isNetworkAvailable(activity)) {
                txt.setText(activity.getString(R.string.weatherNoConnection));
            } else {
                // Set refresh button state to "in-progress"
                rootView.findViewById(R.id.weather_refresh).setVisibility(View.VISIBLE);
                txt.setText(activity.getString(R.string.loading));
                setRefreshSpinning((ImageView) rootView.findViewById(R.id.weather_refresh), true);
            }
        }
    }
}
