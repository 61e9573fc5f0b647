package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;

import com.woxthebox.draglistview.swipe.ListSwipeItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.core.AppLinksMode;
import app.core.AppUsageService;

/** Job 2: favourite apps are chosen, ordered and shown in the widget's links; most used apps are filtered. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteAppsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestApps.installAll(app);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit()
                .putString("appLinksType", typeValue(R.string.pref_appLinks_type_favApps)).putString("appLinksNumber", "2").commit();
    }

    /** What the app links type list (entries paired with prefs_values_3) stores for the entry labelled label. */
    private String typeValue(int label) {
        List<String> entries = Arrays.asList(app.getResources().getStringArray(R.array.prefs_app_links_type_entries));
        return app.getResources().getStringArray(R.array.prefs_values_3)[entries.indexOf(app.getString(label))];
    }

    private static void setFavorite(Application app, int slot, String pkg, String cls) {
        AppLinksMode.setFavoritePackage(app, slot, pkg);
        AppLinksMode.setFavoriteClass(app, slot, cls);
    }

    private static void pickThroughTheScreens(AppListManageFavApps manage, String label) {
        manage.onOptionsItemSelected(new RoboMenuItem(R.id.addnew_menu));
        ShadowActivity.IntentForResult request = shadowOf(manage).getNextStartedActivityForResult();
        AppListSingleSelection picker = Robolectric.buildActivity(AppListSingleSelection.class, request.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.getListView();
        int row = TestApps.positionOf(list, label);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(manage).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    @Config(shadows = ClockWidgetTest.HomeScreen.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appsAddedThroughThePickerShowInTheWidgetLinksAndOpenOnTap() {
        AppListManageFavApps manage = Robolectric.buildActivity(AppListManageFavApps.class).setup().get();
        pickThroughTheScreens(manage, "Maps");
        pickThroughTheScreens(manage, "Alarm Clock");

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        View widget = shadowOf(manager).getViewFor(
                shadowOf(manager).createWidget(DigitalClockWidgetProvider.class, R.layout.digitalclockwidget_loading));
        // the widget's link slots hold the picked apps in the order they were chosen
        widget.findViewById(R.id.AppIcon1).performClick();
        assertEquals(TestApps.MAPS_CLS, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.AppIcon2).performClick();
        assertEquals(TestApps.ALARM_CLS, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, widget.findViewById(R.id.AppIcon3).getVisibility());
    }

    @Test
    public void dragAndSwipeReorderAndRemoveFavorites() {
        setFavorite(app, 0, TestApps.ALARM_PKG, TestApps.ALARM_CLS);
        setFavorite(app, 1, TestApps.MAPS_PKG, TestApps.MAPS_CLS);
        AppListManageFavApps manage = Robolectric.buildActivity(AppListManageFavApps.class).setup().get();

        manage.dragListView.getAdapter().changeItemPosition(1, 0);
        manage.onItemDragEnded(1, 0);
        assertEquals(TestApps.MAPS_PKG, AppLinksMode.getFavoritePackage(app, 0));
        assertEquals(TestApps.ALARM_PKG, AppLinksMode.getFavoritePackage(app, 1));

        ListSwipeItem row = new ListSwipeItem(manage);
        row.setTag(manage.favorites.get(0));
        manage.onItemSwipeEnded(row, ListSwipeItem.SwipeDirection.LEFT);
        assertEquals(TestApps.ALARM_PKG, AppLinksMode.getFavoritePackage(app, 0));
        assertNull(AppLinksMode.getFavoritePackage(app, 1));
    }

    @Test
    public void pickerRefusesWhenTheLinkCountIsReached() {
        setFavorite(app, 0, TestApps.ALARM_PKG, TestApps.ALARM_CLS);
        setFavorite(app, 1, TestApps.MAPS_PKG, TestApps.MAPS_CLS);
        AppListSingleSelection picker = Robolectric.buildActivity(AppListSingleSelection.class).setup().get();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void appTickedInMostUsedSettingsIsLeftOutOfTheLinks() {
        app.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit()
                .putString("appLinksType", typeValue(R.string.pref_appLinks_type_mostUsed)).commit();
        // usage totals as the accessibility service saved them: Maps, then Alarm Clock, then Calendar
        app.getSharedPreferences("settings", 0).edit()
                .putString("appUsageAllPkgs", TestApps.MAPS_PKG + "," + TestApps.ALARM_PKG + "," + TestApps.CALENDAR_PKG)
                .putLong("pkgUsgTime_" + TestApps.MAPS_PKG, 30000).putLong("pkgUsgTime_" + TestApps.ALARM_PKG, 20000)
                .putLong("pkgUsgTime_" + TestApps.CALENDAR_PKG, 10000).commit();
        Robolectric.buildService(AppUsageService.class).create().get().onServiceConnected();
        assertEquals(TestApps.MAPS_PKG, AppLinksMode.getPackage(app, 0));
        assertEquals(TestApps.ALARM_PKG, AppLinksMode.getPackage(app, 1));

        PreferenceActivity settings = Robolectric.buildActivity(MostUsedAppsSettings.class).setup().get();
        Intent open = settings.findPreference("appLinksIgnoredApps").getIntent();
        AppListMultiSelection ignored = Robolectric.buildActivity(AppListMultiSelection.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ignored.getListView();
        int maps = TestApps.positionOf(list, "Maps");
        View row = list.getAdapter().getView(maps, null, list);

        list.performItemClick(row, maps, maps);
        assertTrue(AppLinksMode.isAppIgnored(app, TestApps.MAPS_PKG, TestApps.MAPS_CLS));
        assertFalse(AppLinksMode.isAppIgnored(app, TestApps.ALARM_PKG, TestApps.ALARM_CLS));
        // the links refill without Maps
        assertEquals(TestApps.ALARM_PKG, AppLinksMode.getPackage(app, 0));
        assertEquals(TestApps.CALENDAR_PKG, AppLinksMode.getPackage(app, 1));
    }
}
