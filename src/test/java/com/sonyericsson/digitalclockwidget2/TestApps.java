/*
 * Registers launcher activities for an alarm clock, a calendar and a maps app in Robolectric's
 * ShadowPackageManager, so code that looks up launchable apps finds them. positionOf then finds
 * the row in a ListView whose title shows a given label. The package and class constants let tests
 * compare against the app a row leads to.
 */
package com.sonyericsson.digitalclockwidget2;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowPackageManager;

/** Installs launcher apps into Robolectric's package manager for the app link tests. */
final class TestApps {
    static final String ALARM_PKG = "com.example.alarmclock";
    static final String ALARM_CLS = "com.example.alarmclock.AlarmsActivity";
    static final String MAPS_PKG = "com.example.maps";
    static final String MAPS_CLS = "com.example.maps.MapActivity";
    static final String CALENDAR_PKG = "com.example.calendar";

    private TestApps() {
    }

    private static void install(Context context, String pkg, String cls, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(pkg, cls);
        // The returned ActivityInfo is the one the package manager holds, so the label and
        // exported flag set below are what lookups return.
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        // nonLocalizedLabel is the label returned without any resources behind it, and lists built
        // from these activities show and sort by it.
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        // An activity matches a query for launchable apps through an ACTION_MAIN filter with
        // CATEGORY_LAUNCHER.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Alarm clock, calendar and maps apps, labelled so that they sort in that order. */
    static void installAll(Context context) {
        install(context, ALARM_PKG, ALARM_CLS, "Alarm Clock");
        install(context, CALENDAR_PKG, "com.example.calendar.MonthActivity", "Calendar");
        install(context, MAPS_PKG, MAPS_CLS, "Maps");
    }

    /** Row of the list whose title reads label. */
    static int positionOf(ListView list, String label) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, and its title is read from
            // android.R.id.text1.
            TextView title = adapter.getView(i, null, list).findViewById(android.R.id.text1);
            // contentEquals compares characters, so a styled CharSequence still matches the plain
            // label.
            if (label.contentEquals(title.getText())) {
                return i;
            }
        }
        // No match fails the test with the missing label in its message.
        throw new AssertionError(label + " not listed");
    }
}
