package com.quadania.clock.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProvider;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetProvider;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;
import com.sonyericsson.digitalclockwidget2.WidgetConfigForecast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.HttpUtil;
import app.core.LocationNameResolver;
import app.core.LocationSearchDialog;
import app.core.WeatherInfo;
import app.core.WeatherProvider;
import app.core.WeatherSettings;
import app.core.WeatherNotifications;

/** Weather updates through the stand-in server, the forecast widget and screen, search, alerts. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubWeatherServer.start();
        WeatherSettings.getWeatherPrefs(context).edit().putBoolean("showWeather", true).putString("weatherUnit", "c")
                .putString("weatherLocationType", "0")
                // the clock as text (TextClock) rather than drawn into a bitmap
                .putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif").apply();
        // the keys the API key dialog stores for forecast.io and tomorrow.io
        WeatherSettings.getSettingsPrefs(context).edit().putString("fkti_akti", "key1").putString("mtrw_akvu", "key2").apply();
    }

    @After
    public void tearDown() {
        StubWeatherServer.stop();
        HttpUtil.client = null;
    }

    /** One run of the update worker for the chosen source and place; returns the saved weather. */
    private WeatherInfo update(String source, String city, float lat, float lon) {
        WeatherSettings.getWeatherPrefs(context).edit().putString("weatherSource", source)
                .putString("weatherUserSelectionSource", source)
                .putString("weatherUserSelectionCity", city)
                .putFloat("weatherUserSelectionLatitude", lat).putFloat("weatherUserSelectionLongitude", lon).apply();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        new WeatherUpdateWorker(context, params).doWork();
        return WeatherSettings.getWeatherData(context, 0);
    }

    /** The days the server answers for: the calendar days (UTC) of yr.no's time series, else a week. */
    private static int days(String source) {
        if (!"yrno".equals(source)) {
            return 7;
        }
        try {
            JSONArray series = new JSONObject(StubWeatherServer.yrno(0, 0)).getJSONObject("properties").getJSONArray("timeseries");
            Set<String> dates = new HashSet<>();
            for (int i = 0; i < series.length(); i++) {
                dates.add(series.getJSONObject(i).getString("time").substring(0, 10));
            }
            return dates.size();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void updateThroughEachProviderShowsTheWeatherOfTwoPlaces() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int clockId = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_provider);
        for (String unit : new String[]{"c", "f"}) {
            WeatherSettings.getWeatherPrefs(context).edit().putString("weatherUnit", unit).apply();
            for (String source : new String[]{"yrno", "weathercom", "forecastio", "tomorrowio"}) {
                for (Object[] place : new Object[][]{{"Berlin", 52.52, 13.40}, {"Tokyo", 35.68, 139.69}}) {
                    double lat = (double) place[1], lon = (double) place[2];
                    int days = days(source);
                    WeatherInfo weather = update(source, (String) place[0], (float) lat, (float) lon);
                    assertNotNull(source, weather);
                    assertEquals(source, weather.source);
                    assertEquals(place[0], weather.cityName);
                    double celsius = StubWeatherServer.temperature(lat, lon, 0);
                    String shown = weather.getFormattedTemperature();
                    assertTrue(source + ": " + shown, shown.endsWith("c".equals(unit) ? "°C" : "°F"));
                    assertEquals(source + " " + unit, "c".equals(unit) ? celsius : celsius * 1.8 + 32.0,
                            Integer.parseInt(shown.substring(0, shown.length() - 2)), 0.6);
                    // the days as the server counted them before the update, or after it if the hour turned meanwhile
                    assertEquals(source + " " + unit, weather.forecasts.size() == days ? days : days(source), weather.forecasts.size());
                    View clock = shadowOf(manager).getViewFor(clockId);
                    String line = ((TextView) clock.findViewById(R.id.WeatherTextView)).getText().toString();
                    assertTrue(source + ": " + line, line.contains(weather.getFormattedTemperature()));
                }
            }
        }
    }

    @Test
    public void updateIntervalListGivesTheTimesItNames() {
        String[] entries = context.getResources().getStringArray(R.array.prefs_update_interval_entries);
        String[] values = context.getResources().getStringArray(R.array.prefs_update_interval_values);
        long[] minutes = {0, 30, 60, 120, 180};
        assertEquals(minutes.length, values.length);
        for (int i = 0; i < values.length; i++) {
            WeatherSettings.getWeatherPrefs(context).edit().putString("weatherUpdateInterval", values[i]).apply();
            assertEquals(entries[i], minutes[i] * 60000L, WeatherSettings.getUpdateIntervalMillis(context));
        }
        // the weather screen's default: 2 hours, the code's own
        WeatherSettings.getWeatherPrefs(context).edit().remove("weatherUpdateInterval").apply();
        android.preference.PreferenceManager.setDefaultValues(context, "com.sonyericsson.digitalclockwidget2_preferences", 0, R.xml.prefs_weather, true);
        assertEquals(7200000L, WeatherSettings.getUpdateIntervalMillis(context));
    }

    /** The daily forecasts as stored. */
    private String storedDays() {
        return WeatherSettings.getWeatherPrefs(context).getString("weatherString", "").split("\\|")[11];
    }

    @Test
    public void aRefreshWhileThePeriodicUpdateRunsStoresWhatOneUpdateGives() throws Exception {
        // the stand-in's forecast moves on each hour: made again if the hour turns meanwhile
        long hour;
        String one;
        List<String> stored = new ArrayList<>();
        do {
            hour = System.currentTimeMillis() / 3600000L;
            stored.clear();
            update("yrno", "Oslo", 59.913f, 10.752f);
            one = storedDays();
            // the periodic work's update and a refresh's, started at once, in rounds; a forecast answer
            // waits up to 0.1 s for the other update's, so that two updates at once read theirs together
            Callable<String> run = () -> {
                update("yrno", "Oslo", 59.913f, 10.752f);
                return storedDays();
            };
            ExecutorService threads = Executors.newFixedThreadPool(2);
            for (int round = 0; round < 20; round++) {
                CountDownLatch both = new CountDownLatch(2);
                HttpUtil.client = new OkHttpClient.Builder().addInterceptor(chain -> {
                    Response answer = chain.proceed(chain.request());
                    answer.peekBody(Long.MAX_VALUE);
                    both.countDown();
                    long end = System.nanoTime() + 100000000L;
                    while (both.getCount() > 0 && System.nanoTime() < end) {
                        Thread.onSpinWait();
                    }
                    return answer;
                }).build();
                for (Future<String> days : threads.invokeAll(Arrays.asList(run, run))) {
                    stored.add(days.get());
                }
            }
            threads.shutdown();
        } while (hour != System.currentTimeMillis() / 3600000L);
        assertEquals(Collections.nCopies(stored.size(), one), stored);
    }

    @Test
    public void forecastWidgetAndScreenShowTheDaysHoursAndAirQuality() {
        WeatherSettings.getWeatherPrefs(context).edit().putBoolean("showAQI", true).apply();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int forecastId = shadowOf(manager).createWidget(ForecastWidgetProvider.class, R.layout.forecastwidget_provider_container_dark);
        WeatherInfo weather = update("yrno", "Oslo", 59.913f, 10.752f);
        String aqi = Integer.toString(StubWeatherServer.aqi(59.913f, 10.752f));
        View widget = shadowOf(manager).getViewFor(forecastId);
        String firstDay = ((TextView) widget.findViewById(R.id.forecast_temps_1)).getText().toString();
        assertTrue(firstDay, firstDay.contains(weather.forecasts.get(0).getHighText(weather.temperatureUnit, true)));
        assertEquals(aqi, ((TextView) widget.findViewById(R.id.aqi_value)).getText().toString());

        WeatherForecast screen = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        android.widget.LinearLayout days = screen.findViewById(R.id.forecast_view);
        assertTrue(days.getChildCount() >= 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aqi_layout).getVisibility());
        assertEquals(aqi, ((TextView) screen.findViewById(R.id.aqi_value)).getText().toString());

        // the widget's tap in hourly mode opens the hours
        screen = Robolectric.buildActivity(WeatherForecast.class,
                new Intent(context, WeatherForecast.class).putExtra("extra_HOURLY_MODE", true)).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forecast_hourly_scroll_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.forecast_scroll_view).getVisibility());
    }

    @Test
    public void forecastScreenInHourlyModeShowsTheDaysWhenTheSourceHasNoHours() {
        update("yrno", "Oslo", 59.913f, 10.752f);
        WeatherForecast screen = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        screen.findViewById(R.id.forecast_mode).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forecast_hourly_scroll_view).getVisibility());
        // forecast.io gives no hours: the screen falls back to the days
        update("forecastio", "Oslo", 59.913f, 10.752f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.forecast_hourly_scroll_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forecast_scroll_view).getVisibility());
    }

    @Test
    public void forecastScreenButtonsDoWhatTheySay() {
        update("yrno", "Oslo", 59.913f, 10.752f);
        int[] buttons = {R.id.buttonChangeLocation, R.id.buttonUseOtherSource, R.id.button};
        WeatherForecast screen = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        for (int id : buttons) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }

        // the source differs from the one the place was chosen with: the warning and its buttons
        WeatherSettings.getWeatherPrefs(context).edit().putString("weatherSource", "weathercom").apply();
        screen = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        for (int id : buttons) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        screen.findViewById(R.id.button).performClick();
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        screen.findViewById(R.id.buttonUseOtherSource).performClick();
        assertEquals("yrno", WeatherSettings.getWeatherSource(context));
        assertTrue(screen.isFinishing());

        // change place: search the place with the new source, pick it, the screen closes
        WeatherSettings.getWeatherPrefs(context).edit().putString("weatherSource", "weathercom").apply();
        screen = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        screen.findViewById(R.id.buttonChangeLocation).performClick();
        LocationSearchDialog search = (LocationSearchDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oslo", search.searchInput.getText().toString());
        for (int i = 0; i < 100 && search.adapter.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        search.listView.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals("weathercom", WeatherSettings.getUserSelectionSource(context));
        assertEquals("Oslo", WeatherSettings.getUserSelectionCity(context));
    }

    @Test
    public void placingTheForecastWidgetOpensItsConfiguration() throws Exception {
        ActivityInfo provider = context.getPackageManager().getReceiverInfo(
                new ComponentName(context, ForecastWidgetProvider.class), PackageManager.GET_META_DATA);
        XmlResourceParser info = context.getResources().getXml(provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        String configure = info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        assertNotNull(configure);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(context, configure);
        assertEquals(WidgetConfigForecast.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void placeSearchReturnsPlaces() {
        WeatherSettings.getWeatherPrefs(context).edit().putString("weatherSource", "weathercom").apply();
        List<WeatherProvider.LocationResult2> found = WeatherSettings.createWeatherProvider(context).findLocations("Ber");
        assertEquals(2, found.size());
        assertEquals("Berlin", found.get(0).region);
        assertEquals("Europe/Zurich", found.get(1).timeZone.getID());
    }

    @Test
    public void placeSearchSendsTheWholeName() {
        WeatherSettings.getWeatherPrefs(context).edit().putString("weatherSource", "weathercom").apply();
        WeatherSettings.createWeatherProvider(context).findLocations("Trinidad & Tobago");
        String target = StubWeatherServer.requests.stream().filter(r -> r.contains("search?query=Trinidad")).findFirst().get();
        assertEquals("Trinidad & Tobago", StubWeatherServer.query(target.substring(target.indexOf('?') + 1)).get("query"));
    }

    @Test
    public void placeNameFromGeocodingIsItsLocality() throws JSONException {
        JSONArray results = new JSONArray("[{\"address_components\":[{\"long_name\":\"Berlin\",\"types\":[\"locality\",\"political\"]}]}]");
        assertEquals("Berlin", LocationNameResolver.extractLocality(results));
    }

    @Test
    public void severeAlertRaisesANotification() {
        syncStormAlert("storm-1");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(WeatherSettings.getSevereAlertsActive(context).contains("storm-1"));

        // its tap opens the forecast, which acknowledges the alert: gone and not posted again
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(WeatherForecast.class, tap).setup();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        WeatherNotifications.postSevereNotifications(context);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void dismissingASevereAlertAcknowledgesIt() throws Exception {
        syncStormAlert("storm-2");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getAllNotifications().get(0).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WeatherSettings.getSevereAcknowledged(context).contains("storm-2"));
    }

    /** Stores a Berlin storm alert under the given id and syncs the alert notifications. */
    private void syncStormAlert(String id) {
        SevereWeatherAlerts alerts = new SevereWeatherAlerts();
        alerts.lat = 52.52f;
        alerts.lon = 13.405f;
        alerts.timestamp = System.currentTimeMillis();
        alerts.alerts = Collections.singletonList(new SevereWeatherAlertInfo(id, "Office", "Storm warning",
                "2026-12-14T18:00:00+0100", "2026-12-15T06:00:00+0100", "Severe storm", 2, null, null));
        WeatherSettings.saveSevereWeatherAlerts(context, alerts, 0);
        WeatherNotifications.syncSevereNotifications(context);
    }
}
