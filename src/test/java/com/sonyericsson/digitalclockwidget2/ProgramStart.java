/*
 * Runs the whole app under Robolectric and prints what it shows, asserting only that something is
 * shown. start() first starts StubWeatherServer and checks that the Application built from the
 * manifest registered receivers. It then places one widget for each provider class through the
 * shadow AppWidgetManager, sends two clock ticks, and records each widget's visible texts and a
 * PNG picture. Last it opens every activity listed for the package, recording each failure instead
 * of stopping, so that all screens are reported before the final assertion. texts, collect and
 * screenshot turn view trees and preference pages into printable lines and image files.
 */
package com.sonyericsson.digitalclockwidget2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.clock.weather.StubWeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The program's start, with Robolectric as its host: the Application comes from the manifest,
 * then each widget is placed and updated and each screen of the manifest is opened, and what they
 * show is printed. Run it with {@code mvn test -Dtest=ProgramStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ClockWidgetTest.HomeScreen.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // The server is started before any widget exists, so weather lookups set off by the ticks
        // below can already reach it; start() returns the value that is printed.
        say("Weather providers answered by the stand-in server at " + StubWeatherServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment builds the Application class the manifest names, so this fails if the
        // manifest points elsewhere.
        assertTrue(app instanceof ClockApplication);
        say("Application " + app.getClass().getName() + " created; it registered:");
        // Only receivers registered in code are listed here, as the shadow records them, not those
        // declared in the manifest.
        List<ShadowApplication.Wrapper> receivers = shadowOf(app).getRegisteredReceivers();
        for (ShadowApplication.Wrapper receiver : receivers) {
            say("  " + receiver.broadcastReceiver.getClass().getName() + " for " + actions(receiver));
        }
        // ACTION_TIME_TICK reaches only receivers registered in code, so the ticks below would do
        // nothing if this list were empty.
        assertFalse(receivers.isEmpty());

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        List<Integer> ids = new ArrayList<>();
        // ids keeps the placing order, so ids.get(0) is the DigitalClockWidgetProvider widget that
        // is later handed to the other screens.
        for (Class<? extends AppWidgetProvider> provider : List.of(DigitalClockWidgetProvider.class,
                DigitalClockWidgetProviderBig.class, DigitalClockWidgetProviderTall.class,
                DigitalClockWidgetProviderWide.class, ForecastWidgetProvider.class)) {
            // Every widget starts from the loading layout, so any other text read later must have
            // come from an update.
            ids.add(shadowOf(manager).createWidget(provider, R.layout.digitalclockwidget_loading));
            say("Placed " + provider.getSimpleName() + " as widget " + ids.get(ids.size() - 1));
        }
        // Each broadcast is delivered through the main looper; idling after each one runs its
        // receivers, and the work they post, before the next tick is sent.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        say("After a minute's tick the widgets show:");
        for (int id : ids) {
            // The view is rebuilt from the widget's latest RemoteViews, so it reflects whatever
            // the ticks pushed.
            View view = shadowOf(manager).getViewFor(id);
            String shown = texts(view);
            say("  widget " + id + ": " + shown + " (picture: " + screenshot(view, "widget-" + id) + ")");
            // A widget that is still blank after both ticks fails the test.
            assertFalse(shown.isEmpty());
        }

        // GET_ACTIVITIES fills activities with every activity the manifest declares for this
        // package.
        ActivityInfo[] screens = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            if (screen.name.endsWith(".Info")) {
                // its onCreate begins with the package's integrity check, which ends the process
                // here: the start makes the calls that onCreate makes after the check
                try {
                    Info info = InfoTest.createBehindTheCheck(Robolectric.buildActivity(Info.class).get(), null);
                    shadowOf(Looper.getMainLooper()).idle();
                    View window = info.getWindow().getDecorView();
                    say("Screen " + screen.name + " (behind its integrity check; picture: " + screenshot(window, "info") + "): " + texts(window));
                    for (Info.PreferenceScreenManager page : info.preferenceScreens) {
                        say("  page " + info.getString(page.titleRes) + ": " + texts(page.getPreferenceScreen()));
                    }
                    say("  dialog: " + texts(info.alertDialog2.getWindow().getDecorView()));
                } catch (Throwable e) {
                    say("Screen " + screen.name + " failed: " + e);
                    failed.add(screen.name);
                }
                // Info has been handled above and must not go through the generic setup below.
                continue;
            }
            // Each remaining screen gets the first widget's id as EXTRA_APPWIDGET_ID, the extra a
            // widget configuration screen reads; screens that ignore it are unaffected.
            Intent intent = new Intent().setClassName(app, screen.name)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids.get(0));
            try {
                // asSubclass throws ClassCastException for a non-activity class, which the catch
                // records; setup() drives the activity through create, start and resume.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(screen.name).asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                say("Screen " + screen.name + ": " + texts(activity.getWindow().getDecorView()));
            } catch (Throwable e) {
                say("Screen " + screen.name + " failed: " + e);
                failed.add(screen.name);
            }
        }
        // The message names every screen that failed, not only the first.
        assertTrue("screens that failed to open: " + failed, failed.isEmpty());
    }

    /**
     * Copies the filter's actions in their order; List.toString prints them as "[a, b]".
     */
    private static String actions(ShadowApplication.Wrapper receiver) {
        List<String> actions = new ArrayList<>();
        for (Iterator<String> it = receiver.intentFilter.actionsIterator(); it.hasNext(); ) {
            actions.add(it.next());
        }
        return actions.toString();
    }

    /** The texts a view tree shows, in order, with the images as [image]. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Every entry ends with a separator, and trim removes only the trailing space: a TextView
        // "12:00" followed by an ImageView gives "12:00 | [image] ", which is returned as "12:00 |
        // [image]".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // Only the view's own visibility is checked, but the recursion stops here, so the children
        // of an INVISIBLE or GONE group are skipped as well.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text adds nothing; Button and other TextView subclasses are caught
        // here too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            out.append("[image] ");
        }
        // Children are visited depth-first in child order, so the output follows the drawing order
        // of the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The titles and summaries of a preference page, in order. */
    private static String texts(PreferenceGroup page) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < page.getPreferenceCount(); i++) {
            Preference preference = page.getPreference(i);
            out.append(preference.getTitle());
            // A preference titled "Clock" with summary "On" becomes "Clock (On) | "; a null title
            // is appended as "null".
            if (preference.getSummary() != null) {
                out.append(" (").append(preference.getSummary()).append(")");
            }
            out.append(" | ");
            // A nested group appends its own title first, then its children's texts, so nesting is
            // flattened into one line.
            if (preference instanceof PreferenceGroup) {
                out.append(texts((PreferenceGroup) preference));
            }
        }
        return out.toString().trim();
    }

    /** Lays the view out at 800x400 and saves what it draws as target/program-start/NAME.png. */
    private static File screenshot(View view, String name) throws Exception {
        // The size is forced to exactly 800x400 whatever the view asks for; measure must come
        // before layout, and layout before draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 400);
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        File file = new File("target/program-start/" + name + ".png");
        // The path is relative to the working directory; mkdirs creates target/program-start on
        // first use and does nothing once it exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
