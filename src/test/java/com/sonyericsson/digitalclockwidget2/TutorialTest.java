/*
 * Tests the Tutorial activity and the TimeSyncServiceInfo screen. setUp stores "run" as true in
 * the "settings" file; the first test then shows that opening the tutorial sets it to false,
 * starts on the page given by EXTRA_PAGE, has three pages and shows the close button only on the
 * last one. The second test steps through TimeSyncServiceInfo's buttons: the close button reveals
 * a text and a button leading to the notification channel settings, and button3 finishes the
 * screen.
 */
package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the tutorial pages with their close button, and the time sync notification screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storing true first means the false read after opening can only have been written by the
        // tutorial itself.
        app.getSharedPreferences("settings", 0).edit().putBoolean("run", true).commit();
    }

    @Test
    public void tutorialOpensOnTheAskedPageAndClosesFromTheLastOne() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class,
                new Intent(app, Tutorial.class).putExtra("EXTRA_PAGE", 1)).setup().get();
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("run", true));
        assertEquals(3, tutorial.pager.getAdapter().getCount());
        assertEquals(1, tutorial.pager.getCurrentItem());

        TextView title = tutorial.pages.get(0).findViewById(android.R.id.text2);
        // The first page's title is tutorial_howtoTitle formatted with the app_name2 string.
        assertEquals(app.getString(R.string.tutorial_howtoTitle, app.getString(R.string.app_name2)),
                title.getText().toString());
        assertEquals(View.VISIBLE, tutorial.pages.get(1).findViewById(android.R.id.custom).getVisibility());
        Button close = tutorial.pages.get(2).findViewById(android.R.id.button1);
        // The close button exists on every page but is GONE on all except the last.
        assertEquals(View.GONE, tutorial.pages.get(0).findViewById(android.R.id.button1).getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());

        // The pager is moved to the last page without animation before clicking, as a user would
        // reach it.
        tutorial.pager.setCurrentItem(2, false);
        close.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void timeSyncInfoShowsHowToHideTheNotification() {
        TimeSyncServiceInfo info = Robolectric.buildActivity(TimeSyncServiceInfo.class).setup().get();
        // button2 stays hidden until closeButton has been pressed.
        assertEquals(View.GONE, info.findViewById(android.R.id.button2).getVisibility());

        info.findViewById(android.R.id.closeButton).performClick();
        assertEquals(View.GONE, info.findViewById(android.R.id.closeButton).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(android.R.id.text2).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(android.R.id.button2).getVisibility());
        assertFalse(info.isFinishing());

        info.findViewById(android.R.id.button2).performClick();
        // getNextStartedActivity returns the intent that button2 started and removes it from the
        // shadow's queue.
        Intent channel = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("sync__channel", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));

        info.findViewById(android.R.id.button3).performClick();
        // isFinishing turns true once the activity has called finish(), so a single click on
        // button3 must close the screen.
        assertTrue(info.isFinishing());
    }
}
