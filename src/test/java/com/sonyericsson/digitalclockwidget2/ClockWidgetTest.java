package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.core.LocationStore2;

/** The clock widgets of each size, their updates and their configuration screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ClockWidgetTest.HomeScreen.class)
public class ClockWidgetTest {

    /** A home screen host also takes updates addressed to a whole provider, as launchers do. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private static final List<Class<? extends AppWidgetProvider>> SIZES = List.of(DigitalClockWidgetProvider.class,
            DigitalClockWidgetProviderBig.class, DigitalClockWidgetProviderTall.class,
            DigitalClockWidgetProviderWide.class);

    private Context context;
    private AppWidgetManager manager;
    private SharedPreferences prefs;
    private long now;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
        prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        // 21:05 on Robolectric's clock
        now = new Date(126, 11, 14, 21, 5).getTime();
        SystemClock.setCurrentTimeMillis(now);
    }

    /** Placing each size with the system font display: its TextClock shows the time as saved. */
    @Test
    public void eachSizeShowsTheTimeInTheSavedFormat() {
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).commit();
        for (Class<? extends AppWidgetProvider> size : SIZES) {
            int id = shadowOf(manager).createWidget(size, R.layout.digitalclockwidget_loading);
            // The tall widget stacks the hours over the minutes.
            assertEquals(size.getSimpleName(), "21:05", shownTime(id).replace('\n', ':'));
        }
    }

    /** A widget saved with a custom location shows the time of that zone, labelled with its city. */
    @Test
    public void customLocationWidgetShowsItsZone() {
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).commit();
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);
        LocationStore2.getPreferences(context).edit().putString("customWidgetCityName_" + id, "Tokyo")
                .putString("customWidgetTimezone_" + id, "Asia/Tokyo").commit();
        LocationStore2.setWidgetType(context, id, 0, true);
        DigitalClockService.updateAllWidgets(context);

        SimpleDateFormat tokyo = new SimpleDateFormat("HH:mm", Locale.US);
        tokyo.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals(tokyo.format(new Date(now)), shownTime(id));
        TextView label = shadowOf(manager).getViewFor(id).findViewById(R.id.DateTextView);
        assertEquals("Tokyo", label.getText().toString().trim());
    }

    /** In 12-hour mode the hour after midnight reads 12, and without the leading zero 9 reads "9". */
    @Test
    public void twelveHourTimeString() {
        prefs.edit().putInt("timeFormat", 1).putBoolean("tmft_ld_z", false).commit();
        DateFormatHelper format = new DateFormatHelper();
        format.init(context, "UTC");
        format.calendar.setTimeInMillis(Date.UTC(126, 11, 14, 0, 5, 0));
        assertEquals("12:05", format.getTimeString());
        format.calendar.setTimeInMillis(Date.UTC(126, 11, 14, 21, 5, 0));
        assertEquals("9:05", format.getTimeString());
    }

    /** The bitmap clock (the default display) draws the time into the widget's image. */
    @Test
    public void bitmapClockDrawsTheTime() {
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);
        ImageView time = shadowOf(manager).getViewFor(id).findViewById(R.id.TimeTextView);
        assertTrue(time.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) time.getDrawable()).getBitmap().getWidth() > 0);
    }

    /** A changed setting shows with the next minute's update. */
    @Test
    public void changedSettingShowsOnNextUpdate() {
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).commit();
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProviderWide.class, R.layout.digitalclockwidget_loading);
        assertEquals("21:05", shownTime(id));

        prefs.edit().putInt("timeFormat", 1).putBoolean("tmft_ld_z", false).putBoolean("tmft_ampm", false).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9:05", shownTime(id));
    }

    /** The widget keeps time: an alarm is set for the next minute, and its tick redraws the widget. */
    @Test
    public void updateAlarmTicksAtTheNextMinute() {
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProviderBig.class, R.layout.digitalclockwidget_loading);
        manager.updateAppWidget(id, new RemoteViews(context.getPackageName(), R.layout.digitalclockwidget_loading));
        assertNull(shadowOf(manager).getViewFor(id).findViewById(R.id.TimeTextView));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(0, next.getTriggerAtMs() % 60000);
        alarms.fireAlarm(next);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView time = shadowOf(manager).getViewFor(id).findViewById(R.id.TimeTextView);
        assertTrue(time.getDrawable() instanceof BitmapDrawable);
    }

    /** Each configuration screen opens on a new widget and saves it for the device location. */
    @Test
    public void eachConfigScreenOpensAndSaves() {
        // Saving asks for a weather update through WorkManager; on a device the manifest's startup
        // provider starts it, here the test does.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
        int appWidgetId = 40;
        for (Class<? extends WidgetConfig> screen : List.of(WidgetConfig.class, WidgetConfigBig.class,
                WidgetConfigTall.class, WidgetConfigWide.class, WidgetConfigForecast.class)) {
            appWidgetId++;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            WidgetConfig activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

            activity.findViewById(R.id.button).performClick();
            assertEquals(screen.getSimpleName(), Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(appWidgetId, shadowOf(activity).getResultIntent()
                    .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
            assertTrue(activity.isFinishing());
            assertTrue(LocationStore2.getPreferences(context).getBoolean("customWidgetDisabled_" + appWidgetId, false));
        }
    }

    /** The time the widget's TextClock shows, once attached to a window as on a home screen. */
    private String shownTime(int id) {
        View widget = shadowOf(manager).getViewFor(id);
        if (widget.getParent() != null) {
            ((ViewGroup) widget.getParent()).removeView(widget);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        home.setContentView(new FrameLayout(home));
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(widget);
        shadowOf(Looper.getMainLooper()).idle();
        TextClock clock = widget.findViewById(R.id.TimeTextClock);
        assertEquals(View.VISIBLE, clock.getVisibility());
        return clock.getText().toString().trim();
    }
}
