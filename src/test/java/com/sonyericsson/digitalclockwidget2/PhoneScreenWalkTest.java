package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.quadania.clock.weather.StubWeatherServer;
import com.quadania.clock.weather.WeatherUpdateWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.core.HttpUtil;
import app.core.LocationSearchDialog;
import app.core.WeatherSettings;

/**
 * The screens on a phone of 360 by 740 dp, drawn with native graphics and walked by touch from the
 * start: each touch lands on the middle of a control as a finger does, on the window that shows it,
 * and fails when the control is 0 px or off the screen; the next screen shows only if it got there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StubWeatherServer.stop();
        HttpUtil.client = null;
    }

    @Test
    public void eachWayInFromTheStartIsShownAndTakesTouches() throws Exception {
        StubWeatherServer.start();
        WeatherSettings.getWeatherPrefs(app).edit().putBoolean("showWeather", true).putString("weatherLocationType", "0")
                .putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putString("weatherSource", "yrno").putString("weatherUserSelectionSource", "yrno")
                .putString("weatherUserSelectionCity", "Oslo").putFloat("weatherUserSelectionLatitude", 59.913f)
                .putFloat("weatherUserSelectionLongitude", 10.752f).commit();
        new WeatherUpdateWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(), null, null, null, null)).doWork();

        ActivityController<Info> controller = Robolectric.buildActivity(Info.class);
        Info info = InfoTest.createBehindTheCheck(controller.get(), null);
        controller.start().postCreate(null).resume().visible();
        idle();

        // the welcome dialog, then the privacy choices
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AlertDialog welcome = info.alertDialog2;
        touch(welcome.getButton(AlertDialog.BUTTON_POSITIVE));
        touch(welcome.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(!welcome.isShowing());

        // the first page: the preview's buttons and the settings under them
        View window = info.getWindow().getDecorView();
        onScreen(window.findViewById(R.id.premiumButtoner));
        onScreen(window.findViewById(R.id.warningButtoner));
        ListView general = (ListView) info.preferenceScreens.get(0).mList;
        touch(row(general, "Time format"));
        AlertDialog timeFormat = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(timeFormat.findViewById(R.id.radio1));
        touch(timeFormat.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, info.getSharedPreferences(InfoTest.PREFS, 0).getInt("timeFormat", -1));

        drag(general, 0, -general.getHeight() / 2);
        touch(row(general, "Colours"));
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(colours.findViewById(android.R.id.button1));
        touch(colours.getButton(AlertDialog.BUTTON_NEGATIVE));

        // two pages on by swipes, the weather page: a place picked by its search
        drag(info.viewPager, -info.viewPager.getWidth() * 2 / 3, 0);
        drag(info.viewPager, -info.viewPager.getWidth() * 2 / 3, 0);
        assertEquals(2, info.viewPager.getCurrentItem());
        touch(row((ListView) info.preferenceScreens.get(2).mList, "Location"));
        touch(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0));
        LocationSearchDialog search = (LocationSearchDialog) ShadowDialog.getLatestDialog();
        search.searchInput.setText("Ber");
        touch(search.searchButton);
        for (int i = 0; i < 100 && search.listView.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        touch(search.listView.getChildAt(0));
        assertEquals("Berlin", WeatherSettings.getUserSelectionCity(info));

        // the forecast widget on the home screen, at its size, and its weather tap
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(ForecastWidgetProvider.class, R.layout.digitalclockwidget_loading);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180);
        manager.updateAppWidgetOptions(id, size);
        ForecastWidgetProvider.updateWidget(app, manager, id, size);
        View widget = shadowOf(manager).getViewFor(id);
        widget.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 250, 180);
        onScreen(widget.findViewById(R.id.forecast_temps_6));
        touch(widget.findViewById(R.id.forecastTapZoneTop));
        WeatherForecast forecast = Robolectric.buildActivity(WeatherForecast.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        onScreen(forecast.findViewById(R.id.weather_humidity));
        onScreen(forecast.findViewById(R.id.weather_pressure));
        touch(forecast.findViewById(R.id.forecast_mode));
        onScreen(forecast.findViewById(R.id.forecast_hourly_scroll_view));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row of a settings page with this title. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(android.R.id.title);
            if (shown != null && text.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " on the screen");
    }

    /** Where the view lies in its window, after checking that it is shown, not 0 px and inside the screen. */
    private static int[] onScreen(View view) {
        assertNotNull(view);
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = {0, 0};
        View root = view;
        for (; root.getParent() instanceof ViewGroup; root = (View) root.getParent()) {
            assertEquals(name + " is not shown", View.VISIBLE, root.getVisibility());
            at[0] += root.getLeft() - ((View) root.getParent()).getScrollX();
            at[1] += root.getTop() - ((View) root.getParent()).getScrollY();
        }
        int width = Math.min(root.getWidth(), 360), height = Math.min(root.getHeight(), 740);
        assertTrue(name + " lies off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= width && at[1] + view.getHeight() <= height);
        return at;
    }

    /** A finger's tap on the middle of the view, given to the window that shows it. */
    private static void touch(View view) {
        int[] at = onScreen(view);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger's drag from the middle of the view by dx, dy, in ten steps. */
    private static void drag(View view, int dx, int dy) {
        int[] at = onScreen(view);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10f, y + dy * step / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
        view.computeScroll(); // a pager settles as it draws
        idle();
    }
}
