/*
 * Checks through Robolectric that the choices made in AlarmAppSelector reach the widget and the
 * stored preferences. A plain item click finishes the selector and makes the widget's time region
 * start the chosen app. The switch mode, opened with the fake-alarm extra, instead writes the
 * switched-on package into the "settings" preferences and keeps the selector open. setUp installs
 * the test apps before each test, so every row the tests look up by label through
 * TestApps.positionOf exists.
 */
package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the app picked in AlarmAppSelector is what a tap on the widget opens. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTapTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Must run before any selector is built, because the selector fills its list from the
        // installed apps when it is set up.
        TestApps.installAll(app);
    }

    @Test
    public void alarmAppChosenInSelectorOpensOnWidgetTap() {
        AlarmAppSelector selector = Robolectric.buildActivity(AlarmAppSelector.class).setup().get();
        ListView list = selector.getListView();
        int alarm = TestApps.positionOf(list, "Alarm Clock");
        // The row view comes from the adapter because the list is never laid out; the position and
        // the id are both the row index.
        list.performItemClick(list.getAdapter().getView(alarm, null, list), alarm, alarm);
        assertTrue(selector.isFinishing());

        // the time region of the widget (click action 0) now opens that app
        RemoteViews rv = new RemoteViews(app.getPackageName(), R.layout.preference_alarm_app_sel_item);
        // The item layout is used only because it holds an android.R.id.icon view to click;
        // setClickIntent attaches the pending intent for click action 0 to that view.
        DigitalClockService.WidgetState.setClickIntent(app, android.R.id.icon, rv, 0, 7);
        // Inflating the RemoteViews and clicking the icon fires the pending intent, which
        // Robolectric records as the next started activity.
        rv.apply(app, new FrameLayout(app)).findViewById(android.R.id.icon).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TestApps.ALARM_CLS, started.getComponent().getClassName());
    }

    @Test
    public void fakeAlarmSwitchStoresItsPackage() {
        AlarmAppSelector selector = Robolectric.buildActivity(AlarmAppSelector.class,
                new Intent().putExtra("APP_SELECTOR_EXTRA_FAKE_ALARM_PKGS", true)).setup().get();
        ListView list = selector.getListView();
        View row = list.getAdapter().getView(TestApps.positionOf(list, "Maps"), null, list);
        // In switch mode the row hides its text1 view.
        assertEquals(View.GONE, row.findViewById(android.R.id.text1).getVisibility());

        ((Switch) row.findViewById(android.R.id.checkbox)).setChecked(true);
        // Checking the switch stores the Maps package, and unlike a plain item click it leaves the
        // selector open.
        assertEquals(TestApps.MAPS_PKG, app.getSharedPreferences("settings", 0).getString("fakeAlarmPkgs", null));
        assertFalse(selector.isFinishing());
    }

    @Test
    public void aRecycledSwitchRowKeepsTheStoredPackages() {
        AlarmAppSelector selector = Robolectric.buildActivity(AlarmAppSelector.class,
                new Intent().putExtra("APP_SELECTOR_EXTRA_FAKE_ALARM_PKGS", true)).setup().get();
        ListView list = selector.getListView();
        View row = list.getAdapter().getView(TestApps.positionOf(list, "Maps"), null, list);
        ((Switch) row.findViewById(android.R.id.checkbox)).setChecked(true);

        // scrolling hands the Maps row to the Calendar app, which is switched off
        list.getAdapter().getView(TestApps.positionOf(list, "Calendar"), row, list);
        // Rebinding the row for Calendar turns its switch off, but the stored value still equals
        // only the Maps package, so this change made in code wrote nothing to the preferences.
        assertFalse(((Switch) row.findViewById(android.R.id.checkbox)).isChecked());
        assertEquals(TestApps.MAPS_PKG, app.getSharedPreferences("settings", 0).getString("fakeAlarmPkgs", null));
    }
}
