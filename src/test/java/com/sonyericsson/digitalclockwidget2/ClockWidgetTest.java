/*
 * Drives the four clock widget sizes through Robolectric's AppWidgetManager shadow, which
 * HomeScreen replaces so that updates sent to a whole provider reach the created widget ids. Each
 * test writes display settings into the app's default shared preferences and creates a widget,
 * which runs its provider's update. It then reads the result back from the widget's real view,
 * which shownWidget attaches to an Activity so that the TextClock produces its text and the layout
 * produces sizes. setUp pins the system clock at 21:05, so the expected strings are fixed. Other
 * tests drive the minute alarm, the time tick, the configuration activities with a stub weather
 * server, and the battery and keep-alive services.
 */
package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import com.quadania.clock.BatteryLevelService;
import com.quadania.clock.ClockRenderer;
import com.quadania.clock.ClockSyncKeepService;
import com.quadania.clock.weather.StubWeatherServer;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.core.BackupExclusionCheck;
import app.core.LocationStore2;
import app.core.WeatherSettings;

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
            // Forwards a provider-wide update to every id of that provider, so widgets made with
            // createWidget also receive views that the app sends by component name.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * The four widget providers that the tests loop over; the seconds test treats Tall and Wide as
     * the sizes without seconds.
     */
    private static final List<Class<? extends AppWidgetProvider>> SIZES = List.of(DigitalClockWidgetProvider.class,
            DigitalClockWidgetProviderBig.class, DigitalClockWidgetProviderTall.class,
            DigitalClockWidgetProviderWide.class);

    private Context context;
    private AppWidgetManager manager;
    private SharedPreferences prefs;
    /**
     * The pinned instant in milliseconds; the Tokyo tests format it in Asia/Tokyo to get their
     * expected text.
     */
    private long now;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
        // The package name followed by "_preferences" is the file that the default shared
        // preferences use, so these keys reach the app's settings.
        prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        // 21:05 on Robolectric's clock
        now = new Date(126, 11, 14, 21, 5).getTime();
        // Moves Robolectric's clock, so the widget's time text and its scheduled alarms read this
        // instant.
        SystemClock.setCurrentTimeMillis(now);
    }

    /** Placing each size with the system font display: its TextClock shows the time as saved. */
    @Test
    public void eachSizeShowsTheTimeInTheSavedFormat() {
        // Display method "1" is the TextClock display (shownClock expects TimeTextClock to be
        // visible), and timeFormat 2 with tmft_ld_z gives the 24-hour "21:05" asserted below.
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).commit();
        for (Class<? extends AppWidgetProvider> size : SIZES) {
            // createWidget inflates the loading layout and runs the provider's update, which
            // replaces that layout with the clock.
            int id = shadowOf(manager).createWidget(size, R.layout.digitalclockwidget_loading);
            // The tall widget stacks the hours over the minutes, on two lines.
            assertEquals(size.getSimpleName(), "21:05", shownTime(id).replace('\n', ':'));
            assertEquals(size.getSimpleName(), size == DigitalClockWidgetProviderTall.class ? 2 : 1,
                    shownClock(id).getLineCount());
        }
    }

    /** AM/PM "Before the time" with the 12-hour format: the system font time reads the marker first. */
    @Test
    public void ampmBeforeTheTime() {
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 1).putString("systemFontsAmpmPos", "0").commit();
        // timeFormat 1 is the 12-hour clock, so 21:05 reads "9:05", and ampm position "0" puts
        // "PM" before it.
        assertEquals("PM 9:05", shownTime(shadowOf(manager).createWidget(DigitalClockWidgetProvider.class,
                R.layout.digitalclockwidget_loading)));
    }

    /**
     * Seconds as the seconds screen saves them, on both display methods: beside the time on the
     * small and big widgets, with their separator, colour and alignment, at half the time's size.
     */
    @Test
    public void secondsShowOnSmallAndBigWidgets() {
        // 37 seconds past 21:05, so the seconds view should read the separator stored as "2"
        // followed by 37, which is the asserted ".37".
        SystemClock.setCurrentTimeMillis(now + 37000);
        prefs.edit().putString("timeFont", "sans-serif").putInt("timeFormat", 2).putBoolean("tmft_ld_z", true)
                .putBoolean("showSeconds", true).putString("min_sec_separator", "2").putInt("colorSec", Color.RED)
                .putString("secondsTimeAlignment", "2").commit();
        for (String method : List.of("0", "1")) {
            prefs.edit().putString("widgetDisplayMethod", method).commit();
            for (Class<? extends AppWidgetProvider> size : SIZES) {
                String name = method + " " + size.getSimpleName();
                View widget = shownWidget(shadowOf(manager).createWidget(size, R.layout.digitalclockwidget_loading));
                TextClock seconds = widget.findViewById(R.id.SecondsTextClock);
                if (size == DigitalClockWidgetProviderTall.class || size == DigitalClockWidgetProviderWide.class) {
                    // Tall and wide layouts may lack the seconds view entirely, so either no view
                    // or a hidden one passes.
                    assertTrue(name, seconds == null || seconds.getVisibility() != View.VISIBLE);
                    continue;
                }
                assertEquals(name, View.VISIBLE, seconds.getVisibility());
                assertEquals(name, ".37", seconds.getText().toString());
                assertEquals(name, Color.RED, seconds.getCurrentTextColor());
                // The bitmap display ("0") draws the time into TimeTextView, and the TextClock
                // display ("1") into TimeTextClock.
                View time = widget.findViewById("0".equals(method) ? R.id.TimeTextView : R.id.TimeTextClock);
                assertEquals(name, View.VISIBLE, time.getVisibility());
                // With alignment "2" the bottom edge of the seconds must be level with the bottom
                // edge of the time.
                assertEquals(name, time.getBottom(), seconds.getBottom());
                if ("1".equals(method)) {
                    // Checked only on the TextClock display, because the bitmap time has no text
                    // size; a tolerance of 0.5 px allows for rounding.
                    assertEquals(name, ((TextClock) time).getTextSize() / 2, seconds.getTextSize(), 0.5f);
                }
            }
        }
    }

    /**
     * The time font: the system font display draws the TextClock in the chosen family (or a font
     * file's system family), the bitmap display draws with the family or with the font file.
     */
    @Test
    public void timeFontsDrawAsChosen() {
        prefs.edit().putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).putString("widgetDisplayMethod", "1").commit();
        // Each pair is the stored font value and the family it is expected to draw in; the font
        // file NotoSerif.ttf is expected to draw as the system serif family.
        for (String[] font : new String[][] {{"serif", "serif"}, {"monospace", "monospace"},
                {"NotoSerif.ttf", "serif"}, {"sans-serif-thin", "sans-serif-thin"}}) {
            prefs.edit().putString("timeFont", font[0]).commit();
            TextClock clock = shownClock(shadowOf(manager).createWidget(DigitalClockWidgetProviderBig.class,
                    R.layout.digitalclockwidget_loading));
            // Copying the clock's paint keeps its size and style, so only the typeface differs. A
            // line width that matches within half a pixel shows that the clock drew in that
            // family.
            Paint paint = new Paint(clock.getPaint());
            paint.setTypeface(Typeface.create(font[1], Typeface.NORMAL));
            assertEquals(font[0], paint.measureText("21:05"), clock.getLayout().getLineWidth(0), 0.5f);
        }

        prefs.edit().putString("widgetDisplayMethod", "0").commit();
        // The renderer is shared by the application, so after each widget is created its
        // hoursTypeface holds the typeface that drew the hours.
        ClockRenderer renderer = ((ClockApplication) context).getClockRenderer();
        for (String font : List.of("serif", "monospace")) {
            prefs.edit().putString("timeFont", font).commit();
            shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);
            assertEquals(font, Typeface.create(font, Typeface.NORMAL), renderer.hoursTypeface);
        }
        // the file that the font picker stores for its "Tuffy" row
        prefs.edit().putString("timeFont", context.getResources().getStringArray(R.array.time_fonts_vals)[5]).commit();
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);
        // Measuring "21:05" with the renderer's typeface and with the default one: different
        // widths show that the font file was loaded rather than left at the default.
        Paint tuffy = new Paint();
        tuffy.setTypeface(renderer.hoursTypeface);
        Paint standard = new Paint(tuffy);
        standard.setTypeface(Typeface.DEFAULT);
        assertTrue(tuffy.measureText("21:05") != standard.measureText("21:05"));
        ImageView time = shadowOf(manager).getViewFor(id).findViewById(R.id.TimeTextView);
        assertTrue(time.getDrawable() instanceof BitmapDrawable);
    }

    /** A widget saved with a custom location shows the time of that zone, labelled with its city. */
    @Test
    public void customLocationWidgetShowsItsZone() {
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).commit();
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);
        // Custom location keys carry the widget id as a suffix, so each widget keeps its own city
        // and zone.
        LocationStore2.getPreferences(context).edit().putString("customWidgetCityName_" + id, "Tokyo")
                .putString("customWidgetTimezone_" + id, "Asia/Tokyo").commit();
        LocationStore2.setWidgetType(context, id, 0, true);
        // Redraws every widget so the location saved after creation takes effect.
        DigitalClockService.updateAllWidgets(context);

        // Formatting the pinned instant in Asia/Tokyo keeps the expectation independent of the
        // machine's time zone.
        SimpleDateFormat tokyo = new SimpleDateFormat("HH:mm", Locale.US);
        tokyo.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals(tokyo.format(new Date(now)), shownTime(id));
        TextView label = shadowOf(manager).getViewFor(id).findViewById(R.id.DateTextView);
        // With a custom location, DateTextView carries the city name.
        assertEquals("Tokyo", label.getText().toString().trim());
    }

    /** In 12-hour mode the hour after midnight reads 12, and without the leading zero 9 reads "9". */
    @Test
    public void twelveHourTimeString() {
        prefs.edit().putInt("timeFormat", 1).putBoolean("tmft_ld_z", false).commit();
        DateFormatHelper format = new DateFormatHelper();
        // The helper runs in UTC and the times are built with Date.UTC, so 0:05 must read "12:05"
        // and 21:05 must read "9:05" with no leading zero.
        format.init(context, "UTC");
        format.calendar.setTimeInMillis(Date.UTC(126, 11, 14, 0, 5, 0));
        assertEquals("12:05", format.getTimeString());
        format.calendar.setTimeInMillis(Date.UTC(126, 11, 14, 21, 5, 0));
        assertEquals("9:05", format.getTimeString());
    }

    /** The bitmap clock (the default display) draws the time into the widget's image. */
    @Test
    public void bitmapClockDrawsTheTime() {
        // No display method is stored, so the widget uses the default bitmap display.
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);
        ImageView time = shadowOf(manager).getViewFor(id).findViewById(R.id.TimeTextView);
        assertTrue(time.getDrawable() instanceof BitmapDrawable);
        // A non-zero bitmap width shows that the time was actually drawn.
        assertTrue(((BitmapDrawable) time.getDrawable()).getBitmap().getWidth() > 0);
    }

    /** A changed setting shows with the next minute's update. */
    @Test
    public void changedSettingShowsOnNextUpdate() {
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).commit();
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProviderWide.class, R.layout.digitalclockwidget_loading);
        assertEquals("21:05", shownTime(id));

        // Switching to 12-hour with no leading zero and tmft_ampm off should turn "21:05" into
        // "9:05" with no marker.
        prefs.edit().putInt("timeFormat", 1).putBoolean("tmft_ld_z", false).putBoolean("tmft_ampm", false).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling delivers the tick broadcast on the main looper, which is where the widget is
        // redrawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9:05", shownTime(id));
    }

    /** The widget keeps time: an alarm is set for the next minute, and its tick redraws the widget. */
    @Test
    public void updateAlarmTicksAtTheNextMinute() {
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProviderBig.class, R.layout.digitalclockwidget_loading);
        // Puts back the loading layout, so a TimeTextView seen later can only come from the
        // alarm's redraw.
        manager.updateAppWidget(id, new RemoteViews(context.getPackageName(), R.layout.digitalclockwidget_loading));
        assertNull(shadowOf(manager).getViewFor(id).findViewById(R.id.TimeTextView));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // The trigger time is a whole number of minutes, so the redraw lands on a minute boundary.
        assertEquals(0, next.getTriggerAtMs() % 60000);
        alarms.fireAlarm(next);
        // Firing the alarm only queues its intent; idling lets the app handle it and update the
        // widget.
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
        // Incremented before each use, so the screens get ids 41 to 45 and none reads another's
        // per-widget keys.
        int appWidgetId = 40;
        for (Class<? extends WidgetConfig> screen : List.of(WidgetConfig.class, WidgetConfigBig.class,
                WidgetConfigTall.class, WidgetConfigWide.class, WidgetConfigForecast.class)) {
            appWidgetId++;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            WidgetConfig activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Until the user saves, the result stays RESULT_CANCELED, which the platform treats as
            // abandoning the new widget.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

            activity.findViewById(R.id.button).performClick();
            assertEquals(screen.getSimpleName(), Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(appWidgetId, shadowOf(activity).getResultIntent()
                    .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
            assertTrue(activity.isFinishing());
            // customWidgetDisabled_ set for this id means the widget uses the device location.
            assertTrue(LocationStore2.getPreferences(context).getBoolean("customWidgetDisabled_" + appWidgetId, false));
        }
    }

    /**
     * "Use a custom location" on the configuration screen: unpaid it shows the upgrade note; paid it
     * opens the place search, and after "Add widget" the widget shows the time of the place found.
     */
    @Test
    public void customLocationChosenOnTheConfigScreen() throws Exception {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putInt("timeFormat", 2).putBoolean("tmft_ld_z", true).commit();
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);

        WidgetConfig screen = Robolectric.buildActivity(WidgetConfig.class, configure).setup().get();
        // The radio button's response depends on the paid state, so the background check must
        // finish before it is clicked.
        waitFor(() -> !screen.premiumLoading);
        screen.findViewById(R.id.radio1).performClick();
        // Unpaid, the radio button shows an alert whose message contains the
        // pref_weather_notifications text instead of opening the search.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(context.getString(R.string.pref_weather_notifications)));

        // The stub server answers the place search; stopping it in finally keeps it from outliving
        // a failed test.
        StubWeatherServer.start();
        try {
            BackupExclusionCheck.updateFlag(context, true);
            WidgetConfig paid = Robolectric.buildActivity(WidgetConfig.class, configure).setup().get();
            // With the flag set, a newly built screen reports isPremium once its check finishes.
            waitFor(() -> paid.isPremium);
            paid.findViewById(R.id.radio1).performClick();
            WeatherLocationDialog search = (WeatherLocationDialog) ShadowDialog.getLatestDialog();
            search.searchInput.setText("Tokyo");
            search.searchButton.performClick();
            // The search runs off the main thread, so the results are awaited before the first one
            // is picked, and picking it closes the dialog.
            waitFor(() -> !search.resultsAdapter.isEmpty());
            search.resultList.performItemClick(null, 0, 0);
            waitFor(() -> !search.isShowing());
            // "Add widget" saves the place found for this widget id, and the widget then shows the
            // Tokyo time checked below.
            paid.findViewById(R.id.button).performClick();
        } finally {
            StubWeatherServer.stop();
        }
        SimpleDateFormat tokyo = new SimpleDateFormat("HH:mm", Locale.US);
        tokyo.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals(tokyo.format(new Date(now)), shownTime(id));
    }

    /**
     * The battery line while the keep-alive service runs: its connection starts it as well as
     * binding it, so it outlives the unbind (Android destroys a service that is only bound) and keeps
     * the battery monitoring on.
     */
    @Test
    public void batteryLineFollowsChangesWhileTheKeepAliveServiceRuns() {
        Application app = (Application) context;
        prefs.edit().putString("widgetDisplayMethod", "1").putString("timeFont", "sans-serif")
                .putBoolean("showBattery", true).putBoolean("batteryPersistentNotification", true).commit();
        ServiceController<BatteryLevelService> service = Robolectric.buildService(BatteryLevelService.class).create();
        // A bind to BatteryLevelService hands the connection this service's binder, so the
        // connection talks to the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(context, BatteryLevelService.class),
                service.get().onBind(null));
        int id = shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading);

        // Starts or binds the clock services according to the stored settings, here the battery
        // line with its persistent notification.
        WeatherSettings.updateClockServices(app, null);
        // what the connection does once bound (Robolectric lists the bind's intent as started too)
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
        // The connection has unbound after doing its work.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // If the connection did not also start the service, it is destroyed as Android destroys a
        // service that is only bound, and the battery line then could not follow the change.
        if (shadowOf(app).peekNextStartedService() == null) {
            service.destroy();
        }

        // Level 42 on a scale of 100 should show as "42%".
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        TextView battery = shownWidget(id).findViewById(R.id.BatteryTextView);
        assertEquals("42%", battery.getText().toString().trim());
    }

    /**
     * The clock's keep-alive service (bitmap clock) is started and put in the foreground with its
     * notification on the "sync__channel" channel, which opens TimeSyncServiceInfo; each service that
     * goes to the foreground declares its type.
     */
    @Test
    public void keepAliveServicesRunInTheForegroundOnTheSyncChannel() throws Exception {
        Application app = (Application) context;
        ServiceController<ClockSyncKeepService> service = Robolectric.buildService(ClockSyncKeepService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(context, ClockSyncKeepService.class),
                service.get().onBind(null));
        // Same setup as the battery test: bind through the real binder, then keep only the starts
        // made after the connection runs.
        WeatherSettings.updateClockServices(app, null);
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ClockSyncKeepService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The service must have called startForeground; its last notification is checked for its
        // channel and content intent.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("sync__channel", notification.getChannelId());
        assertEquals(TimeSyncServiceInfo.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Reads each service's declared foreground type from the manifest through the package
        // manager.
        for (Class<?> foreground : List.of(DigitalClockService.class, ClockSyncKeepService.class, BatteryLevelService.class)) {
            assertEquals(foreground.getSimpleName(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, context
                    .getPackageManager().getServiceInfo(new ComponentName(context, foreground), 0).getForegroundServiceType());
        }
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // At most 200 rounds of 25 ms, about five seconds. Each round first runs the main-thread
        // work that background tasks have posted, and a condition still false afterwards fails the
        // assertion below.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The time the widget's TextClock shows, once attached to a window as on a home screen. */
    private String shownTime(int id) {
        return shownClock(id).getText().toString().trim();
    }

    /** The widget's TextClock, shown and laid out on a home screen. */
    private TextClock shownClock(int id) {
        TextClock clock = shownWidget(id).findViewById(R.id.TimeTextClock);
        assertEquals(View.VISIBLE, clock.getVisibility());
        return clock;
    }

    /** The widget, attached to a window and laid out as on a home screen. */
    private View shownWidget(int id) {
        View widget = shadowOf(manager).getViewFor(id);
        // A view may have only one parent, and the same widget view can be shown more than once in
        // a test, so it is detached from the earlier host first.
        if (widget.getParent() != null) {
            ((ViewGroup) widget.getParent()).removeView(widget);
        }
        // A fresh activity serves as the host each time; idling runs the layout pass and attaches
        // the TextClock, which then sets its text.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        home.setContentView(new FrameLayout(home));
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(widget);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }
}
