package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;

import com.woxthebox.draglistview.swipe.ListSwipeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.core.AppLinksMode;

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
                .putString("appLinksType", "1").putInt("appLinksNumber", 2).commit();
    }

    private static void setFavorite(Application app, int slot, String pkg, String cls) {
        AppLinksMode.setFavoritePackage(app, slot, pkg);
        AppLinksMode.setFavoriteClass(app, slot, cls);
    }

    @Test
    public void appAddedThroughThePickerShowsInTheWidgetLinks() {
        AppListManageFavApps manage = Robolectric.buildActivity(AppListManageFavApps.class).setup().get();
        manage.onOptionsItemSelected(new RoboMenuItem(R.id.addnew_menu));
        ShadowActivity.IntentForResult request = shadowOf(manage).getNextStartedActivityForResult();
        AppListSingleSelection picker = Robolectric.buildActivity(AppListSingleSelection.class, request.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.getListView();
        int maps = TestApps.positionOf(list, "Maps");
        list.performItemClick(list.getAdapter().getView(maps, null, list), maps, maps);
        shadowOf(manage).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        assertEquals(TestApps.MAPS_CLS, AppLinksMode.getFavoriteClass(app, 0));
        // the widget's first link slot now holds the picked app
        assertEquals(TestApps.MAPS_PKG, AppLinksMode.getPackage(app, 0));
        assertEquals(TestApps.MAPS_CLS, AppLinksMode.getClassName(app, 0));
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
    public void appTickedInMostUsedSettingsIsIgnored() {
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
    }
}
