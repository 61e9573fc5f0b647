package com.quadania.clock.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProvider;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetProvider;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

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

    @Test
    public void updateThroughEachProviderShowsTheWeatherOfTwoPlaces() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int clockId = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_provider);
        for (String source : new String[]{"yrno", "weathercom", "forecastio", "tomorrowio"}) {
            for (Object[] place : new Object[][]{{"Berlin", 52.52, 13.40}, {"Tokyo", 35.68, 139.69}}) {
                double lat = (double) place[1], lon = (double) place[2];
                WeatherInfo weather = update(source, (String) place[0], (float) lat, (float) lon);
                assertNotNull(source, weather);
                assertEquals(source, weather.iconName);
                assertEquals(place[0], weather.cityName);
                assertEquals(source, StubWeatherServer.temperature(lat, lon, 0), weather.temperature, 0.05);
                assertTrue(source, weather.forecasts.size() >= 3);
                View clock = shadowOf(manager).getViewFor(clockId);
                String line = ((TextView) clock.findViewById(R.id.WeatherTextView)).getText().toString();
                assertTrue(source + ": " + line, line.contains(weather.getFormattedTemperature()));
            }
        }
    }

    @Test
    public void forecastWidgetAndScreenShowTheDays() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int forecastId = shadowOf(manager).createWidget(ForecastWidgetProvider.class, R.layout.forecastwidget_provider_container_dark);
        WeatherInfo weather = update("yrno", "Oslo", 59.913f, 10.752f);
        View widget = shadowOf(manager).getViewFor(forecastId);
        String firstDay = ((TextView) widget.findViewById(R.id.forecast_temps_1)).getText().toString();
        assertTrue(firstDay, firstDay.contains(weather.forecasts.get(0).getHighText(weather.temperatureUnit, true)));

        WeatherForecast screen = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        android.widget.LinearLayout days = screen.findViewById(R.id.forecast_view);
        assertTrue(days.getChildCount() >= 3);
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
    public void severeAlertRaisesANotification() {
        SevereWeatherAlerts alerts = new SevereWeatherAlerts();
        alerts.lat = 52.52f;
        alerts.lon = 13.405f;
        alerts.timestamp = System.currentTimeMillis();
        alerts.alerts = Collections.singletonList(new SevereWeatherAlertInfo("storm-1", "Office", "Storm warning",
                "2026-12-14T18:00:00+0100", "2026-12-15T06:00:00+0100", "Severe storm", 2, null, null));
        WeatherSettings.saveSevereWeatherAlerts(context, alerts, 0);
        WeatherNotifications.syncSevereNotifications(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(WeatherSettings.getSevereAlertsActive(context).contains("storm-1"));
    }
}
