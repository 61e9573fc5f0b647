/*
 * Tests the SecondsSettings screen against the default shared preferences file, read directly by
 * the test. setUp clears the static Info.fontChangePending so a value set by one test cannot reach
 * the next. The first test turns seconds on, which saves the switch, enables the seconds colour
 * and shows a battery warning; it then picks a colour and checks that it is saved. The other two
 * store a custom time font first: the switch is then held behind a warning whose positive button
 * flags a font change and closes the screen, while its negative button turns the stored switch
 * off.
 */
package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceScreen;

import com.quadania.ui.ShowSecondsSwitchPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/** Job 3: the seconds screen, its switch and its warnings. */
@RunWith(RobolectricTestRunner.class)
public class SecondsSettingsTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The package name followed by "_preferences" is the file PreferenceManager uses for
        // default preferences, so these are the values the screen's preferences read and write.
        prefs = app.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        // A static field keeps its value across tests in the same class loader, so it is reset
        // before each one.
        Info.fontChangePending = false;
    }

    @Test
    public void turningSecondsOnWarnsAboutBatteryAndEnablesTheirColour() {
        SecondsSettings screen = Robolectric.buildActivity(SecondsSettings.class).setup().get();
        // Nothing is stored, so the summary shows the default alignment "Top" in the
        // pref_general_current format.
        assertEquals(app.getString(R.string.pref_general_current, "Top"),
                screen.findPreference("secondsTimeAlignment").getSummary().toString());
        // The seconds colour stays disabled while seconds are off.
        assertFalse(screen.findPreference("colorSec").isEnabled());

        ((ShowSecondsSwitchPreference) screen.findPreference("showSeconds")).onClick();
        // Idling runs the listener work and the dialog that the click posts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("showSeconds", false));
        assertTrue(screen.findPreference("colorSec").isEnabled());
        AlertDialog battery = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pref_seconds_warn_battery, app.getString(R.string.pref_section_seconds)),
                shadowOf(battery).getMessage().toString());
        battery.dismiss();

        // "Seconds colour" is the colour picker: the colour picked there is saved for the seconds
        PreferenceScreen items = screen.getPreferenceScreen();
        // Preferences here have no views to tap; onItemClick on the root screen, at the position
        // the adapter gives for colorSec, takes the same path as tapping that row and opens the
        // picker.
        for (int i = 0; i < items.getRootAdapter().getCount(); i++) {
            if (items.getRootAdapter().getItem(i) == screen.findPreference("colorSec")) {
                items.onItemClick(null, null, i, i);
            }
        }
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.mColorPicker.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // White is also the default read back below, so a colour that differs from it can only
        // match the stored value if the picker saved it.
        assertNotEquals(Color.WHITE, picker.mColorPicker.getColor());
        assertEquals(picker.mColorPicker.getColor(), prefs.getInt("colorSec", Color.WHITE));
    }

    @Test
    public void customFontBlocksSecondsUntilTheFontIsChanged() {
        // commit writes synchronously, so the activity already sees the font when it is created.
        prefs.edit().putString("timeFont", "Custom.ttf").commit();
        SecondsSettings screen = Robolectric.buildActivity(SecondsSettings.class).setup().get();
        ShowSecondsSwitchPreference seconds = (ShowSecondsSwitchPreference) screen.findPreference("showSeconds");

        seconds.onClick();
        // With a custom font the click does not turn the switch on; the warning comes first.
        assertFalse(seconds.isChecked());
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the font chooser is flagged for Info, the switch goes on and the screen closes
        assertTrue(Info.fontChangePending);
        assertTrue(seconds.isChecked());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancellingTheWarningTurnsSecondsOff() {
        // With seconds already stored as on, the warning appears during setup, without any click.
        prefs.edit().putString("timeFont", "Custom.ttf").putBoolean("showSeconds", true).commit();
        Robolectric.buildActivity(SecondsSettings.class).setup();
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default is true here, so false proves that the value was written.
        assertFalse(prefs.getBoolean("showSeconds", true));
        assertFalse(Info.fontChangePending);
    }
}
