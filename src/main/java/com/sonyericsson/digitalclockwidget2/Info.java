/*
 * Runs the settings screen for a family of clock home-screen widgets. The screen is a ViewPager of
 * seven preference pages, each backed by a PreferenceScreenManager that drives a hidden platform
 * PreferenceManager through reflection, next to a live PreviewView. onCreate builds the pages,
 * wires listeners, fills summaries and starts background checks. Later edits arrive through
 * onSharedPreferenceChanged, onPreferenceChange and onPreferenceClick, which refresh summaries,
 * reschedule weather work and repaint the preview through populateSecondaryWidgets. Results from
 * child activities, permission prompts and the premium check come back through onActivityResult,
 * onRequestPermissionsResult and the AsyncTasks at the end, which set the static adsRestricted
 * flag and call applyPremiumState. State is shared through static flags and two SharedPreferences
 * files, the main preferences file and "settings", and lifecycle calls are forwarded to every
 * TabViewManager that TabManager holds.
 */
package com.sonyericsson.digitalclockwidget2;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.provider.DocumentsContract;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import app.ContactDialog;
import app.core.FontPreviewDialog;
import app.core.AdContainer;
import app.core.AirQualityData;
import app.core.AlarmHelper;
import app.core.AnalyticsReporter;
import app.core.AppLinksMode;
import app.core.AppUsageService;
import app.core.BackupExclusionCheck;
import app.core.BillingManager;
import app.core.ConsentClickListener;
import app.core.CrashlyticsWrapper;
import app.core.DelayedInfoRunnable;
import app.core.DocumentNode;
import app.core.FontDismissListener;
import app.core.FontSearchDialog2;
import app.core.HelpClickListener;
import app.core.HuaweiProtectListener;
import app.core.InfoClickListener;
import app.core.InfoCloseListener;
import app.core.LocationSearchDialog;
import app.core.LocationStore2;
import app.core.PackageNames;
import app.core.PagerAdapterBase;
import app.core.PendingIntentFlags;
import app.core.MiuiHelper;
import app.core.PermissionCompat;
import app.core.PermissionDialogs;
import app.core.PermissionRequester;
import app.core.SecondaryWidgetPreference;
import app.core.ShowPreviewRunnable;
import app.core.StopClickListener;
import app.core.TabListController;
import app.core.UpgradeHelper;
import app.core.WeatherIconMapper;
import app.core.WeatherInfo;
import app.core.WeatherNotifications;
import app.core.WeatherSettings;
import app.core.WeatherUnitsDialog;
import app.core.WeatherUpdater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadania.clock.ClockLayouts;
import com.quadania.clock.FontUtils;
import com.quadania.clock.ClockUtils;
import com.quadania.clock.PreviewView;
import com.quadania.clock.weather.WeatherNotificationSettings;
import com.quadania.clock.weather.WeatherSevereAlertNotificationSettings;
import com.quadania.clock.weather.WeatherUpdateWorker;
import com.quadania.ui.AppLinksTypePreference;
import com.quadania.ui.M3ColorsVariantPreference;
import com.quadania.ui.NewColorPickerPreference;
import com.quadania.ui.NewSimplePreference;
import com.quadania.ui.SecondaryWidgetNotePreference;
import com.quadania.ui.SeekBarPreference;
import com.quadania.ui.TimeFontPreference;
import com.quadania.ui.WeatherLocationTypePreference;
import com.quadania.ui.WeatherProviderPreference;
import com.quadania.ui.WidgetDisplayMethodPreference;
import com.quadania.utils.BackupRestoreUtils;
import com.quadania.clock.ActivityTarget;
import app.core.DialogDismissListener;
import app.core.PrefsHelper;
import app.core.PrivacySettingsListener;
import app.core.WallpaperColorsChangeListener;
import app.core.WelcomeNextListener;
import app.core.WelcomeShowListener;
import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.ColorPickerPreference;
import net.margaritov.preference.colorpicker.ColorPickerView;

/**
 * The activity implements every listener interface it needs itself, so one instance receives
 * shared preference changes, preference clicks and value changes, pager page changes, privacy
 * check box toggles, billing callbacks and seek bar info links. Most handlers therefore switch on
 * a key string or a request code rather than having a separate object per source. A new preference
 * that should react to clicks or changes must both be registered on the matching listener in
 * onCreate and get a case in the matching switch.
 */
public class Info extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
        ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener,
        BillingManager.Callback, SeekBarPreference.InfoLink {
    /**
     * TabViewManager is the base class for each tab.
     */
    public abstract static class TabViewManager {

        /**
         * Title res id
         */
        final int titleRes;

        /**
         * View that represents the content of the tab.
         */
        View mList = null;

        /**
         * Stores only the title resource. mList stays null until a subclass inflates its content.
         * TabManager copies mList into its page list in its own constructor, so each subclass must
         * assign mList inside its constructor, before the TabManager is created, or that page will
         * be null in the pager.
         */
        public TabViewManager(int titleRes) {
            this.titleRes = titleRes;
        }

        /**
         * These hooks are called by Info for every tab from onResume, onStop, onPause and
         * onDestroy. In each of those loops the try block surrounds the whole loop, so an
         * exception thrown by one tab skips the remaining tabs for that lifecycle step rather than
         * only the failing one.
         */
        public abstract void onResume();

        public abstract void onStop();

        public abstract void onPause();

        public abstract void onDestroy();

        /**
         * @see Activity#onActivityResult(int, int, Intent)
         */
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * True while premium is confirmed. ConsentLoadTask sets it to true and setPremiumState copies
     * its argument into it. Many branches test it to hide ads, fill the secondary widgets page and
     * show extra dialogs. It is static, so it outlives one activity instance; onCreate resets it
     * to false before the asynchronous premium check runs again.
     */
    public static boolean adsRestricted;
    /**
     * Copied into TimeFontPreference.fontsFiltered by restoreTimeFontSelection just before that
     * method reopens the time font dialog, and cleared at the end of the same method whether or
     * not a font change was pending.
     */
    public static boolean locationGranted;
    /**
     * Latched to true by updatePrivacyDialog(true) and cleared in onCreate. scrollButtonUpdate
     * shows the scroll button only while this is set, and updatePrivacyDialog reveals the dialog
     * content only after it has been set once.
     */
    public static boolean privacyDialogRequested;
    /**
     * Starts true and is set back to true at the end of every onPause. The listener removal and
     * tick receiver shutdown in onPause therefore run on every pause unless some other code clears
     * the flag between two pauses; onResume then registers both again.
     */
    public static boolean firstLaunch = true;
    /**
     * A request to start a purchase flow. handlePendingPurchase acts on it only when
     * alarmAppPickerOpen is also set, and clears it after handling, even if the activity was
     * finishing.
     */
    public static boolean checkPending;
    /**
     * When set, restoreTimeFontSelection switches to the styles page and reopens the time font
     * dialog; the flag is cleared at the end of that method in every case.
     */
    public static boolean fontChangePending;
    /**
     * setPremiumState sets it to true whatever the result. setTickReceiverEnabled(true) registers
     * the tick receiver only while it is true, and onResume repopulates the secondary widgets
     * after a pending forecast refresh only while it is true. onCreate clears it, so until the
     * premium check returns no receiver is registered.
     */
    public static boolean backupInProgress;
    /**
     * One-shot request consumed in onResume: it refreshes the weather units summary and the
     * change-units switch, with the preference listener detached around the write so the refresh
     * does not trigger itself.
     */
    public static boolean pendingForecastRefresh;
    public static boolean firstLaunchAtThisPage;
    /**
     * If set when onCreate runs, it is cleared and the m3colors preference's click is replayed
     * through superOnClick, so its dialog opens on the freshly built screen.
     */
    public static boolean adsConsentShown;

    public boolean locationConsent;
    public boolean consentGiven;
    public boolean analyticsConsent;
    public BillingManager billingManager;
    public boolean hasCustomLocale;
    public Calendar calendar;
    public Date currentDate;
    public ViewPager viewPager;
    public boolean mSecondsSetupDone;
    /**
     * Background thread and handler created once in onCreate. workerHandler runs mUpdateRunnable
     * after each stored change. onDestroy quits the thread and sets workerHandler to null, and
     * every poster checks for null, so posts after destruction are skipped instead of throwing.
     */
    public HandlerThread handlerThread = null;
    public Handler workerHandler = null;
    /**
     * Posted to workerHandler from onCreate, onSharedPreferenceChanged and setTimeFontOtf, and
     * removed from it in onDestroy before the thread quits.
     */
    public final DelayedInfoRunnable mUpdateRunnable = new DelayedInfoRunnable(this);
    /**
     * Holds the banner AdView. onCreate fills adView only if it is still null, onPause and
     * onResume pause and resume it, and both applyPremiumState(true) and onDestroy destroy it and
     * set it back to null, so later calls skip their ad work.
     */
    public final AdContainer consentManager = new AdContainer();
    /**
     * Set only when the layout contains the side tab list. onPageSelected uses its listView to
     * keep the checked row in step with the pager; with null it simply skips that step.
     */
    public TabListController backgroundHandler = null;
    /**
     * The seven pages in the fixed order onCreate adds them. Code indexes the list with the PAGE_
     * constants and with the literal 5 for the secondary widgets page, so inserting or reordering
     * pages requires updating every index.
     */
    public final ArrayList<PreferenceScreenManager> preferenceScreens = new ArrayList<>();
    public TabManager tabManager = null;
    /**
     * Holds the no-widgets dialog built lazily by updateWidgetWarning. It is dismissed and reset
     * to null as soon as at least one widget of any of the five providers exists.
     */
    public AlertDialog consentDialog = null;
    /**
     * Container view inside the welcome dialog. onRequestPermissionsResult for code 4009 finds its
     * title and message children and rewrites them into the consent text.
     */
    public View consentView = null;
    /**
     * The privacy settings dialog while it is open. Its OK handler reads the four check boxes from
     * this dialog's window and then clears it, actionButton and consentScrollView, which ends any
     * further use by the scroll tasks because they then hit null references inside their try
     * blocks.
     */
    public AlertDialog consentDialog2 = null;
    public Button actionButton = null;
    public ScrollView consentScrollView = null;
    /**
     * Pixels moved per scroll step, whether by a single click on the neutral button or by each run
     * of the repeating scroll tasks.
     */
    public final int scrollStep = 120;
    public boolean autoScrolling = false;
    public boolean scrollAllowed = true;
    public Handler scrollHandler = null;
    public Handler delayHandler = null;
    /**
     * A press on the scroll button must last this long, 330 ms, before scrollDownTask starts
     * repeating. A shorter press is removed on ACTION_UP and only the click's single step happens.
     */
    public final long scrollStartDelay = 330L;
    /**
     * Interval in milliseconds between automatic scroll steps, and also the delay before
     * scrollButtonUpdate checks whether the button should be visible.
     */
    public final long scrollDelay = 160L;

    /**
     * Started by the neutral button's touch listener after scrollStartDelay and stopped when
     * ACTION_UP or the scroll listener removes it and sets scrollHandler to null. Example: holding
     * the button for one second runs it at about 330, 490, 650, 810 and 970 ms, five steps of 120
     * px, roughly 600 px in all.
     */
    public final Runnable scrollDownTask = new Runnable() {
        @Override
        public final void run() {
            Info lf = Info.this;
            try {
                boolean shown = Info.adsRestricted;
                try {
                    // Scrolls the consent view down by scrollStep (120) pixels every scrollDelay
                    // (160) ms. The task keeps rescheduling itself until its callbacks are removed
                    // from scrollHandler. A failed scroll still reschedules, while a null
                    // scrollHandler ends the loop.
                    lf.consentScrollView.smoothScrollBy(0, lf.scrollStep);
                } catch (Exception e) {
                }
                // Marks the scroll as automatic so that the click delivered when the finger lifts
                // does not add one more manual step; the click listener resets the flag
                // afterwards.
                lf.autoScrolling = true;
                lf.scrollHandler.postDelayed(lf.scrollDownTask, lf.scrollDelay);
            } catch (Exception e2) {
                // Ignored
            }
        }
    };

    public final Runnable scrollUpTask = new Runnable() {
        @Override
        public final void run() {
            Info lf = Info.this;
            try {
                boolean shown = Info.adsRestricted;
                try {
                    // Same loop as scrollDownTask, but it scrolls up by the same step and does
                    // not set autoScrolling.
                    lf.consentScrollView.smoothScrollBy(0, -lf.scrollStep);
                } catch (Exception e) {
                }
                // Rescheduling goes through scrollHandler, so removing its callbacks for
                // scrollUpTask or setting scrollHandler to null stops the loop the same way as for
                // scrollDownTask.
                lf.scrollHandler.postDelayed(lf.scrollUpTask, lf.scrollDelay);
            } catch (Exception e2) {
                // Ignored
            }
        }
    };

    /**
     * One-shot check posted after scrollDelay. It decides whether the scroll button should be
     * visible now, then removes itself from delayHandler and drops that handler so the next
     * privacy dialog creates a fresh one.
     */
    public final Runnable scrollButtonUpdate = new Runnable() {
        @Override
        public final void run() {
            Info lf = Info.this;
            try {
                // isScrolledToBottom returns true while content remains below the visible area, so
                // the button is shown only when there is more to read and a privacy dialog was
                // requested. Example: child bottom 900, view height 600, scrollY 300 gives a
                // difference of 0, which hides it.
                lf.actionButton.setVisibility(Info.isScrolledToBottom(lf) && Info.privacyDialogRequested
                        ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }

            try {
                // Removes any queued copy of this task from delayHandler. updatePrivacyDialog
                // posts the same task on the separate handler field, and that handler is left in
                // place here.
                lf.delayHandler.removeCallbacks(lf.scrollButtonUpdate);
                lf.delayHandler = null;
            } catch (Exception e2) {
                // Ignored
            }
        }
    };

    /**
     * The welcome dialog built by showWelcomeDialog. onRequestPermissionsResult for code 4009
     * restyles its positive and neutral buttons, but only when both this and consentView exist.
     */
    public AlertDialog alertDialog2 = null;
    public boolean canShowAppLinksPreview = true;
    public boolean pendingAction = false;
    /**
     * Incremented on each onRestart up to a maximum of 5. Once it exceeds 1, every later restart
     * clears restartHandled.
     */
    public int currentPage = 0;
    /**
     * Non-null while the app links preview is showing, which stops showAppLinksPreview from
     * opening a second copy. Both of its buttons set it back to null.
     */
    public AlertDialog appLinksDialog = null;
    public boolean consentDone = false;
    public AlertDialog locationDialog = null;
    /**
     * Set by setPremiumState on a premium result and cleared in onCreate. Together with
     * checkPending it lets handlePendingPurchase proceed.
     */
    public boolean alarmAppPickerOpen = false;
    public AlertDialog infoDialog = null;
    public AlertDialog noticeDialog = null;
    public String activeBillingSku = null;
    public Purchase resolvedOrderInfo = null;
    public Object activityCallback = null;
    public boolean pendingFlag = false;
    public boolean autoClickPending = false;
    public final AtomicBoolean pendingWork = new AtomicBoolean(false);
    /**
     * launchBillingFlow uses the billing client only when this equals 1. onCreate sets it to 0, so
     * until other code changes it every purchase attempt ends in the generic error dialog.
     */
    public int billingState = 0;
    /**
     * When nonzero, launchBillingFlow prepends its text form to the generic billing error. The
     * starting value -500 is the same local code launchBillingFlow uses for a flow that could not
     * be launched.
     */
    public int lastErrorCode = -500;
    public boolean themeToLastPage = false;
    public AlertDialog secondaryDialog = null;

    /**
     * Exits the process when the installed package's resources.arsc or classes.dex
     * does not have the expected size.
     */
    public static void checkArscAndDex(Context context) {
        // Opens the installed package file and checks the sizes of two entries. A missing entry, a
        // size different from the fixed constant, or any exception while opening or reading ends
        // the process with status 0. onCreate calls this first, before any theme, view or
        // preference work.
        try {
            String codePath = context.getPackageCodePath();
            ZipFile zipFile = new ZipFile(codePath);
            ZipEntry arscEntry = zipFile.getEntry("resources.arsc");
            // ZipEntry.getSize returns -1 when the size is unknown, which never equals the
            // constant, so that case also ends the process.
            if (arscEntry == null || (int) arscEntry.getSize() != 2056976) {
                System.exit(0);
            }
            ZipEntry dexEntry = zipFile.getEntry("classes.dex");
            if (dexEntry == null || (int) dexEntry.getSize() != 10132864) {
                System.exit(0);
            }
            zipFile.close();
        } catch (Exception e) {
            System.exit(0);
        }
    }

    public static void showContactDialog(Context context) {
        // Skips the dialog when the activity is finishing, because showing a window for a
        // finishing activity can fail. Any other failure while building or showing the dialog is
        // only logged.
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            new ContactDialog(context.getString(R.string.pref_menu_contact)).create(context)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent createLauncherIntent(Context context) {
        // Builds a launcher-style intent that targets Info explicitly. The restore and reset paths
        // and the theme change call finish() and then start this, so the whole screen is rebuilt
        // from the freshly stored preferences.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                                             .setClass(context, Info.class)
                                             .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public static boolean hasBackgroundLocationPermission(Context context) {
        // Before Android 10 there is no separate background location permission, so this reports
        // it as granted on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true;
        return PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        // Up to Android 11 both fine and coarse permission must be granted. From Android 12 on,
        // either one is enough, since the user may grant only approximate location there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // Both checks are negated inside, so the result is true only when neither permission
            // is missing.
            boolean isOSgranted = !(PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED);
            return isOSgranted;
        }
        // Here the two negated checks are joined with AND, so the result is false only when both
        // are missing, that is, at least one grant is enough.
        boolean isOSgranted = !(PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED);
        return isOSgranted;
    }

    // Returns false only when the consent scroll view is scrolled exactly to its end.
    public static boolean isScrolledToBottom(Info self) {
        try {
            // Uses the scroll view's last child as the content. The difference is how many pixels
            // of it lie below the visible area. Example: bottom 1500, height 600, scrollY 400
            // gives 500, so true. A null scroll view or missing child throws, is caught, and the
            // method returns true.
            View lastChild = self.consentScrollView.getChildAt(self.consentScrollView.getChildCount() - 1);
            int diff = (lastChild.getBottom() - (self.consentScrollView.getHeight() + self.consentScrollView.getScrollY()));
            if (diff == 0) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public static void initAppComponents(Info self) {
        // Both casts use the application context, so they throw ClassCastException if the process
        // runs with an Application class other than ClockApplication.
        UpgradeHelper.initApplication((Application) self.getApplicationContext());
        UpgradeHelper.initClockApplication((ClockApplication) self.getApplicationContext());
    }

    public static int removePreferenceKeepOrder(PreferenceScreen screen, String key) {
        // Returns the removed preference's order so a replacement can be inserted at the same
        // place. For a null screen, or a key that is not present (findPreference returns null and
        // getOrder throws), it returns Integer.MAX_VALUE, which sorts the replacement last.
        if (screen == null) return Integer.MAX_VALUE;
        try {
            Preference preference = screen.findPreference(key);
            int order = preference.getOrder();
            screen.removePreference(preference);
            return order;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles each result by its request code, then forwards every result, handled or not, to
        // each tab, so the hidden PreferenceManagers inside the tabs also receive results for
        // requests they made.
        final ArrayList<PreferenceScreenManager> screens = this.preferenceScreens;
        switch (requestCode) {

            case 3000: // set alarm app
                updatePreferenceSummary("setAlarmApp");
                break;

            case 3001: // set calendar app
                updatePreferenceSummary("setCalendarApp");
                break;

            case 3002: // set weather app
                updatePreferenceSummary("setWeatherApp");
                break;

            case 3011:
                if (data != null) {
                    data.getStringExtra("code");
                }
                break;

            case 3026: { // restore finished: restart this screen
                // Only a successful restore restarts the screen. The success string id is stored
                // under rst_scs so the next onCreate shows it once as a toast, then the activity
                // finishes and relaunches so every page reloads the restored values.
                if (resultCode == RESULT_OK) {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit()
                            .putInt("rst_scs", R.string.preferences_text_restore_success).apply();
                    finish();
                    startActivity(createLauncherIntent(this));
                }
                break;
            }

            case 4010: {
                int ignored = TimeFontPreference.entryCount;
                // Refreshes the static exact-alarm flag through PendingIntentFlags.resolve, then
                // replays the stored time font through the shared preference handler and the
                // change handler, so summaries, enabled states, clock services and warnings all
                // follow the current permission state.
                TimeFontPreference.hasExactAlarmPermission = PendingIntentFlags.resolve(this);
                ExecutorService service = WeatherSettings.backgroundExecutor;
                final String stored = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("timeFont", "Xperia.ttf");
                onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "timeFont");
                // Passing the stored value makes onPreferenceChange run its timeFont branch as if
                // the user had just picked this font again.
                onPreferenceChange(screens.get(PAGE_STYLES).findPreference("timeFont"), stored);
                break;
            }

            case 4011: {
                // Same refresh as 4010, followed by reopening the time font dialog. A dialog that
                // is still open is dismissed after its dismiss listener is removed, so that
                // listener does not run for this forced close.
                try {
                    int ignored = TimeFontPreference.entryCount;
                    TimeFontPreference.hasExactAlarmPermission = PendingIntentFlags.resolve(this);
                    final TimeFontPreference ph = (TimeFontPreference) screens.get(PAGE_STYLES).findPreference("timeFont");
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    final String stored = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("timeFont", "Xperia.ttf");
                    onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "timeFont");
                    onPreferenceChange(ph, stored);
                    try {
                        final Dialog dialog = ph.getDialog();
                        if (dialog != null) { dialog.setOnDismissListener(null); dialog.dismiss(); }
                    } catch (Exception de) { de.printStackTrace(); }
                    ph.showDialog(null);
                } catch (Exception e) {
                }
                ExecutorService service = WeatherSettings.backgroundExecutor;
                // Runs the change handler once more outside the try, so it happens even when the
                // block above failed part way.
                onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "timeFont");
                break;
            }

            case 5001: // backup location picked (API 29+)
                // Stores the picked folder URI and takes a persistable grant so the folder stays
                // reachable after the app restarts. The flags are masked with 0x3, the read and
                // write URI grant bits of Intent, because takePersistableUriPermission accepts
                // only those.
                if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        final Uri uri = data.getData();
                        Objects.toString(uri);
                        String uriStr = uri.toString();
                        if (!TextUtils.isEmpty(uriStr)) {
                            ExecutorService service = WeatherSettings.backgroundExecutor;
                            getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                                    .putString("backupLocationUri", uriStr).apply();
                            int permissions = data.getFlags() & 0x3;
                            getContentResolver().takePersistableUriPermission(uri, permissions);
                        }
                        // Called even when the URI string was empty, so the backup buttons and the
                        // location summary always reflect what is stored.
                        updateBackupLocation();
                    } catch (Exception e2) {
                        // Ignored
                    }
                }
                break;

            case 5002: // custom font directory picked (API 29+)
                // Same storage of the picked folder under customFontDirLocationUri, followed by
                // opening FontSearchDialog2 for that folder.
                if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        final Uri uri = data.getData();
                        Objects.toString(uri);
                        String uriStr = uri.toString();
                        if (!TextUtils.isEmpty(uriStr)) {
                            ExecutorService service = WeatherSettings.backgroundExecutor;
                            getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                                    .putString("customFontDirLocationUri", uriStr).apply();
                            int permissions = data.getFlags() & 0x3;
                            getContentResolver().takePersistableUriPermission(uri, permissions);
                        }
                        FontSearchDialog2 dialog = new FontSearchDialog2(this);
                        dialog.show();
                    } catch (Exception e2) {
                        // Ignored
                    }
                }
                break;

            case 5003: // custom font location picked (API 29+)
                // Stores the picked URI under the same key as the folder case, which makes
                // openFontFilePicker start from the last picked place next time, then shows a
                // FontPreviewDialog for it.
                if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        final Uri uri = data.getData();
                        Objects.toString(uri);
                        String uriStr = uri.toString();
                        if (!TextUtils.isEmpty(uriStr)) {
                            ExecutorService service = WeatherSettings.backgroundExecutor;
                            getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                                    .putString("customFontDirLocationUri", uriStr).apply();
                            int permissions = data.getFlags() & 0x3;
                            getContentResolver().takePersistableUriPermission(uri, permissions);
                        }
                        FontPreviewDialog dialog = new FontPreviewDialog(this);
                        dialog.setDirectoryUri(uri);
                        dialog.show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                break;

            case 3003: {
                // After returning from SecondsSettings, the display method list is reset from
                // storage, since that screen may have changed it behind this preference's back.
                ListPreference widgetDisplay =
                        (ListPreference) screens.get(PAGE_MAIN).findPreference("widgetDisplayMethod");
                if (widgetDisplay != null) {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    widgetDisplay.setValue(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("widgetDisplayMethod", "0"));
                }
                ColorPickerPreference colorSec =
                        (NewColorPickerPreference) screens.get(PAGE_STYLES).findPreference("colorSec");
                if (colorSec != null) {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    colorSec.ͺ(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                            .getInt("colorSec", -1));
                }
                // Replays widgetDisplayMethod through the change handler so its summary, the
                // font-dependent enabled states, background services and colour preferences follow
                // the new value.
                ExecutorService service = WeatherSettings.backgroundExecutor;
                onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "widgetDisplayMethod");
                break;
            }

            case 3004:
                // Returned from ForecastWidgetSettings. Four preferences that screen can change
                // are re-synced from storage, then an optional action on the result intent either
                // replays the m3colors click or, for non-premium users, opens the upgrade dialog.
                try {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);

                    TwoStatePreference showBackplate = (TwoStatePreference) screens.get(PAGE_MAIN).findPreference("showBackplate");
                    showBackplate.setChecked(prefs.getBoolean("showBackplate", false));

                    TwoStatePreference showTextShadow = (TwoStatePreference) screens.get(PAGE_STYLES).findPreference("showTextShadow");
                    showTextShadow.setChecked(prefs.getBoolean("showTextShadow", true));

                    ListPreference weatherIcons = (ListPreference) screens.get(PAGE_WEATHER).findPreference("weatherIcons");
                    weatherIcons.setValue(prefs.getString("weatherIcons", "0"));
                    updatePreferenceSummary("weatherIcons");

                    TwoStatePreference showAQI = (TwoStatePreference) screens.get(PAGE_WEATHER).findPreference("showAQI");
                    showAQI.setChecked(prefs.getBoolean("showAQI", false));

                    if (data != null) {
                        if ("ACTION_CALL_CHANGE_USE_M3_COLORS".equals(data.getAction())) {
                            ((M3ColorsVariantPreference) screens.get(PAGE_MAIN).findPreference("m3colors")).superOnClick();
                        } else if ("ACTION_CALL_UPGRADE_PREMIUM".equals(data.getAction()) && !adsRestricted) {
                            showUpgradeDialog();
                        }
                    }
                } catch (Exception ex) {
                }
                break;

            default:
                break;
        }
        // Forwarding runs for every request code, including those already handled above, so a tab
        // that also knows a code will act on it too.
        if (this.tabManager != null) {
            try {
                for (TabViewManager manager : this.tabManager.tabManagers) {
                    manager.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    // Enables the details view that belongs to the toggled privacy option.
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each check box sits two levels below the LinearLayout that also holds its details text,
        // so getParent().getParent() reaches that layout. Enabling or disabling the details
        // follows the box. Any unexpected layout makes the cast or lookup fail, and the catch
        // ignores it.
        try {
            switch (button.getId()) {
                case R.id.privacy_settings_tick_ads:
                    ((LinearLayout) button.getParent().getParent()).findViewById(R.id.privacy_settings_ads_details)
                            .setEnabled(isChecked);
                    break;
                case R.id.privacy_settings_tick_analytics:
                    ((LinearLayout) button.getParent().getParent())
                            .findViewById(R.id.privacy_settings_analytics_details).setEnabled(isChecked);
                    break;
                case R.id.privacy_settings_tick_device_info:
                    ((LinearLayout) button.getParent().getParent())
                            .findViewById(R.id.privacy_settings_device_info_details).setEnabled(isChecked);
                    break;
                case R.id.privacy_settings_tick_location:
                    ((LinearLayout) button.getParent().getParent()).findViewById(R.id.privacy_settings_location_details)
                            .setEnabled(isChecked);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Page indexes into preferenceScreens, in the order onCreate adds the pages. Index 5, the
     * secondary widgets page, has no constant and appears as a literal in populateSecondaryWidgets
     * and elsewhere.
     */
    private static final int PAGE_MAIN = 0;
    private static final int PAGE_STYLES = 1;
    private static final int PAGE_WEATHER = 2;
    private static final int PAGE_APP_LINKS = 3;
    private static final int PAGE_CLICK = 4;
    private static final int PAGE_ABOUT = 6;

    /** Opens the weather page on the next resume */
    public static boolean debugMode;
    /** Billing helper object */
    public BillingManager billingHelper;
    /**
     * Chosen in onCreate before super.onCreate, since the theme must be set first. It also decides
     * the banner background colour.
     */
    public boolean mLightTheme;
    public boolean firstRun;
    public BroadcastReceiver mReceiver;
    public BroadcastReceiver mDockReceiver;
    public boolean pendingRestore;
    public AlertDialog welcomeDialog;
    public AlertDialog messageDialog;
    /**
     * Despite its name, this caches the summary format string built by updateTextOpacitySummary
     * from pref_fontSizeSummary; it is built once per activity instance and reused.
     */
    public String currentFont;
    public WeatherUnitsDialog weatherUnitsDialog;
    public boolean permissionRequested;
    public boolean locationRequested;
    /**
     * Created on the first click of weatherUnits and reused for later clicks, so the dialog object
     * keeps its state while the activity lives.
     */
    public WeatherUnitsDialog appConfig;
    public AtomicBoolean stateFlag;
    public boolean restartHandled;
    public boolean consentPending;
    public boolean forecastIsUpdating;
    public AlertDialog alertDialog;
    public AlertDialog alarmDialog;
    public HandlerThread workerThread = null;
    public AlertDialog calendarAppDialog;
    public boolean consentGiven560;
    public boolean adsConsent;
    public boolean skipWarning;
    /**
     * While set, showUpgradeDialog returns without a dialog and handlePendingPurchase does not
     * start billing.
     */
    public boolean locationDialogShown;
    /**
     * Created lazily by updatePrivacyDialog and used only to post scrollButtonUpdate.
     */
    public Handler handler;
    public Runnable pendingRunnable;
    public Runnable startupRunnable;
    /**
     * When set, saveConsent replays a 4002 permission result instead of requesting location again,
     * then clears the flag.
     */
    public boolean permissionRequestPending;
    public boolean hasPendingChange;
    public boolean setupPending;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The package check runs before anything else, so a mismatch ends the process before the
        // theme, views or preferences are created.
        checkArscAndDex(this);

        // These statics may still hold values from a previous instance, so they are reset before
        // the asynchronous premium and consent checks set them again.
        adsRestricted = false;
        consentDone = false;
        backupInProgress = false;
        privacyDialogRequested = false;

        // setTheme must run before super.onCreate and setContentView for the chosen theme to apply
        // to the inflated views.
        setTheme((mLightTheme = UpgradeHelper.isLightThemeEnabled(this)) ? R.style.AppThemeLightWall : R.style.AppThemeWall);

        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.settings);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

        // enable spinning progress to let user know that something is happening
        setProgressBarIndeterminateVisibility(true);

        pendingForecastRefresh = false;

        FontUtils.init(this);
        AppUsageService.updateAppLinks(getApplication());

        // show the result of a previous restore once, then clear it
        final SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE);
        // rst_scs holds a string resource id left by a restore or reset. It is cleared before the
        // toast is shown, so each result appears only once; 0 means there is nothing to show.
        final int tmpSettingError = prefs.getInt("rst_scs", 0);
        ExecutorService executor = WeatherSettings.backgroundExecutor;
        prefs.edit().putInt("rst_scs", 0).apply();
        if (tmpSettingError != 0) {
            Toast.makeText(Info.this, tmpSettingError, Toast.LENGTH_LONG).show();
        }

        if (handlerThread == null) {
            // The null check keeps a single worker thread per activity instance.
            handlerThread = new HandlerThread("WidgetHandlerThread");
            handlerThread.start();
            Looper l = handlerThread.getLooper();
            workerHandler = new Handler(l);
        }

        // set up the ad view only once
        if (consentManager.adView == null) {
            consentManager.adView = (AdView) findViewById(R.id.reklam);
            // The banner background follows the theme: a light grey for the light theme, a dark
            // grey otherwise.
            consentManager.adView.setBackgroundColor(mLightTheme ? 0xFFDFDFDF : 0xFF252525);
            AdView adView = consentManager.adView;
            new AdRequest.Builder();
            consentManager.enabled = true;
            consentManager.loadAd();
        }

        // The order of these adds defines the PAGE_ indexes and must match the seven titles used
        // by the side tab list.
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_general, R.string.pref_section_general));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_font, R.string.pref_section_fontSettings));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_weather, R.string.pref_section_weather));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_applinks, R.string.pref_section_applinks));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_tap, R.string.pref_section_taps));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_secondary, R.string.pref_section_secondary));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_help, R.string.pref_section_help));

        // Each page attaches its preferences to its ListView only if its preference screen was set
        // successfully during construction.
        for (PreferenceScreenManager next : preferenceScreens) next.bindPreferences();

        tabManager = new TabManager(this, preferenceScreens);
        viewPager = ((ViewPager)findViewById(R.id.list2));
        // Keeps up to five pages on each side of the current one alive. With seven pages all of
        // them stay attached, so their lists keep scroll position and state while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(tabManager);
        viewPager.setOffscreenPageLimit(5);
        // The last page is read from "settings" first, falling back to an older copy in the main
        // preferences file, then to page 0. Example: "settings" holds -1 and the main file holds
        // 3, so the pager opens on the App links page.
        int lastPage = getSharedPreferences("settings", Activity.MODE_PRIVATE).getInt("settingsPage", -1);
        viewPager.setCurrentItem((-1==lastPage) ? getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getInt("settingsPage", 0) : lastPage, false);
        // we'll use this to keep track of selected tab
        viewPager.setOnPageChangeListener(this);
        // the tab list is only present in some layouts
        ListView tableTabs = (ListView)findViewById(R.id.list11);
        // Only some layouts contain the side tab list. When it exists its checked row starts on
        // the same saved page as the pager, and its clicks go to TabListController.
        if (tableTabs!=null) {
            int curPage = getSharedPreferences("settings", Activity.MODE_PRIVATE).getInt("settingsPage", -1);
            if (-1==curPage) {
                curPage = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getInt("settingsPage", 0);
            }
            TabListController tabList = new TabListController();
            tabList.listView = tableTabs;
            tabList.activity = this;
            Context tabContext = tableTabs.getContext();
            ArrayList<String> tabTitles = new ArrayList<>(7);
            // One title per page, seven in all, taken in order from TabListController.TAB_TITLES.
            for (int i = 0; i < 7; i++) {
                tabTitles.add(tabContext.getString(TabListController.TAB_TITLES[i]));
            }
            ArrayAdapter<String> tabAdapter = new ArrayAdapter<>(tabContext, R.layout.preference_tab_list_item, android.R.id.text1, tabTitles);
            tabList.listView.setAdapter(tabAdapter);
            tabList.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            tabList.listView.setItemChecked(curPage, true);
            tabList.listView.setOnItemClickListener(tabList);
            backgroundHandler = tabList;
        }

        billingState = 0;
        billingHelper = null;

        // MIUI-specific option
        if (!MiuiHelper.isMiui()) {
            // On devices where MiuiHelper reports false, the related option is removed from the
            // main page; the returned order is not needed here.
            removePreferenceKeepOrder(preferenceScreens.get(PAGE_MAIN).getPreferenceScreen(), "miuiAlarmFix");
        }

        preferenceScreens.get(PAGE_ABOUT).findPreference("upgrade").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("rate").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("licenses").setOnPreferenceClickListener(this);

        Preference backupLocation = preferenceScreens.get(PAGE_MAIN).findPreference("backupLocation");
        if (backupLocation!=null) backupLocation.setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_MAIN).findPreference("backupBackup").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_MAIN).findPreference("backupRestore").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_MAIN).findPreference("backupReset").setOnPreferenceClickListener(this);

        /* update summary texts */
        updateBackupLocation();
        // Fills each picker summary with the name of the chosen or detected app, or the none
        // label.
        updateAlarmAppSummary();
        updateCalendarAppSummary();
        updateWeatherAppSummary();
        updateAboutPreference(false);
        updatePreferenceSummary("dateFormat");
        final Preference timeFormatPref = preferenceScreens.get(PAGE_MAIN).findPreference("timeFormat");
        updateTimeFormatSummary(timeFormatPref);
        AppLinksTypePreference currentAppLinksType = (AppLinksTypePreference)preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType");
        updateAppLinksEnabled(currentAppLinksType.getValue());
        Preference appLinksType = preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType");
        // The app links type and icon count summaries show the current list entry inside the
        // pref_general_current format string.
        appLinksType.setSummary(String.format(getString(R.string.pref_general_current), ((ListPreference)appLinksType).getEntry()));
        Preference appLinksMaxIconsCount = preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksNumber");
        appLinksMaxIconsCount.setSummary(String.format(getString(R.string.pref_general_current), ((ListPreference)appLinksMaxIconsCount).getEntry()));

        updateNumericSummary(preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksIconSize"));
        updateClickActionSummary("clickAction", R.array.clickActions, preferenceScreens.get(PAGE_CLICK).findPreference("clickAction"));
        updateClickActionSummary("clickAction2", R.array.clickActions, preferenceScreens.get(PAGE_CLICK).findPreference("clickAction2"));
        updateClickActionSummary("clickActionB", R.array.clickActionsBattery, preferenceScreens.get(PAGE_CLICK).findPreference("clickActionB"));
        updateClickActionSummary(preferenceScreens.get(PAGE_CLICK).findPreference("clickActionW"));

        /* initiate weather stuff */
        if (!WeatherSettings.initWeatherSource(this)) {
            // When initWeatherSource returns false, a cancelable dialog explains that the weather
            // source changed, naming two sources and the settings path to change it.
            AlertDialog.Builder builder = new AlertDialog.Builder(Info.this);
            builder.setMessage(String.format(getString(R.string.pref_weatherSource_newMsg), getString(R.string.weather_source_yahoo), getString(R.string.weather_source_openweathermap), getString(R.string.pref_section_weather), getString(R.string.pref_weatherSourceTitle)));
            builder.setTitle(R.string.pref_weatherSourceTitle);
            builder.setNeutralButton(android.R.string.ok, null);
            builder.setCancelable(true);
            builder.create().show();
        }
        WeatherSettings.initWeatherEnabled(this);
        if (
                WeatherSettings.getWeatherPrefs(this).getBoolean("showWeather", false) &&
                        getSharedPreferences("settings", Activity.MODE_PRIVATE).getBoolean("weatherInitialChangedFromYahooShowWarning", false)
        ) {
            // Shown only when weather is on and the flag in "settings" is set. The flag is cleared
            // right after this block, so the notice appears at most once.
            try {
                // Chooses between two message variants by comparing the current time with a fixed
                // instant; the chosen variant also names the default source for the current
                // setting.
                final int suspensionDateIndex = ((System.currentTimeMillis() < 1622592000000L) ? 1 : 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(Info.this);
                String weatherSource = WeatherSettings.getWeatherSource(Info.this);
                String defaultSourceKey;
                if ("yrno".equals(weatherSource)) {
                    defaultSourceKey = getString(R.string.weather_source_yrno);
                } else {
                    defaultSourceKey = getString(R.string.weather_source_weathercom);
                }
                builder.setTitle(null);
                builder.setMessage(getString((suspensionDateIndex==1) ? R.string.pref_weatherSource_yahooRemovedWarning_1 : R.string.pref_weatherSource_yahooRemovedWarning_2, defaultSourceKey));
                builder.setCancelable(true);
                builder.setPositiveButton(android.R.string.ok, null);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
            }
        }
        getSharedPreferences("settings", Activity.MODE_PRIVATE).edit().putBoolean("weatherInitialChangedFromYahooShowWarning", false).apply();
        AnalyticsReporter.saveTimeFont(this, AnalyticsReporter.logWeatherSettings(this));
        // Writes the resolved weather source back into the list preference so its value and
        // summary match what WeatherSettings reports.
        selectWeatherSource(WeatherSettings.getWeatherSource(this));
        updateWeatherFormatSummary(preferenceScreens.get(PAGE_WEATHER).findPreference("weatherSource"));
        updateWeatherLocationSummary(preferenceScreens.get(PAGE_WEATHER).findPreference("weatherLocationType"));
        updateWeatherUnitsSummary();
        preferenceScreens.get(PAGE_WEATHER).findPreference("weatherUnits").setOnPreferenceClickListener(this);

        updatePreferenceSummary("weatherIcons");
        updatePreferenceSummary("weatherUpdateInterval");

        final String localizedTaps = Info.this.getString(R.string.pref_section_taps);
        final String localizedWeather = Info.this.getString(R.string.pref_clickActionWeatherTitle);
        final Preference weatherNote = preferenceScreens.get(PAGE_WEATHER).findPreference("weatherNote");
        // The note summary has the taps section name and the weather action title bolded inside it
        // through SecondsSettings.applyBoldSpans.
        String weatherNote2 = Info.this.getString(R.string.pref_weatherNoteTitle, localizedTaps, localizedWeather);
        SpannableString weatherNote3 = SecondsSettings.applyBoldSpans(weatherNote2, localizedTaps, localizedWeather);
        weatherNote.setSummary(weatherNote3);
        preferenceScreens.get(PAGE_WEATHER).findPreference("showWeather").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_WEATHER).findPreference("SWANotificationSettings").setOnPreferenceClickListener(this);
        /* END weather stuff */

        preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksManage").setOnPreferenceClickListener(this);

        preferenceScreens.get(PAGE_CLICK).findPreference("clickAction").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("clickAction2").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("clickActionB").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("clickActionW").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("setAlarmApp").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("setCalendarApp").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("setWeatherApp").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("info").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("email").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("privacySettings").setOnPreferenceClickListener(this);

        // general_seconds, colorSec and forecastWidgetPrefs may be absent from the inflated XML,
        // hence the null checks; the other keys here are assumed to exist and would throw if
        // missing.
        Preference customize = preferenceScreens.get(PAGE_MAIN).findPreference("general_seconds");
        if (customize!=null) customize.setOnPreferenceClickListener(this);
        customize = preferenceScreens.get(PAGE_STYLES).findPreference("colorSec");
        if (customize!=null) customize.setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2a").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2b").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2w").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2c").setOnPreferenceClickListener(this);
        customize = preferenceScreens.get(PAGE_WEATHER).findPreference("forecastWidgetPrefs");
        if (customize != null) customize.setOnPreferenceClickListener(this);

        preferenceScreens.get(PAGE_STYLES).findPreference("timeFont").setOnPreferenceChangeListener(this);
        // A null value makes updateTimeFontSummary read the stored font instead.
        updateTimeFontSummary(preferenceScreens.get(PAGE_STYLES).findPreference("timeFont"), null);

        updateColorPreferences();

        updateTimeFontEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("amCapital"));

        String localizedHourColor = Info.this.getString(R.string.pref_colorHoursTitle);
        String useSingleColorTitle = Info.this.getString(R.string.pref_colorSingleTitle2, localizedHourColor);
        SpannableString useSingleColorTitle2 = SecondsSettings.applyBoldSpans(useSingleColorTitle, localizedHourColor);
        preferenceScreens.get(PAGE_STYLES).findPreference("useSingleColor").setSummary(useSingleColorTitle2);

        // Each call passes the default time and date sizes used when the keys have never been
        // written. The tall widget's defaults come from integer resources.
        updateFontSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("sW_textSizeTime"), "sW_textSizeTime", "sW_textSize", 50, 13);
        updateFontSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("bW_textSizeTime"), "bW_textSizeTime", "bW_textSize", 100, 19);
        updateFontSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("tW_textSizeTime"), "tW_textSizeTime", "tW_textSize", getResources().getInteger(R.integer.tallWidgetDefaultFontSize), getResources().getInteger(R.integer.tallWidgetDefaultFontSizeDate));

        updateSecurityPatchWarning();

        if (adsConsentShown) {
            adsConsentShown = false;
            ((M3ColorsVariantPreference)preferenceScreens.get(PAGE_MAIN).findPreference("m3colors")).superOnClick();
        }

        try {
            // The title bolds the font name. From Android 8 on, the summary depends on whether
            // FontUtils reports that system fonts should differ; on older versions the system
            // variant of the summary is always used.
            Preference useSysFonts = preferenceScreens.get(PAGE_STYLES).findPreference("useTimeFontEvr");
            if (useSysFonts!=null) {
                String font = getString(R.string.pref_timeFontTitle);
                String useSysFontsTitle = getString(R.string.pref_colorSingleTitle2, font);
                useSysFonts.setTitle(SecondsSettings.applyBoldSpans(useSysFontsTitle, font));
                boolean systemFontsDiffer;
                if (Build.VERSION.SDK_INT < 26) {
                    systemFontsDiffer = true;
                } else {
                    FontUtils.LayoutInfo layoutInfo = FontUtils.getLayoutInfo(this);
                    systemFontsDiffer = (layoutInfo != null && !layoutInfo.error) ? layoutInfo.fontsShouldDiffer : false;
                }
                useSysFonts.setSummary(systemFontsDiffer ? R.string.pref_useTimeFontEverywhereSystemSummary : R.string.pref_useTimeFontEverywhereSummary);
            }
        } catch (Exception e) { }

        updateMinutesAlignSummary(preferenceScreens.get(PAGE_STYLES).findPreference("smallMinutesAlign"));
        customize = preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos");
        if (null!=customize) {
            // Customize AM/PM position title
            customize.setTitle((Build.VERSION.SDK_INT >= 26 && !FontUtils.usesCustomLayout(this)) ? R.string.pref_systemFontAmPmPositionApi26 : R.string.pref_systemFontAmPmPosition);
        }
        updateAmPmSummaryOf(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));
        updateSystemFontsEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));

        updateWideWidgetAlignSummary(preferenceScreens.get(PAGE_MAIN).findPreference("wideWidgetVertAlign"));
        customize = preferenceScreens.get(PAGE_MAIN).findPreference("appTheme");

        try {
            customize.setSummary(String.format(getString(R.string.pref_general_current), ((ListPreference)customize).getEntry()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateDisplayMethodSummary(preferenceScreens.get(PAGE_MAIN).findPreference("widgetDisplayMethod"));

        // On devices of one manufacturer, an extra persistent switch is injected into the tap page
        // at runtime, so it does not appear in the XML. Its default is false.
        if (Build.MANUFACTURER.toUpperCase(Locale.US).equals("OUKITEL")) {
            // inject preference to set alternate open mechanism for default forecast app manually
            SwitchPreference mtkPref = new SwitchPreference(this);
            mtkPref.setKey("altFrcstOpenMech");
            mtkPref.setTitle(getString(R.string.clickActionWeather_altMethod));
            mtkPref.setSummary(getString(R.string.clickActionWeather_altMethod2));
            mtkPref.setDefaultValue(Boolean.FALSE);
            mtkPref.setPersistent(true);
            mtkPref.setChecked(mtkPref.isChecked());
            PreferenceScreen parent = preferenceScreens.get(PAGE_CLICK).getPreferenceScreen();
            parent.addPreference(mtkPref);
        }

        // Registered here and again in onResume. SharedPreferences keeps one registration per
        // listener, so the second registration has no extra effect.
        getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);

        if (AlarmHelper.isSamsungDevice()) {
            // When AlarmHelper reports a matching device, a switch is inserted right after
            // showAlarm, one order higher, then looked up again once it is on the screen and made
            // dependent on showAlarm, so it greys out while alarms are hidden.
            try {
                SwitchPreference stickyAlarmPref = new SwitchPreference(this);
                stickyAlarmPref.setOrder(preferenceScreens.get(PAGE_MAIN).findPreference("showAlarm").getOrder() + 1);
                stickyAlarmPref.setKey("alarmAllowSamsungClockOnly");
                stickyAlarmPref.setTitle(getString(R.string.pref_allowSamsungClockOnlyTitle));
                stickyAlarmPref.setSummary(getString(R.string.pref_allowSamsungClockOnlyDescription));
                stickyAlarmPref.setPersistent(true);
                stickyAlarmPref.setChecked(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getBoolean("alarmAllowSamsungClockOnly", false));
                PreferenceScreen parent1 = preferenceScreens.get(PAGE_MAIN).getPreferenceScreen();
                parent1.addPreference(stickyAlarmPref);
                preferenceScreens.get(PAGE_MAIN).findPreference("alarmAllowSamsungClockOnly").setDependency("showAlarm");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        alarmAppPickerOpen = false;
        SharedPreferences p = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // "run" is true only on the first launch with fresh data, because it defaults to true and
        // is set to false immediately.
        firstRun = p.getBoolean("run", true);
        p.edit().putBoolean("run", false).apply();

        try {
            // Without stored consent the welcome dialog starts the consent flow. With consent,
            // consent is treated as done and a location prompt may follow, subject to the checks
            // in requestLocationPermission.
            if (!getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getBoolean("consentGiven", false)) {
                showWelcomeDialog();
            } else {
                consentDone = true;
                requestLocationPermission(false);
            }
        } catch (Exception e) {
        }

        Intent curIntent = getIntent();
        // Checks premium state off the main thread. The optional code extra from the launching
        // intent is used as a second check when the first one fails; the result goes to
        // setPremiumState.
        new ConsentCheckTask(this).execute(new String[]{(null!=curIntent) ? curIntent.getStringExtra("code") : null});
        final String curIntentMessage = (null!=curIntent) ? curIntent.getStringExtra("msg") : null;
        if (null != curIntentMessage) {
            Toast.makeText(this, curIntentMessage, Toast.LENGTH_LONG).show();
        }
        Handler handler = workerHandler;
        // Runs one update on the worker thread right after setup, if the worker exists.
        if (handler != null) {
            handler.post(mUpdateRunnable);
        }

        // Starts or stops weather updates to match showWeather, without forcing an immediate
        // refresh.
        applyWeatherConsent(false);

        // warn once about Huawei's protected apps setting
        if (!getSharedPreferences("settings", Activity.MODE_PRIVATE).getBoolean("huawei_prt", false)) {
            // Looks for an activity answering a vendor protected-apps action. If one exists, a
            // non-cancelable notice names it by its label or by a fallback string. The flag in
            // "settings" is set in both the success and the failure path, so this check runs only
            // once.
            try {
                PackageManager packageManager = PackageNames.getDefaultPackageManager(this);
                List<ResolveInfo> list = PackageNames.getDefaultPackageManager(this).queryIntentActivities(new Intent("huawei.intent.action.HSM_PROTECTED_APPS"), 0);
                if (null!=list && list.size()>0) {
                    String protectAppName;
                    try {
                        protectAppName = (String)list.get(0).loadLabel(packageManager);
                    } catch (Exception e) {
                        protectAppName = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(null);
                    builder.setMessage(String.format(getString(R.string.huawei_protect_warning), getString(R.string.app_name2), TextUtils.isEmpty(protectAppName) ? getString(R.string.huawei_protect_name) : protectAppName));
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, new HuaweiProtectListener(this));
                    builder.create().show();
                }
                ExecutorService huaweiExecutor = WeatherSettings.backgroundExecutor;
                getSharedPreferences("settings", Activity.MODE_PRIVATE).edit().putBoolean("huawei_prt", true).apply();
            } catch (Exception e) {
                ExecutorService huaweiExecutor = WeatherSettings.backgroundExecutor;
                getSharedPreferences("settings", Activity.MODE_PRIVATE).edit().putBoolean("huawei_prt", true).apply();
            }
        }
        initAppComponents(this);
        WeatherSettings.submitBackgroundTask(this, null);
        // finishSetup runs last, so a pending time font dialog opens on top of the fully built
        // screen.
        finishSetup();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each handled menu item returns true; any other item goes to the default handler.
        switch (item.getItemId()) {
            case R.id.help_menu_email:
                showContactDialog(this);
                return true;
            case R.id.help_menu_readme:
                startActivity(new Intent(this, Tutorial.class).putExtra("EXTRA_PAGE", 0));
                return true;
            case R.id.help_menu_rate:
                openPlayStore();
                return true;
            case R.id.help_menu_privacy:
                showPrivacySettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        String action = intent.getAction();
        // Handles three actions delivered to the already running instance; any other action is
        // ignored.
        if ("com.example.clock.Info.ACTION_BRIEF_WAIT".equals(action)) {
            PreviewView preview = (PreviewView) findViewById(R.id.previewView);
            if (preview != null) {
                setProgressBarIndeterminateVisibility(true);
                // Shows the spinner and posts a ShowPreviewRunnable 500 ms later on the preview
                // view.
                preview.postDelayed(new ShowPreviewRunnable(0, this), 500L);
            }
        } else if ("com.quadania.clock.Info.ACTION_RATE".equals(action)) {
            openPlayStore();
        } else if ("com.quadania.clock.Info.ACTION_EXT_CHECK".equals(action)) {
            try {
                String msg = intent.getStringExtra("msg");
                if (msg != null) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }

                // Rechecks premium with the code extra off the main thread; a positive result
                // unlocks premium through ConsentLoadTask.onPostExecute.
                final String[] code = new String[]{intent.getStringExtra("code")};
                new ConsentLoadTask(this).execute(code);

            } catch (Exception ex) {
                // do nothing
            }
        }
    }

    @Override
    public final void onDestroy() {
        // stop all background tasks
        if (handlerThread != null) {
            // Pending update runnables are removed before the thread quits, and workerHandler is
            // set to null so later posts are skipped by their null checks.
            workerHandler.removeCallbacks(mUpdateRunnable);
            handlerThread.quit();
            workerHandler = null;
        }

        setTickReceiverEnabled(false);

        BillingManager manager = billingHelper;
        if (manager != null) {
            // The listener, retry callback and client are released in separate try blocks, so a
            // failure in one does not skip the others.
            manager.listener = null;
            try {
                Handler handler = manager.handler;
                if (handler != null) {
                    handler.removeCallbacks(manager.retryRunnable);
                    manager.handler = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                manager.billingClient.endConnection();
                manager.billingClient = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        billingHelper = null;

        AdContainer container = consentManager;
        if (container.adView != null) {
            try {
                // The banner is removed from its parent only when AdContainer marks it attached;
                // afterwards it is destroyed and the reference cleared.
                if (container.attached) {
                    ((ViewGroup) container.adView.getParent()).removeView(container.adView);
                    container.attached = false;
                }
                container.adView.removeAllViews();
                container.adView.destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        container.adView = null;

        // clear gc references
        System.gc();
        if (tabManager != null) {
            try {
                // Each tab's onDestroy releases its list view and lets its hidden
                // PreferenceManager send its destroy notification.
                for (TabViewManager manager2 : tabManager.tabManagers) {
                    manager2.onDestroy();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        tabManager = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner and tabs are paused before super.onPause; the preference listener and tick
        // receiver are dropped afterwards and the current page is saved.
        if (consentManager.adView != null) {
            consentManager.adView.pause();
        }

        if (tabManager != null) {
            try {
                for (TabViewManager manager : tabManager.tabManagers) {
                    manager.onPause();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        super.onPause();
        // firstLaunch is true on every pause unless other code cleared it, so normally the
        // listener and tick receiver are removed here and onResume adds them back.
        if (firstLaunch) {
            SharedPreferences preferences = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);

            //stop listening to preference updates
            preferences.unregisterOnSharedPreferenceChangeListener(this);

            // stop updating clocks
            setTickReceiverEnabled(false);
        }
        firstLaunch = true;

        // record current settings screen
        if (viewPager != null) {
            // Saves the current page to "settings", which onCreate reads first when choosing the
            // starting page.
            final int position = viewPager.getCurrentItem();
            ExecutorService service = WeatherSettings.backgroundExecutor;
            getSharedPreferences("settings", 0)
                    .edit()
                    .putInt("settingsPage", position)
                    .apply();
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false rejects the new value. Only the showWeather branch does so, while a
        // location permission request is pending; every other key is accepted.
        String key = preference.getKey();
        if ("timeFont".equals(key)) {
            // A new time font refreshes the summary and the font-dependent enabled states, shows
            // the display method warning if needed, updates clock services, checks the security
            // patch warning and records the font.
            updateTimeFontSummary(preference, newValue);
            updateSystemFontsEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));
            updateTimeFontEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("amCapital"));
            WidgetDisplayMethodPreference.showWarningIfNeeded(this);

            WeatherSettings.updateClockServices(this, (String) newValue);

            updateSecurityPatchWarning();

            AnalyticsReporter.saveTimeFont(this, null);
            return true;

        } else if (key.equals("clickActionW") && newValue.equals("2")) {
            onPreferenceClick(preferenceScreens.get(PAGE_CLICK).findPreference("setWeatherApp"));
        } else if ("clickAction".equals(key) || "clickAction2".equals(key)) {
            // For the two clock tap actions, value "0" opens the alarm app picker and "1" the
            // calendar picker, the same values updateClickActionSummary uses to enable those
            // pickers.
            if ("0".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(PAGE_CLICK).findPreference("setAlarmApp"));
            } else if ("1".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(PAGE_CLICK).findPreference("setCalendarApp"));
            }
        } else if ("clickActionB".equals(key)) {
            // For the battery tap action the mapping is shifted: "1" opens the alarm picker and
            // "2" the calendar picker.
            if ("1".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(PAGE_CLICK).findPreference("setAlarmApp"));
            } else if ("2".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(PAGE_CLICK).findPreference("setCalendarApp"));
            }

        } else if ("showWeather".equals(key) && !WeatherSettings.isLocationTypeCoordinates(this)
                && newValue.equals(true) && !hasCoarseLocationPermission(this)) {
            // Turning weather on in automatic location mode without coarse permission requests
            // permission with code 4001 and rejects the change. Once granted,
            // onRequestPermissionsResult sets the switch itself.
            UpgradeHelper.prepareLocationRequest(Info.this);
            PermissionRequester.requestPermissions(4001, this, PermissionDialogs.getLocationPermissions());
            return false;
        }

        return true;
    }

    @SuppressLint("InlinedApi")
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Dispatches by key; every path ends by returning false, including keys with no case here.
        switch (preference.getKey()) {
            case "upgrade":
                showUpgradeDialog();
                return false;
            case "appLinksManage": {
                ExecutorService service = WeatherSettings.backgroundExecutor;
                // AppLinksMode ordinal 1 opens the most used apps screen unless the accessibility
                // prompt call reports success; ordinal 2 opens the favourites screen; any other
                // mode does nothing.
                int edit = AppLinksMode.fromPreferences(
                        getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)).ordinal();

                switch (edit) {
                    case 1:
                        boolean success = false;
                        try {
                            success = ((AppLinksTypePreference) preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType"))
                                    .checkAccessibilityPrompt(this, true, false);
                        } catch (Exception ex) {
                            // do nothing
                        }

                        if (!success) {
                            startActivity(new Intent(this, MostUsedAppsSettings.class));
                        }
                        break;
                    case 2:
                        startActivity(new Intent(this, FavoriteAppsSettings.class));
                        return false;
                    default:
                        break;
                }
                break;
            }
            case "setAlarmApp": {
                Intent intent = new Intent();
                intent.setClass(this, AlarmAppSelector.class);
                // The three pickers return with codes 3000, 3001 and 3002, and onActivityResult
                // refreshes the matching summary.
                startActivityForResult(intent, 3000);
                return false;
            }
            case "setWeatherApp": {
                Intent intent = new Intent();
                intent.setClass(this, AlarmAppSelector.class)
                        .putExtra("APP_SELECTOR_EXTRA_WEATHER", true);
                startActivityForResult(intent, 3002);
                return false;
            }
            case "setCalendarApp": {
                Intent intent = new Intent();
                intent.setClass(this, AlarmAppSelector.class)
                        .putExtra("APP_SELECTOR_EXTRA_CALENDAR", true);
                startActivityForResult(intent, 3001);
                return false;
            } case "backupRestore": {
                // Before Android 10 the restore needs storage permission. Without it, code 4005 is
                // requested and onRequestPermissionsResult resumes the restore once granted.
                if (Build.VERSION.SDK_INT < 29
                        && PermissionCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestPermissions(4005, this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"});
                } else {
                    BackupRestoreUtils.showRestoreOptions(this);
                }
                return false;
            } case "backupReset": {
                new BackupRestoreUtils.ResetPreferencesTask(this, this);
                return false;
            } case "backupLocation": {
                // Only Android 10 and later use a picked folder. With no folder stored but the
                // legacy external folder present, a notice is shown first and InfoCloseListener
                // handles its button; otherwise the system folder picker opens.
                ExecutorService service = WeatherSettings.backgroundExecutor;
                if (Build.VERSION.SDK_INT >= 29) {
                    HashSet<String> backupKeys = BackupRestoreUtils.EXCLUDED_DIRS;
                    // an old-style backup folder in external storage
                    boolean oldFolderFound;
                    try {
                        File folder = new File(Environment.getExternalStorageDirectory(), "DigitalClockXperia");
                        oldFolderFound = folder.exists() && folder.isDirectory();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        oldFolderFound = false;
                    }
                    if (TextUtils.isEmpty(WeatherSettings.getBackupLocationUri(this)) && oldFolderFound) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(null);
                        builder.setMessage(R.string.pref_backup_location_old_found_msg);
                        builder.setCancelable(true);
                        builder.setPositiveButton(android.R.string.ok, new InfoCloseListener(this));
                        Dialog alert = builder.create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();
                        return false;
                    }
                    openFolderPicker();
                }
                return false;
            } case "backupBackup": {
                // Before Android 10 the backup needs write permission; code 4004 resumes it from
                // onRequestPermissionsResult once granted.
                if (Build.VERSION.SDK_INT < 29 && PermissionCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestPermissions(4004, this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"});
                } else {
                    // The backup task runs with the application context and this activity as its
                    // second argument.
                    new BackupRestoreUtils.BackupTask(getApplicationContext(), this).execute();
                }
                return false;
            } case "otherApps": {
                try {
                    // Opens the store search in a new task; if no activity can handle it, a toast
                    // is shown and the branch falls through to the final return.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://search?q=pub:Example+Developer"));
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(marketIntent);
                    return false;
                } catch (Exception exc) {
                    Toast.makeText(this, R.string.general_playError, Toast.LENGTH_SHORT).show();
                }
                break;
            } case "rate": {
                openPlayStore();
                return false;
            } case "email": {
                showContactDialog(this);
                return false;
            } case "info": {
                startActivity(new Intent(this, Tutorial.class).putExtra("EXTRA_PAGE", 0));
                return false;
            } case "licenses": {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The license text is HTML. The message view exists only after show(), which
                    // is why the monospace typeface is set afterwards.
                    builder.setMessage(Html.fromHtml(getString(R.string.licenses)));
                    builder.setTitle(R.string.pref_licensesTitle);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setCancelable(true);

                    Dialog dialog = builder.create();

                    dialog.show();
                    try {
                        TextView text = (TextView) dialog.getWindow().findViewById(android.R.id.message);
                        text.setTypeface(Typeface.MONOSPACE);
                    } catch (Exception ex) {
                        // do nothing
                    }
                    break;
            } case "fakeAlarmPackages": {
                Intent fakeApp = new Intent();
                fakeApp.setClass(this, AlarmAppSelector.class)
                        .putExtra("APP_SELECTOR_EXTRA_FAKE_ALARM_PKGS", true);
                // Reuses request code 3002, so after this picker returns onActivityResult
                // refreshes the weather app summary.
                startActivityForResult(fakeApp, 3002);
                return false;
            } case "notificationSettings": {
                startActivity(new Intent(this, WeatherNotificationSettings.class));
                return false;
            } case "SWANotificationSettings": {
                startActivity(new Intent(this, WeatherSevereAlertNotificationSettings.class));
                return false;
            } case "privacySettings": {
                showPrivacySettings();
                return false;
            } case "weatherUnits": {
                if (appConfig == null) {
                    appConfig = new WeatherUnitsDialog(this, false);
                }
                appConfig.show();
                return false;
            } case "color2w":
            case "color2a":
            case "color2c":
            // The four colour keys clear their new badge and open the colour dialog directly
            // through the preference's own click method.
            case "color2b": {
                ((NewColorPickerPreference) preference).hideNewBadge();
                ((NewColorPickerPreference) preference).onPreferenceClick(preference);
                return false;
            } case "colorSec": {
                ((NewColorPickerPreference) preference).hideNewBadge();

                ExecutorService service = WeatherSettings.backgroundExecutor;
                // If seconds are not shown, tapping the seconds colour opens SecondsSettings with
                // result code 3003 instead of the colour dialog.
                boolean showSec = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)
                        .getBoolean("showSeconds", false);

                if (!showSec) {
                    startActivityForResult(new Intent(this, SecondsSettings.class), 3003);
                } else {
                    ((NewColorPickerPreference) preference).onPreferenceClick(preference);
                }
                return false;
            } case "general_seconds": {
                ((NewSimplePreference) preference).onPreferenceClick(preference);
                // The seconds settings entry clears its badge, then opens SecondsSettings; code
                // 3003 resyncs the display method and seconds colour on return.
                startActivityForResult(new Intent(this, SecondsSettings.class), 3003);
                return false;
            } case "forecastWidgetPrefs": {
                ((NewSimplePreference) preference).onPreferenceClick(null);
                // Passes the premium flag as the exp extra; result 3004 resyncs the preferences
                // that screen can change.
                startActivityForResult(new Intent(this, ForecastWidgetSettings.class)
                        .putExtra("exp", Info.adsRestricted), 3004);

                return false;
            }
        }

        return false;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // counts restarts, capped at 5
        if (currentPage < 5) {
            currentPage++;
        }
        // From the second restart on, every restart clears restartHandled.
        if (currentPage > 1) {
            restartHandled = false;
        }
        // Re-evaluates whether any widget is placed, since the user may have added or removed
        // widgets while away.
        updateWidgetWarning();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (consentManager.adView != null) {
            consentManager.adView.resume();
        }
        if (tabManager != null) {
            try {
                for (TabViewManager manager : tabManager.tabManagers) {
                    manager.onResume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs only when the pages were built, that is, when the list holds seven entries or six.
        if (preferenceScreens.size() == 7 || preferenceScreens.size() == 6) {
            updatePreferenceSummary("setAlarmApp");
            updatePreferenceSummary("setCalendarApp");
            updatePreferenceSummary("setWeatherApp");
            updatePreferenceSummary("dateFormat");
            getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).registerOnSharedPreferenceChangeListener(this);
            setTickReceiverEnabled(true);
            // Premium users get their weather notification refreshed on every resume.
            if (adsRestricted) {
                WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), true);
            }
        }
        updateExactAlarmWarning();
        updateLocationWarning();
        // Without force this prompts only when consent is done, weather is on, location is
        // automatic, coarse permission is missing and the user has not been asked before.
        requestLocationPermission(false);
        if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)
                && hasCoarseLocationPermission(this) && !WeatherSettings.isLocationTypeCoordinates(this)) {
            WeatherLocationTypePreference.isLocationAvailable(this);
        }
        // refresh disabled apps list
        try {
            ((AppLinksTypePreference) preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType")).resetDisabledMostUsed(this);
        } catch (Exception e) {
            // oh well
        }

        if (FontUtils.isLayoutEnabled(this, true)) {
            // When FontUtils reports the layout enabled, widgetDisplayMethod is replayed so its
            // summary and dependent states are current.
            onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0), "widgetDisplayMethod");
        }
        WidgetDisplayMethodPreference.showWarningIfNeeded(this);

        WeatherSettings.showBatteryServiceWarning(this, false);
        WeatherSettings.showSecPatchWarning(this);
        // restore selection in case the font has been changed via the button
        if (getSharedPreferences("settings", 0).getBoolean("timeFontChangedViaButton", false)) {
            // The flag is cleared first so the resync runs once; then the stored display method is
            // pushed back into its list preference and replayed.
            getSharedPreferences("settings", 0).edit().putBoolean("timeFontChangedViaButton", false).apply();
            ListPreference leftSlot = (ListPreference) preferenceScreens.get(PAGE_MAIN).findPreference("widgetDisplayMethod");
            if (leftSlot != null) {
                leftSlot.setValue(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("widgetDisplayMethod", "0"));
            }
            onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0), "widgetDisplayMethod");
        }
        refreshPreferenceStates();
        // Purchases are restored when the user is not yet premium, or when a saved purchase exists
        // to be checked again.
        if (billingHelper != null && (!adsRestricted || billingHelper.savedPurchase != null)) {
            billingHelper.restorePurchases();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AlarmHelper.showPermissionDialogIfNeeded(this);
        }
        handlePendingPurchase();
        // The listener is detached around setChecked, because setChecked writes the value and
        // would otherwise call onSharedPreferenceChanged again.
        if (pendingForecastRefresh) {
            pendingForecastRefresh = false;
            try {
                getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).unregisterOnSharedPreferenceChangeListener(this);
                updateWeatherUnitsSummary();
                ((TwoStatePreference) preferenceScreens.get(PAGE_WEATHER).findPreference("forecastShowChangeUnitsButton")).setChecked(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("forecastShowChangeUnitsButton", true));
                getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).registerOnSharedPreferenceChangeListener(this);
                if (backupInProgress) {
                    populateSecondaryWidgets(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (debugMode) {
            //open weather page
            try {
                // Opens the weather page at its top once, then debugMode is cleared so later
                // resumes keep the user's page.
                viewPager.setCurrentItem(PAGE_WEATHER, false);
                ((ListView) preferenceScreens.get(PAGE_WEATHER).mList).setSelectionFromTop(0, 0);
            } catch (Exception e) {//
            }
        }
        debugMode = false;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key, which newer platforms send when preferences are cleared, and timeFontOTF,
        // which setTimeFontOtf writes, are both ignored.
        if (key == null || key.equals("timeFontOTF")) {
            return;
        }
        // Commits an empty editor; it changes no stored values.
        sharedPreferences.edit().commit();
        updatePreferenceSummary(key);
        if (key.equals("appLinksIconSize") || key.equals("appLinksNumber") || key.equals("appLinksType")) {
            // update app links
            switch (AppLinksMode.fromPreferences(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)).ordinal()) {
                case 1:
                    AppUsageService.updateMostUsedAppLinks(this);
                    DigitalClockService.updateAllWidgets(this);
                    populateSecondaryWidgets(false);
                    return;
                case 2:
                    AppUsageService.updateAppLinks(this);
                    DigitalClockService.updateAllWidgets(this);
                    populateSecondaryWidgets(false);
                    return;
                default: //do nothing
            }
        }
        if (workerHandler != null) {
            workerHandler.post(mUpdateRunnable); // per change update
        }
        // Only keys that change the look rebuild the preview layout; every other key just
        // reapplies the stored values to it.
        populateSecondaryWidgets(key.equals("timeFont") || key.equals("showTextShadow") || key.equals("widgetDisplayMethod")
                || key.equals("m3colors") || key.equals("weatherIcons") || key.equals("useTimeFontEvr"));
        switch (key) {
            case "smallMinutesAlign": {
                updateMinutesAlignSummary(preferenceScreens.get(PAGE_STYLES).findPreference("smallMinutesAlign"));
                break;
            }
            case "appLinksOpacity": {
                updateAppLinksOpacitySummary(preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksOpacity"), false);
                break;
            }
            case "appTheme": {
                // A theme change restarts the screen, because the theme is applied in onCreate
                // before any view is inflated.
                ClockApplication.applyTheme(this);
                // restart Settings app
                finish();
                startActivity(createLauncherIntent(this));
                break;
            }
            case "batteryPersistentNotification":
                WeatherSettings.submitBackgroundTask(this, null);
                break;
            case "showWeather":
                // Turning weather on or off updates the warning, starts or stops updates, shows
                // the small widget warning, checks location availability when allowed, and
                // refreshes notification and severe alert settings.
                updateLocationWarning();
                applyWeatherConsent(false);
                WeatherSettings.showSmallWidgetWarning(this);
                if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)
                        && hasCoarseLocationPermission(this) && !WeatherSettings.isLocationTypeCoordinates(this)) {
                    WeatherLocationTypePreference.isLocationAvailable(this);
                }
                WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), true);
                WeatherSevereAlertNotificationSettings.apply(this, sharedPreferences);
                AnalyticsReporter.logWeatherSettings(this);
                break;
            case "weatherUnit":
            case "weatherAirPressureUnit":
            case "weatherWindSpeedUnit":
                WeatherUpdater.refreshWeather(this);
                break;
            case "weatherUpdateInterval":
                // Below Android 12 WeatherUpdater schedules the periodic updates; from Android 12
                // on, WeatherUpdateWorker does.
                if (Build.VERSION.SDK_INT < 31) {
                    WeatherUpdater.scheduleUpdates(this, false);
                } else {
                    WeatherUpdateWorker.scheduleWeatherUpdates(this, true);
                }
                break;
            case "showAlarm":
                try {
                    // The ternary binds after &&: on Android 13+ with alarms shown, the small
                    // widget warning appears only if no permission dialog was needed; in every
                    // other case it always appears.
                    if (Build.VERSION.SDK_INT >= 33 && sharedPreferences.getBoolean(key, true)
                            ? !AlarmHelper.showPermissionDialogIfNeeded(this) : true) {
                        WeatherSettings.showSmallWidgetWarning(this);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case "showDate":
                WeatherSettings.showSmallWidgetWarning(this);
                break;
            case "weatherSource": {
                // With a fixed city, a source different from the one the city was found with needs
                // the city resolved again: if updateUserLocationIfMissing fails a search dialog
                // opens, otherwise the new source is stored and weather refreshes. Automatic
                // location only refreshes.
                if (WeatherSettings.isLocationTypeCoordinates(this)) {
                    String userSelectionSource = WeatherSettings.getUserSelectionSource(this);
                    String weatherSource = WeatherSettings.getWeatherSource(this);
                    // check if selected source requires town selection pop-up
                    if (!weatherSource.equals(userSelectionSource)) {
                        if (!WeatherSettings.updateUserLocationIfMissing(this)) {
                            // show dialog
                            (new LocationSearchDialog(this, WeatherSettings.getUserSelectionCity(this), false)).show();
                        } else {
                            getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit()
                                    .putString("weatherUserSelectionSource", weatherSource).apply();
                            WeatherUpdater.refreshWeather(this);
                        }
                    } else {
                        selectWeatherSource(weatherSource);
                    }
                } else {
                    WeatherUpdater.refreshWeather(this);
                }
                AnalyticsReporter.logWeatherSettings(this);
                break;
            }
            case "showBattery": {
                // Registering with a null receiver returns the sticky battery intent; the three
                // reads only test that it is usable. A failure, for example a null intent, shows a
                // dialog warning about battery display.
                boolean state = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showBattery", false);
                ((ClockApplication) getApplication()).setBatteryMonitoring(state);
                if (state) {
                    try {
                        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent intent = getApplicationContext().registerReceiver(null, filter);
                        intent.getIntExtra("level", -1);
                        intent.getIntExtra("scale", -1);
                        intent.getIntExtra("status", 1);
                    } catch (Exception e) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle(null);
                        alertDialogBuilder.setMessage(R.string.pref_showBatteryWarning);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                        alertDialogBuilder.create().show();
                    }
                }
                WeatherSettings.showBatteryServiceWarning(this, true);
                WeatherSettings.submitBackgroundTask(this, null);
                break;
            }
            case "showAQI": {
                try {
                    boolean isChecked = sharedPreferences.getBoolean(key, false);
                    if (isChecked) {
                        AirQualityData aqi = WeatherSettings.getAirQualityData(this, 0);
                        WeatherInfo weatherData = WeatherSettings.getWeatherData(this, 0);
                        if (weatherData != null && aqi != null) {
                            // Example: data five hours old gives a delta of 18,000,000 ms, above
                            // 14,400,000, so a forced update runs even when the two points are 0 m
                            // apart.
                            long delta = System.currentTimeMillis() - aqi.timestamp;
                            float[] results = new float[1];
                            Location.distanceBetween(weatherData.latitude, weatherData.longitude, aqi.latitude, aqi.longitude, results);
                            // refresh if the data is older than 4 hours or more than 3 km away
                            if (delta > 14400000L || results[0] > 3000.0F) {
                                applyWeatherConsent(true);
                            }
                        } else {
                            // Missing weather or air quality data also forces an update.
                            applyWeatherConsent(true);
                        }
                    }
                    AnalyticsReporter.logWeatherSettings(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "weatherInvertLowHighTemp": {
                WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), false);
                break;
            }
            case "widgetDisplayMethod": {
                updateDisplayMethodSummary(preferenceScreens.get(PAGE_MAIN).findPreference("widgetDisplayMethod"));
                updateSystemFontsEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));
                updateTimeFontEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("amCapital"));
                WeatherSettings.submitBackgroundTask(this, null);
                updateSecurityPatchWarning();
                updateColorPreferences();
                break;
            }
            case "wideWidgetVertAlign":
                updateWideWidgetAlignSummary(preferenceScreens.get(PAGE_MAIN).findPreference("wideWidgetVertAlign"));
                break;
            case "systemFontsAmpmPos": {
                updateAmPmSummaryOf(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));
                SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                // Position "0" with the warning still enabled shows an explanation, worded for
                // Android 8+ when AM/PM is unsupported; its negative button's StopClickListener
                // receives this activity.
                if (prefs.getBoolean("warnSystemFontAmpm", true) && "0".equals(prefs.getString("systemFontsAmpmPos", "1"))) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !FontUtils.isAmpmSupported(this)) {
                        builder.setMessage(getString(R.string.pref_systemFontAmpmDescriptionApi26));
                    } else {
                        builder.setMessage(getString(R.string.pref_systemFontDescription) + "\n\n" + getString(R.string.pref_systemFontAmpmDescription));
                    }
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setNegativeButton(R.string.pref_smallWidgetWarningStop, new StopClickListener(this));
                    builder.create().show();
                }
                updateTimeFontEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("amCapital"));
                break;
            }
            case "m3colors":
            case "useSingleColor":
            case "timeFont":
                // Colour mode, single colour and time font changes all affect which colour and
                // opacity values apply, so all three summaries are refreshed; a font change also
                // re-checks the exact alarm warning.
                updateColorPreferences();
                updateTextOpacitySummary(preferenceScreens.get(PAGE_STYLES).findPreference("textOpacity"), true);
                updateAppLinksOpacitySummary(preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksOpacity"), true);
                if (key.equals("timeFont")) {
                    updateExactAlarmWarning();
                }
                break;
            case "textOpacity":
            case "textOpacity2":
                updateTextOpacitySummary(preferenceScreens.get(PAGE_STYLES).findPreference("textOpacity"), false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are never read; each case checks the permission itself,
        // which lets saveConsent call this with null arrays for code 4002.
        switch (requestCode) {
            case 4001:
                // Granting turns the weather switch on, which fires the showWeather change
                // handling; denial shows the location rationale.
                if (hasCoarseLocationPermission(this)) {
                    ((SwitchPreference) preferenceScreens.get(PAGE_WEATHER).findPreference("showWeather")).setChecked(true);
                } else {
                    PermissionDialogs.showLocationRationale(this, true, false);
                }
                initAppComponents(this);
                updateLocationWarning();
                break;
            case 4002:
            case 4003:
            case 4007:
            case 4008:
                // Codes 4002, 4003, 4007 and 4008 share this path; on grant, location availability
                // is checked when weather is on and automatic, and weather refreshes.
                if (hasCoarseLocationPermission(this)) {
                    if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)
                            && !WeatherSettings.isLocationTypeCoordinates(this)) {
                        WeatherLocationTypePreference.isLocationAvailable(this);
                    }
                    // 4003 comes from choosing automatic location: on grant the location type is
                    // set to "1"; on denial the choices are shown again below.
                    if (4003 == requestCode) {
                        WeatherLocationTypePreference weatherLocationType = (WeatherLocationTypePreference) preferenceScreens.get(PAGE_WEATHER).findPreference("weatherLocationType");
                        weatherLocationType.setValue("1");
                        updateWeatherLocationSummary(weatherLocationType);
                    }
                    WeatherUpdater.refreshWeather(this);
                } else {
                    if (4003 == requestCode) {
                        WeatherLocationTypePreference weatherLocationType = (WeatherLocationTypePreference) preferenceScreens.get(PAGE_WEATHER).findPreference("weatherLocationType");
                        weatherLocationType.showChoices();
                    }
                    // Denial for 4007 skips the rationale dialog; the other three codes show it.
                    if (4007 != requestCode) {
                        PermissionDialogs.showLocationRationale(this, false, false);
                    }
                }
                initAppComponents(this);
                updateLocationWarning();
                // 4008 also logs whether background location ended up granted.
                if (4008 == requestCode) {
                    try {
                        String event = hasBackgroundLocationPermission(this)
                                ? "bg_location_permission__granted" : "bg_location_permission__not_granted";
                        FirebaseAnalytics.getInstance(this).logEvent(event, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4004:
            case 4005:
                // 4005 is the restore and needs read permission; 4004 is the backup and needs
                // write permission. Denial shows the storage rationale.
                boolean restore = requestCode == 4005;
                if (restore ? (PermissionCompat.checkPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        : (PermissionCompat.checkPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    if (restore) {
                        BackupRestoreUtils.showRestoreOptions(this);
                    } else {
                        new BackupRestoreUtils.BackupTask(getApplicationContext(), this).execute();
                    }
                } else {
                    PermissionDialogs.showStorageRationale(this, restore, true);
                }
                break;
            case 4006: // font search dialog
                if (PermissionCompat.checkPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        (new FontSearchDialog2(this)).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    PermissionDialogs.showStorageRationale(this, true, false);
                }
                break;
            case 4009:
                // new consent
                consentPending = true;
                if (alertDialog2 != null && consentView != null) {
                    String str1;
                    String str2;
                    try {
                        // The button names are upper-cased before being inserted into the message;
                        // if that fails the plain strings are used.
                        str1 = getString(R.string.consent_privacy_settings).toUpperCase(Locale.ROOT);
                        str2 = getString(R.string.consent_accept_all).toUpperCase(Locale.ROOT);
                    } catch (Exception e) {
                        str1 = getString(R.string.consent_privacy_settings);
                        str2 = getString(R.string.consent_accept_all);
                    }
                    try {
                        final TextView title = consentView.findViewById(android.R.id.title);
                        final TextView message = consentView.findViewById(android.R.id.message);
                        message.setText(Html.fromHtml(getString(R.string.consent_msg1, getString(R.string.app_name2), str1, str2)));
                        // The title differs depending on whether consent was given before.
                        title.setText(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGiven", false)
                                ? R.string.consent_title2 : R.string.consent_title1);
                        final Button button = alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setText(getString(R.string.consent_accept_all));
                        // The positive button gets a ConsentClickListener and both buttons become
                        // visible.
                        button.setOnClickListener(new ConsentClickListener(this));
                        button.setVisibility(View.VISIBLE);
                        alertDialog2.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                        message.setMovementMethod(LinkMovementMethod.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Each tab lets its hidden PreferenceManager send its stop notification.
        if (this.tabManager != null) {
            try {
                for (TabViewManager manager : this.tabManager.tabManagers) {
                    manager.onStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    


    public final void updateWeatherLocationSummary(Preference pref) {
        // A fixed city shows the chosen city name; automatic location shows the automatic label.
        if (WeatherSettings.isLocationTypeCoordinates(this))
        {
            String city = WeatherSettings.getUserSelectionCity(this);
            pref.setSummary(city);
        }
        else
        {
            String subH = this.getString(R.string.pref_weatherLocationType_auto);
            pref.setSummary(subH);
        }
    }

    public final void updateWeatherFormatSummary(Preference pref) {
        ListPreference listPref = (ListPreference)pref;
        String summary = this.getString(R.string.pref_general_current);
        CharSequence[] values = this.getResources().getStringArray(R.array.weatherProviders_noWunderground);
        // The index comes from the preference's entry values, but the label comes from
        // weatherProviders_noWunderground, so both arrays must list providers in the same order;
        // an unknown value gives index -1 and the array access throws.
        int index = listPref.findIndexOfValue(listPref.getValue());
        String sub = values[index].toString();
        pref.setSummary(String.format(summary, sub));
    }

    public final void updateWeatherUnitsSummary()
    {
        ExecutorService service = WeatherSettings.backgroundExecutor;
        SharedPreferences sPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        String temperature = sPref.getString("weatherUnit", this.getString(R.string.weather_default_unit));
        String windSpeed = sPref.getString("weatherWindSpeedUnit", this.getString(R.string.weather_default_wind_speed_unit));
        String airPressure = sPref.getString("weatherAirPressureUnit", this.getString(R.string.weather_default_air_pressure_unit));
        String precipitation = sPref.getString("weatherPrecipitationUnit", this.getString(R.string.weather_default_precipitation_unit));

        switch(temperature)
        {
            case "c":
                temperature = this.getString(R.string.pref_weatherFormatC) + " (°C)";
                break;
            case "f":
                temperature = this.getString(R.string.pref_weatherFormatF) + " (°F)";
                break;
        }

        switch(windSpeed)
        {
            case "kph":
                windSpeed = this.getString(R.string.weather_kph);
                break;
            case "mph":
                windSpeed = this.getString(R.string.weather_mph);
                break;
            case "mps":
                windSpeed = this.getString(R.string.weather_mps);
                break;
        }

        switch(airPressure)
        {
            case "mmHg":
                airPressure = this.getString(R.string.weather_air_pressure_mmHg);
                break;
            case "in":
                airPressure = this.getString(R.string.weather_air_pressure_inchHg);
                break;
            case "hPa":
                airPressure = this.getString(R.string.weather_air_pressure_hPa);
                break;
            case "mBar":
                airPressure = this.getString(R.string.weather_air_pressure_mbar);
                break;
        }

        switch(precipitation)
        {
            case "mm":
                precipitation = this.getString(R.string.weather_precipitation_mm);
                break;
            case "in":
                precipitation = this.getString(R.string.weather_precipitation_inch);
                break;
        }


        String format = this.getString(R.string.pref_general_current, new StringBuilder().append(temperature)
                .append(",  ")
                .append(windSpeed)
                .append(",  ")
                .append(airPressure).append(",  ").append(precipitation));
        Preference pref = this.preferenceScreens.get(PAGE_WEATHER).findPreference("weatherUnits");
        pref.setSummary(format);
    }

    public final void finishProgress()
    {
        // Stops the spinner and re-checks the no-widgets warning.
        this.setProgressBarIndeterminateVisibility(false);
        this.updateWidgetWarning();
    }

    public final void showWallpaperColorsAlert(String message) {
        // Replaces any open alertDialog. The wallpaper colours label and the message are bolded,
        // and the neutral button is handled by WallpaperColorsChangeListener.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        String wallpaperColors = this.getString(R.string.pref_wallpaperColors);
        String alertText = this.getString(R.string.pref_wallpaperColorsAlert, wallpaperColors, message);
        SpannableString span = SecondsSettings.applyBoldSpans(alertText, wallpaperColors, message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(span);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNeutralButton(
                this.getString(R.string.pref_wallpaperColorsChange),
                new WallpaperColorsChangeListener(this));
        this.alertDialog = builder.create();
        this.alertDialog.show();
    }

    public final void requestLocationPermission(boolean force) {
        // Without force the request needs consent first; force skips that and all state checks
        // below.
        if (!this.consentDone && !force) {
            return;
        }

        ExecutorService service = WeatherSettings.backgroundExecutor;
        String loc = "showWeather";
        SharedPreferences prefs = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        boolean showWeather = prefs.getBoolean(loc, false);
        // Unforced prompts are skipped when weather is off, coarse permission is granted, location
        // is a fixed city, or the user was asked before.
        if (!force && (!showWeather || hasCoarseLocationPermission(this) || WeatherSettings.isLocationTypeCoordinates(this) || prefs.getBoolean("locPermissionAlreadyAsked", false))) {
            return;
        }

        UpgradeHelper.upgrade(this);
        // Forced requests use code 4009, unforced ones 4002; both go to
        // onRequestPermissionsResult.
        PermissionRequester.requestPermissions(force ? 4009 : 4002, this, PermissionDialogs.getBackgroundLocationPermissions());
    }


    public final void setTimeFontOtf(boolean fromIntent)
    {
        PreviewView preview = this.findViewById(R.id.previewView);
        preview.setPseudoFont();
        SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("timeFontOTF", fromIntent);
        editor.commit();
        PreferenceScreenManager pManager = this.preferenceScreens.get(PAGE_STYLES);
        ListPreference listPref = (ListPreference)pManager.findPreference("timeFont");
        String current = listPref.getValue();
        listPref.setValue("Custom.ttf");
        this.updateTimeFontSummary(listPref, "Custom.ttf");
        // If Custom.ttf was already selected, setValue stores no change and the listener does not
        // fire, so the worker update and preview rebuild are triggered by hand.
        if("Custom.ttf".equals(current))
        {
            if(this.workerHandler != null)
            {
                this.workerHandler.post(this.mUpdateRunnable);
            }

            this.populateSecondaryWidgets(true);
        }

        // Runs the time font change handling directly, since setValue does not call
        // onPreferenceChange.
        this.onPreferenceChange(listPref, "Custom.ttf");

        try
        {
            WeatherSettings.showSecPatchWarning(this);
        }
        catch (Exception e)
        {

        }
    }


    public final void resetWeatherLocation(boolean enableWeather)
    {
        PreferenceScreenManager pManager = this.preferenceScreens.get(PAGE_WEATHER);
        WeatherLocationTypePreference weatherPref = (WeatherLocationTypePreference)pManager.findPreference("weatherLocationType");
        weatherPref.setValue("0");
        this.updatePreferenceSummary(weatherPref.getKey());

        if (enableWeather) {
            pManager = this.preferenceScreens.get(PAGE_WEATHER);
            SwitchPreference swp = (SwitchPreference)pManager.findPreference("showWeather");
            swp.setChecked(true);
        }

    }

    public final void showMessageDialog(String message)
    {
        // Keeps at most one message dialog in calendarAppDialog by dismissing the previous one
        // first; nothing is shown while finishing.
        if(!this.isFinishing())
        {
            try
            {
                if(this.calendarAppDialog != null)
                {
                    this.calendarAppDialog.dismiss();
                }
            }
            catch (Exception e)
            {

            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setNeutralButton(android.R.string.ok, null);
            this.calendarAppDialog = builder.create();
            this.calendarAppDialog.setOnDismissListener(new DialogDismissListener(this));
            this.calendarAppDialog.show();
        }

    }

    public final void showComplaintDialog(String packageName)
    {
        // Wraps the given text in the general_complain template and shows it as a message dialog.
        String message = String.format(this.getString(R.string.general_complain), packageName);
        this.showMessageDialog(message);
    }

    public final void onResetComplete(int count, boolean success)
    {
        PreferenceScreenManager pManager = this.preferenceScreens.get(PAGE_MAIN);
        pManager.getPreferenceScreen().setEnabled(true);
        this.setProgressBarIndeterminateVisibility(false);
        if(success)
        {
            switch(count)
            {
                // After a reset, the consent values cached by loadConsentPreferences are written
                // back, so onCreate does not ask for consent again; showWeather is turned on, the
                // app links preview is marked seen, and the screen restarts.
                case 2:
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    SharedPreferences commonSpref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                    commonSpref.edit().putInt("rst_scs", R.string.preferences_text_reset_success).apply();

                    SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                    sharedPref.edit().putBoolean("showWeather", true).apply();
                    FontUtils.refreshLayouts(this);
                    if(this.consentGiven)
                    {
                        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGiven", true);
                    }

                    if(this.consentGiven560)
                    {
                        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGiven560", true);
                    }

                    PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGivenAnalytics", this.analyticsConsent);
                    PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGivenPrsnlAds", this.mSecondsSetupDone);
                    PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGivenLocation", this.locationConsent);
                    SharedPreferences internalSpref = this.getSharedPreferences("settings", MODE_PRIVATE);
                    SharedPreferences.Editor e = internalSpref.edit();
                    e.putBoolean("appLinksPreviewShown", true);
                    e.apply();
                    this.finish();
                    Intent intentLaunch = Info.createLauncherIntent(this);
                    this.startActivity(intentLaunch);
            }
        }


    }

    public final void updateLocationWarning() {
        // Shows the warning strip when weather uses automatic location and either coarse
        // permission is missing or background permission is missing while warnings are on and
        // updates are periodic. With weather off or a fixed city it is hidden.
        try {
            SharedPreferences prefs = WeatherSettings.getWeatherPrefs(this);
            boolean fineLocation = false;
            boolean backgroundLocation = false;
            boolean showWeather = prefs.getBoolean("showWeather", false);
            if (!showWeather || WeatherSettings.isLocationTypeCoordinates(this)) {
                View warning = this.findViewById(R.id.locationPermissionWarning);
                // Both flags are still false at this point, so this branch always hides the
                // warning.
                int visibility = fineLocation && backgroundLocation ? View.VISIBLE : View.GONE;
                warning.setVisibility(visibility);
                return;
            }

            // In this method fineLocation means coarse permission is missing.
            fineLocation = !hasCoarseLocationPermission(this);
            if(!fineLocation && !hasBackgroundLocationPermission(this))
            {
                prefs = WeatherSettings.getWeatherPrefs(this);
                // The background warning needs the warning flag on and a nonzero update interval;
                // an interval of 0 disables it.
                backgroundLocation = prefs.getBoolean("locBgPermissionWarn", true) && 0L != WeatherSettings.getUpdateIntervalMillis(this);
            }

            if (fineLocation || backgroundLocation) {
                PreviewView pView = (PreviewView)this.findViewById(R.id.previewView);
                pView.setLocationWarningText(pView, this, backgroundLocation);
            }

            View warning = this.findViewById(R.id.locationPermissionWarning);
            int visibility = fineLocation || backgroundLocation ? View.VISIBLE : View.GONE;
            warning.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void updateExactAlarmWarning() {
        // Without exact alarm permission, the warning shows only when the stored font resolves to
        // the ROBOTO_LIGHT style but is not that style's own font file. With permission granted
        // again, an open warning is hidden and the font is re-applied. If anything throws,
        // requiresPremium keeps its initial value.
        boolean exactAlarmsAllowed = PendingIntentFlags.isExactAlarmAllowed(this);
        boolean requiresPremium = !exactAlarmsAllowed;
        try {
            if (!exactAlarmsAllowed) {
                ExecutorService service = WeatherSettings.backgroundExecutor;
                String timeFont = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("timeFont", "Xperia.ttf");
                ClockLayouts.FontStyle selectedFont = ClockLayouts.getFontStyle(timeFont, this, Boolean.FALSE);
                requiresPremium = ClockLayouts.FontStyle.ROBOTO_LIGHT == selectedFont && !"RobotoLight.ttf".equals(timeFont);
                if (requiresPremium) {
                    TextView paramMessage = this.findViewById(R.id.scheduleExactAlarmPermissionWarningMsg);
                    String perm = PermissionDialogs.getAlarmPermissionName(this);
                    String msg = this.getString(R.string.pref_scheduleExactAlarmsPermission_rationale2, perm, timeFont);
                    SpannableString span = SecondsSettings.applyBoldSpans(msg, perm, timeFont);
                    paramMessage.setText(span);
                }
            } else if (this.findViewById(R.id.scheduleExactAlarmPermissionWarning).getVisibility() == View.VISIBLE) {
                // Permission was granted meanwhile: hide the warning and re-apply the chosen font
                this.findViewById(R.id.scheduleExactAlarmPermissionWarning).setVisibility(View.GONE);
                ExecutorService service = WeatherSettings.backgroundExecutor;
                String timeFont = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("timeFont", "Xperia.ttf");
                this.onSharedPreferenceChanged(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0), "timeFont");
                Preference timeFontPref = this.preferenceScreens.get(PAGE_STYLES).findPreference("timeFont");
                this.onPreferenceChange(timeFontPref, timeFont);
            }
        } catch (Exception e) {
            ;
        }

        // The final visibility is set after the try, so it applies even when the block above
        // failed.
        this.findViewById(R.id.scheduleExactAlarmPermissionWarning).setVisibility(requiresPremium ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void scrollToBatteryNotification()
    {
        try
        {
            this.viewPager.setCurrentItem(PAGE_MAIN, true);
            Info.PreferenceScreenManager pManager = this.preferenceScreens.get(PAGE_MAIN);
            Preference pref = pManager.findPreference("batteryPersistentNotification");
            int pos = pref.getOrder() - 1;
            pManager = this.preferenceScreens.get(PAGE_MAIN);
            ListView listView = (ListView)pManager.mList;
            listView.smoothScrollToPositionFromTop(pos, 0);
        }
        catch (Exception e)
        {

        }

    }

    // Page selected: keeps the tab list in sync and remembers the page
    @Override
    public final void onPageSelected(int position) {
        if (this.backgroundHandler != null) {
            // Keeps the side list's checked row in step with the pager.
            this.backgroundHandler.listView.setItemChecked(position, true);
        }

        if (this.viewPager != null) {
            int currentPage = this.viewPager.getCurrentItem();
            ExecutorService service = WeatherSettings.backgroundExecutor;
            // Saves the page on every selection, in addition to onPause.
            this.getSharedPreferences("settings", 0).edit().putInt("settingsPage", currentPage).apply();
        }
    }

    /**
     * Receives the premium check result. Both branches set backupInProgress and start the tick
     * receiver. Non-premium calls disableAds only after consent, disables the preview's premium
     * button and the premium preference, and creates the billing manager once; premium applies the
     * unlocked state, finishes progress, requests the privacy dialog and handles any pending
     * purchase.
     */
    public final void setPremiumState(boolean premium) {
        adsRestricted = premium;
        backupInProgress = true;
        this.setTickReceiverEnabled(true);
        if (!premium) {
            if (this.consentDone) {
                this.consentManager.disableAds(this);
            }

            PreviewView pView = this.findViewById(R.id.previewView);
            pView.setPremiumButtonEnabled(false);

            try {
                PreferenceScreenManager pManager = (PreferenceScreenManager)this.preferenceScreens.get(6);
                PreferenceScreen pScreen = pManager.getPreferenceScreen();
                Preference premiumPref = pScreen.findPreference("premium");
                premiumPref.setEnabled(false);
            } catch (Exception e) {
                ;
            }

            if (this.billingHelper == null) {
                this.billingHelper = new BillingManager(this, this);
            }
        } else {
            this.applyPremiumState(premium);
            this.finishProgress();
            this.updatePrivacyDialog(true);
            this.alarmAppPickerOpen = true;
            this.handlePendingPurchase();
        }
    }

    public final void updateWideWidgetAlignSummary(Preference inPref) {
        // Linear search for the stored value. Example: values 0, 1, 2 with "2" stored give index
        // 2. If nothing matches, index equals the length and the array access throws, which is
        // caught and logged.
        try {
            SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
            String val = sharedPref.getString("wideWidgetVertAlign", "2");
            CharSequence[] values = ((ListPreference)inPref).getEntryValues();
            CharSequence[] entries = ((ListPreference)inPref).getEntries();
            int index = 0;

            for(int len$ = values.length; index < len$ && !values[index].equals(val); ++index) {
            }

            CharSequence label = entries[index];
            String summary = this.getString(R.string.pref_general_current);
            String summaryFull = String.format(summary, label);
            inPref.setSummary(summaryFull);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void openFolderPicker()
    {
        try
        {
            Intent folder = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            folder.putExtra("android.provider.extra.SHOW_ADVANCED", true);
            folder.putExtra("android.provider.extra.FANCY", true);
            if(TextUtils.isEmpty(WeatherSettings.getBackupLocationUri(this)))
            {
                Uri initialUri = DocumentsContract.buildRootUri("com.android.externalstorage.documents", "primary");
                folder.putExtra("android.provider.extra.INITIAL_URI", initialUri);
            }
            else
            {
                DocumentNode doc = DocumentNode.fromUri(this, Uri.parse(WeatherSettings.getBackupLocationUri(this)));
                folder.putExtra("android.provider.extra.INITIAL_URI", doc.uri);
            }

            if(folder.resolveActivity(this.getPackageManager()) != null)
            {
                this.startActivityForResult(folder, 5001);
            }
        }
        catch (Exception e)
        {

        }
    }

    public final void updateDisplayMethodSummary(Preference pref) {
        // The stored value is used directly as an index into the entries, so values must be 0 to
        // n-1 in entry order. Example: "2" shows the third entry. Anything else throws and is
        // logged.
        if (pref != null) {
            try {
                SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                String val = sharedPref.getString("widgetDisplayMethod", "0");
                int valInt = Integer.parseInt(val);
                CharSequence[] entries = ((ListPreference)pref).getEntries();
                CharSequence label = entries[valInt];
                String summary = this.getString(R.string.pref_general_current);
                String summaryFull = String.format(summary, label);
                pref.setSummary(summaryFull);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void openFontFilePicker()
    {
        try
        {
            Intent folder = new Intent("android.intent.action.OPEN_DOCUMENT");
            folder.addCategory("android.intent.category.OPENABLE");
            folder.setType("font/ttf");
            folder.putExtra("android.provider.extra.SHOW_ADVANCED", true);
            folder.putExtra("android.provider.extra.FANCY", true);
            ExecutorService service = WeatherSettings.backgroundExecutor;
            if(!TextUtils.isEmpty(this.getSharedPreferences("settings", 0).getString("customFontDirLocationUri", "")))
            {
                try
                {
                    folder.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(this.getSharedPreferences("settings", 0).getString("customFontDirLocationUri", "")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Uri initialUri = DocumentsContract.buildRootUri("com.android.externalstorage.documents", "primary");
                folder.putExtra("android.provider.extra.INITIAL_URI", initialUri);
            }

            if(folder.resolveActivity(this.getPackageManager()) != null)
            {
                this.startActivityForResult(folder, 5003);
            }

        }
        catch (Exception e)
        {

        }
    }


    public final void showAppLinksPreview()
    {
        ExecutorService service = WeatherSettings.backgroundExecutor;
        SharedPreferences sPref = this.getSharedPreferences("settings", 0);
        boolean showPreview = sPref.getBoolean("appLinksPreviewShown", true);
        if (!showPreview && this.appLinksDialog == null && this.canShowAppLinksPreview) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.applinks_preview, null);
            TextView descr = layout.findViewById(R.id.app_links_preview_description);
            descr.setText(Html.fromHtml(this.getString(R.string.app_links_preview_description)));
            builder.setView(layout);
            builder.setIcon(R.drawable.preference_new_left);
            String title = this.getString(R.string.app_links_preview_title);
            String section = this.getString(R.string.pref_section_applinks);
            title = String.format(Locale.US, title, section);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Info.this.appLinksDialog = null;
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    PrefsHelper.putBoolean(Info.this, "settings", 0, "appLinksPreviewShown", true);
                }
            });
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Info.this.appLinksDialog = null;
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    PrefsHelper.putBoolean(Info.this, "settings", 0, "appLinksPreviewShown", true);

                    try {
                        Info.this.viewPager.setCurrentItem(PAGE_APP_LINKS, true);
                        AppLinksTypePreference appLinksTypePref = (AppLinksTypePreference)Info.this.preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType");
                        appLinksTypePref.showSettingsDialog();
                    } catch (Exception e) {
                        ;
                    }

                }
            });
            this.appLinksDialog = builder.create();
            this.appLinksDialog.show();
        }
    }

    public final void populateSecondaryWidgets(boolean rebuildViews) {
        // Two jobs: repaints the preview from its own message queue and rebuilds page 5.
        // Non-premium shows a single note there; premium lists every stored widget id from slots 0
        // to 4 with its time, optional AM/PM, city and, with weather on, temperature and icon.
        final boolean rebuild = rebuildViews;
        final PreviewView previewView = (PreviewView)this.findViewById(R.id.previewView);
        if(previewView != null) {
            previewView.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        PreviewView.PreviewState state = previewView.state;
                        // With rebuild the preview layout is recreated first; preferences are
                        // reapplied in both cases, and failures are ignored.
                        if(rebuild) {
                            state.rebuildLayout(Info.this);
                        }
                        state.applyPreferences(Info.this);
                    } catch (Exception e) {
                        // no-op
                    }
                }
            });
        }
        if(!adsRestricted) {
            PreferenceScreenManager screenManager;
            (screenManager = this.preferenceScreens.get(5)).getPreferenceScreen().removeAll();
            Preference note;
            (note = new SecondaryWidgetNotePreference(this)).setSummary(this.getString(R.string.pref_secondary_widget_info_summary, new Object[]{this.getString(R.string.pref_config_widget_use_custom_2)}));
            screenManager = this.preferenceScreens.get(5);
            screenManager.getPreferenceScreen().addPreference(note);
        } else {
            DateFormatHelper timeInfo = new DateFormatHelper();
            ExecutorService executor = WeatherSettings.backgroundExecutor;
            boolean showWeather = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false);
            ArrayList widgetIds = new ArrayList();
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 0));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 1));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 2));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 3));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 4));
            PreferenceScreenManager screenManager;
            (screenManager = this.preferenceScreens.get(5)).getPreferenceScreen().removeAll();
            Iterator iterator = widgetIds.iterator();

            while(iterator.hasNext()) {
                int widgetId = ((Integer)iterator.next()).intValue();
                SecondaryWidgetPreference widgetPreference;
                (widgetPreference = new SecondaryWidgetPreference(this)).widgetId = 0;
                widgetPreference.setLayoutResource(R.layout.preference_secondary_widget_preference);
                widgetPreference.setOnPreferenceClickListener(widgetPreference);
                timeInfo.init(this, LocationStore2.getTimeZoneId(this, widgetId));
                String summary = timeInfo.getTimeString();
                DateFormatHelper.AmPmMode amPm;
                // AM or PM is appended after a space when the helper reports a 12-hour mode for
                // that widget's time zone.
                if((amPm = timeInfo.ampmMode) != DateFormatHelper.AmPmMode.NONE) {
                    summary = new StringBuilder(summary).append(" ").append(amPm.equals(DateFormatHelper.AmPmMode.AM)?"AM":"PM").toString();
                }

                String title = LocationStore2.getCityName(this, widgetId);
                Drawable icon = null;
                WeatherInfo weather;
                if((weather = WeatherSettings.getWeatherData(this, widgetId)) != null) {
                    int conditionId = weather.conditionId;
                    if(showWeather) {
                        // The overload with a theme argument needs API 22; older versions use the
                        // two-argument form.
                        if(Build.VERSION.SDK_INT >= 22) {
                            icon = this.getResources().getDrawableForDensity(WeatherIconMapper.getIconRes(this, conditionId), WeatherInfo.getIconSize(this), null);
                        } else {
                            icon = this.getResources().getDrawableForDensity(WeatherIconMapper.getIconRes(this, conditionId), WeatherInfo.getIconSize(this));
                        }

                        // The formatted temperature is placed in front of the city name, separated
                        // by two spaces.
                        title = weather.getFormattedTemperature() + "  " + title;
                    }
                }

                widgetPreference.setIcon(icon);
                widgetPreference.setTitle(title);
                widgetPreference.setSummary(summary);
                widgetPreference.widgetId = widgetId;
                screenManager.getPreferenceScreen().addPreference(widgetPreference);
            }

            // With no stored widgets the page shows the same note as the non-premium case.
            if(widgetIds.size() == 0) {
                Preference note;
                (note = new SecondaryWidgetNotePreference(this)).setSummary(this.getString(R.string.pref_secondary_widget_info_summary, new Object[]{this.getString(R.string.pref_config_widget_use_custom_2)}));
                screenManager = this.preferenceScreens.get(5);
                screenManager.getPreferenceScreen().addPreference(note);
            }
        }

    }

    public final void showUpgradeDialog() {
        // Skipped while finishing or while locationDialogShown is set. The message has "19"
        // replaced with "25" and gains one bullet line for weather notifications; OK starts
        // launchBillingFlow.
        if(!this.isFinishing() && !this.locationDialogShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = this.getString(R.string.iab_upgradeMsg2);

            try {
                message = message.replace("19", "25");
            } catch (Exception e) {
                // no-op
            }

            builder.setMessage(new StringBuilder(message).append("\n- ").append(this.getString(R.string.pref_weather_notifications)).toString());
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Info.this.launchBillingFlow();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener)null);
            builder.create().show();
        }

    }

    public final void showPrivacySettings() {
        // Builds the privacy dialog from a layout, hides the ads section for premium users, fills
        // the four boxes from stored consent with true as the default for each, and keeps the
        // dialog in consentDialog2.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.privacy_settings, null);
        ((TextView)view.findViewById(R.id.privacy_settings_disclaimer)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_disclaimer)));
        ((TextView)view.findViewById(R.id.privacy_settings_analytics_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_analytics_details)));
        ((TextView)view.findViewById(R.id.privacy_settings_ads_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_ads_details)));
        ((TextView)view.findViewById(R.id.privacy_settings_location_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_location_details)));
        ((TextView)view.findViewById(R.id.privacy_settings_device_info_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_device_info_details)));
        view.findViewById(R.id.privacy_settings_ads_title).setVisibility(adsRestricted ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.privacy_settings_ads_details).setVisibility(adsRestricted ? View.GONE : View.VISIBLE);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_analytics)).setOnCheckedChangeListener(this);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_ads)).setOnCheckedChangeListener(this);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_location)).setOnCheckedChangeListener(this);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_device_info)).setOnCheckedChangeListener(this);
        CompoundButton analyticsTick = (CompoundButton)view.findViewById(R.id.privacy_settings_tick_analytics);
        ExecutorService executor = WeatherSettings.backgroundExecutor;
        analyticsTick.setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenAnalytics", true));
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_ads)).setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenPrsnlAds", true));
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_location)).setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenLocation", true));
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_device_info)).setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenDevInfoNew", true));
        builder.setView(view);
        builder.setTitle(R.string.consent_privacy_settings);
        // Reads the boxes from the live dialog window and saves them with dataCollection true,
        // then drops the dialog references so the scroll tasks stop finding their views.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if(Info.this.consentDialog2 != null) {
                    Info.this.saveConsent(((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_analytics)).isChecked(), ((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_ads)).isChecked(), ((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_location)).isChecked(), ((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_device_info)).isChecked(), true);
                }

                Info.this.consentDialog2 = null;
                Info.this.actionButton = null;
                Info.this.consentScrollView = null;
            }
        });
        // This listener is replaced after show(): setting a listener on the button itself keeps
        // the dialog open on each tap, which a dialog button listener would not.
        builder.setNeutralButton(R.string.privacy_settings_scroll_down, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // scrolling is handled by the button's own listeners set below
            }
        });
        builder.setCancelable(false);
        Info.this.consentDialog2 = builder.create();
        Info.this.consentDialog2.show();

        try {
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_disclaimer)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_analytics_details)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_ads_details)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_location_details)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_device_info_details)).setMovementMethod(LinkMovementMethod.getInstance());
            // The OK button is hidden at first. The neutral button is the scroll button.
            Info.this.consentDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
            Info.this.consentScrollView = (ScrollView)Info.this.consentDialog2.findViewById(R.id.scrollView);
            Info.this.actionButton = Info.this.consentDialog2.getButton(AlertDialog.BUTTON_NEUTRAL);
            Info.this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // A tap scrolls one step only when no automatic scroll just ran; autoScrolling
                    // is then reset so the next tap behaves normally.
                    if(!Info.this.autoScrolling) {
                        try {
                            // Each click scrolls down by scrollStep pixels.
                            Info.this.consentScrollView.smoothScrollBy(0, Info.this.scrollStep);
                        } catch (Exception e) {
                            // no-op
                        }

                        Info.this.autoScrolling = true;
                    }

                    Info.this.autoScrolling = false;
                }
            });
            Info.this.actionButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View touched, MotionEvent event) {

                    // ACTION_DOWN starts the delayed repeat only if no handler exists and returns
                    // false so the click still fires; ACTION_UP cancels it. Other actions are left
                    // to the default handling.
                    final Runnable task = Info.this.scrollDownTask;
                    switch(event.getAction()) {
                        // ACTION_DOWN posts scrollDownTask once, after scrollStartDelay ms, and
                        // returns false so the click still fires. A further DOWN while a handler
                        // exists is consumed.
                        case MotionEvent.ACTION_DOWN:
                            Info.this.autoScrolling = false;
                            if(Info.this.scrollHandler == null) {
                                Info.this.scrollHandler = new Handler();
                                Info.this.scrollHandler.postDelayed(task, Info.this.scrollStartDelay);
                                return false;
                            }

                            return true;
                        // ACTION_UP cancels the posted task and drops the handler.
                        case MotionEvent.ACTION_UP:
                            if(Info.this.scrollHandler != null) {
                                Info.this.scrollHandler.removeCallbacks(task);
                                Info.this.scrollHandler = null;
                                return false;
                            }

                            return true;
                        default:
                            return false;
                    }
                }
            });
            // Reaching the exact end disables the scroll button, stops the repeating task and
            // clears autoScrolling.
            Info.this.consentScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public final void onScrollChanged() {
                    try {
                        Info.this.scrollAllowed = Info.isScrolledToBottom(Info.this);
                        Info.this.actionButton.setEnabled(Info.this.scrollAllowed);
                        if(!Info.this.scrollAllowed) {
                            if(Info.this.scrollHandler != null) {
                                Info.this.scrollHandler.removeCallbacks(Info.this.scrollDownTask);
                                Info.this.scrollHandler = null;
                            }

                            Info.this.autoScrolling = false;
                        }
                    } catch (Exception e) {
                        // no-op
                    }

                }
            });
            (Info.this.delayHandler = new Handler()).postDelayed(Info.this.scrollButtonUpdate, Info.this.scrollDelay);
        } catch (Exception e) {
            // no-op
        }

        // Hides the OK button until a privacy dialog has been requested through
        // updatePrivacyDialog.
        Info.this.updatePrivacyDialog(false);
    }

    public final void handlePendingPurchase() {
        // Handles a queued purchase request once. A premium user gets a toast and
        // FlagUpdateTask(true); otherwise billing starts unless locationDialogShown is set.
        // checkPending is cleared even when finishing.
        if(alarmAppPickerOpen && checkPending) {
            if(!this.isFinishing()) {
                if(adsRestricted) {
                    Toast.makeText(this, R.string.iab_alreadyBought, Toast.LENGTH_LONG).show();
                    (new Info.FlagUpdateTask(this)).execute(new Boolean[]{Boolean.valueOf(true)});
                } else if(!Info.this.locationDialogShown) {
                    this.launchBillingFlow();
                }
            }

            checkPending = false;
        }

    }

    public final void checkCustomFontMessage() {
        // The first call only explains and marks the message as shown, and FontDismissListener
        // handles what follows its dismissal; later calls open the font picker directly.
        ExecutorService executor = WeatherSettings.backgroundExecutor;
        if(this.getSharedPreferences("settings", 0).getBoolean("selectCustomFontMsgShown", false)) {
            this.openFontFilePicker();
        } else {
            this.getSharedPreferences("settings", 0).edit().putBoolean("selectCustomFontMsgShown", true).apply();
            AlertDialog.Builder builder;
            (builder = new AlertDialog.Builder(this)).setMessage(R.string.pref_customFontSelectFontFileMsg);
            builder.setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener)null);
            builder.setCancelable(false);
            builder.setOnDismissListener(new FontDismissListener(this));
            builder.create().show();
        }

    }

    public final void launchBillingFlow() {
        // Needs billingState 1 and a manager; otherwise the generic error is shown, prefixed by
        // the text for lastErrorCode when that is nonzero.
        if(1 == this.billingState) {
            BillingManager manager = this.billingHelper;
            if(manager != null) {
                boolean hasDetails = manager.productDetails != null;
                boolean clientReady = manager.billingClient.isReady();
                // An unready client is reconnected, but this attempt still ends with -500 and the
                // client message; the user must try again.
                if(!clientReady) {
                    manager.startConnection();
                }

                int responseCode;
                if(hasDetails && clientReady) {
                    BillingFlowParams.ProductDetailsParams detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(manager.productDetails).build();
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(java.util.Collections.singletonList(detailsParams)).build();
                    responseCode = manager.billingClient.launchBillingFlow(this, flowParams).getResponseCode();
                } else {
                    responseCode = -500;
                }

                // Example: a ready client without product details gives -500 and the details
                // message; a launched flow with a nonzero response shows that response's text; 0
                // shows nothing.
                if(responseCode != 0) {
                    if(responseCode == -500) {
                        if(!clientReady) {
                            this.showComplaintDialog(this.getString(R.string.iab_playErrorClientNotAvailable));
                            return;
                        }

                        if(!hasDetails) {
                            this.showComplaintDialog(this.getString(R.string.iab_playErrorPremiumDetailsNotAvailable));
                            return;
                        }
                    } else {
                        this.showComplaintDialog(BillingManager.responseCodeToString(responseCode));
                    }
                }

                return;
            }
        }

        String error = this.getString(R.string.iab_playError);
        this.showComplaintDialog(this.lastErrorCode != 0 ? BillingManager.responseCodeToString(this.lastErrorCode) + "\n\n" + error : error);
    }

    public final void updateWidgetWarning() {
        // Queries all five widget providers. With none placed and skipWarning unset, the preview
        // shows its warning and the help dialog is built once; any placed widget dismisses and
        // clears it.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        int[] clockIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProvider.class));
        int[] bigIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProviderBig.class));
        int[] wideIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProviderWide.class));
        int[] tallIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProviderTall.class));
        int[] forecastIds = widgetManager.getAppWidgetIds(new ComponentName(this, ForecastWidgetProvider.class));
        boolean hasClock = clockIds != null && clockIds.length > 0;
        boolean hasBig = bigIds != null && bigIds.length > 0;
        boolean hasWide = wideIds != null && wideIds.length > 0;
        boolean hasTall = tallIds != null && tallIds.length > 0;
        boolean hasForecast = forecastIds != null && forecastIds.length > 0;
        if(!hasClock && !hasBig && !hasWide && !hasTall && !hasForecast && !this.skipWarning) {
            if(this.consentDialog == null) {
                AlertDialog.Builder builder;
                (builder = new AlertDialog.Builder(this)).setMessage(String.format(this.getString(R.string.warning_NoWidgetsMsg), new Object[]{this.getString(R.string.pref_menu_help)}));
                builder.setTitle(R.string.warning_NoWidgetTitle);
                builder.setPositiveButton(R.string.pref_menu_help, new HelpClickListener(this));
                builder.setNegativeButton(android.R.string.ok, (DialogInterface.OnClickListener)null);
                builder.setCancelable(true);
                this.consentDialog = builder.create();
            }

            ((PreviewView)this.findViewById(R.id.previewView)).setWarning(true);
        } else {
            if(this.consentDialog != null) {
                this.consentDialog.dismiss();
            }

            this.consentDialog = null;
            ((PreviewView)this.findViewById(R.id.previewView)).setWarning(false);
        }

    }

	@TargetApi(14)
	public final void applyPremiumState(boolean unlocked) {
		AdContainer adContainer = consentManager;
		ArrayList screens = preferenceScreens;
		if (unlocked) {
			// premium: tear down the ad banner
			try {
				if (adContainer.adView != null) {
					adContainer.adView.setVisibility(View.GONE);
					if (adContainer.attached) {
						((ViewGroup) adContainer.adView.getParent()).removeView(adContainer.adView);
						adContainer.attached = false;
					}
					adContainer.adView.removeAllViews();
					adContainer.adView.destroy();
					adContainer.adView = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			removePreferenceKeepOrder(((PreferenceScreenManager) screens.get(6)).getPreferenceScreen(), "premium");
			// The order taken from the removed placeholder puts showBattery where it was;
			// Integer.MAX_VALUE puts it last.
			int order = removePreferenceKeepOrder(((PreferenceScreenManager) screens.get(0)).getPreferenceScreen(), "showBatt");
		    if (((PreferenceScreenManager) screens.get(0)).findPreference("showBattery") == null) {
		        final SwitchPreference showApps = new SwitchPreference(this);
		        showApps.setOrder(order);
		        showApps.setKey("showBattery");
		        showApps.setTitle(getString(R.string.pref_showBatteryTitle));
		        showApps.setDefaultValue(false);
		        showApps.setPersistent(true);
		        showApps.setChecked(showApps.isChecked());
		        ((PreferenceScreenManager) screens.get(0)).getPreferenceScreen().addPreference(showApps);
		    }
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// On Android 8+ the battery notification is enabled and tied to showBattery; the
				// preference is assumed to exist.
				Preference notifyBattery = ((PreferenceScreenManager) screens.get(0)).findPreference("batteryPersistentNotification");
				notifyBattery.setEnabled(true);
				notifyBattery.setDependency("showBattery");
			}
			// the plain weather notifications switch is replaced by a settings entry at the same position
			PreferenceGroup notifs = (PreferenceCategory) ((PreferenceScreenManager) screens.get(2)).findPreference("notifs");
			if (notifs != null) {
			    try {
			    	order = notifs.findPreference("notifications").getOrder();
			    	notifs.removePreference(notifs.findPreference("notifications"));
			    } catch (Exception e) {
			    	e.printStackTrace();
			    	order = Integer.MAX_VALUE;
			    }
			} else {
				order = Integer.MAX_VALUE;
			}
		    if (((PreferenceCategory) ((PreferenceScreenManager) screens.get(2)).findPreference("notifs"))
		    		.findPreference("notificationSettings") == null) {
		        final Preference notificationSettings = new Preference(this);
		        notificationSettings.setKey("notificationSettings");
		        notificationSettings.setTitle(R.string.pref_weather_notifications);
		        notificationSettings.setPersistent(false);
		        notificationSettings.setOnPreferenceClickListener(this);
		        notificationSettings.setOrder(order);
		        ((PreferenceCategory) ((PreferenceScreenManager) screens.get(2)).findPreference("notifs"))
		        		.addPreference(notificationSettings);
		        try {
		        	// Depending on showWeather greys the entry out while weather is off.
		        	notificationSettings.setDependency("showWeather");
		        } catch (final Exception e2) {
		        	e2.printStackTrace();
		        }
		    }
		    
		    order = removePreferenceKeepOrder(((PreferenceScreenManager) screens.get(1)).getPreferenceScreen(), "textOpct");
			if (((PreferenceScreenManager) screens.get(1)).findPreference("textOpacity") == null) {
			    final SeekBarPreference textOpacity = new SeekBarPreference(this);
			    textOpacity.setTitle(R.string.pref_textOpacity);
			    textOpacity.setDialogTitle(R.string.pref_textOpacity);
			    // Wires the five per-element opacity keys, with their labels for date, alarm,
			    // battery, weather and city, and the showTextShadow switch into one seek bar
			    // preference.
			    textOpacity.configure(
			    		getString(R.string.fnt_size_time),
			    		new String[]{"textOpacity2", "textOpacity2a", "textOpacity2b", "textOpacity2w", "textOpacity2c"},
			    		new String[] {
			    			getString(R.string.text_opacity_date),
			    			getString(R.string.text_opacity_alarm),
			    			getString(R.string.text_opacity_battery),
			    			getString(R.string.text_opacity_weather),
			    			getString(R.string.text_opacity_city)
			    		},
			    		true,
			    		this,
			    		null,
			    		"showTextShadow",
			    		R.string.pref_showTextShadowTitle,
			    		255);
			    textOpacity.setKey("textOpacity");
			    textOpacity.setDefaultValue(255);
			    textOpacity.setPersistent(true);
			    textOpacity.setOrder(order);
			    updateTextOpacitySummary(textOpacity, true);
			    ((PreferenceScreenManager) screens.get(1)).getPreferenceScreen().addPreference(textOpacity);
			}

			order = removePreferenceKeepOrder(((PreferenceScreenManager) screens.get(3)).getPreferenceScreen(), "appLinksOpct");
			if (((PreferenceScreenManager) screens.get(3)).findPreference("appLinksOpacity") == null) {
			    final SeekBarPreference appLinksOpacity = new SeekBarPreference(this);
			    appLinksOpacity.setTitle(R.string.pref_appLinks_iconOpacity);
			    appLinksOpacity.setDialogTitle(R.string.pref_appLinks_iconOpacity);
			    appLinksOpacity.configure(
			    		getString(R.string.pref_appLinks_iconOpacity),
			    		null,
			    		null,
			    		false,
			    		null,
			    		null,
			    		null,
			    		0,
			    		255);
			    appLinksOpacity.setKey("appLinksOpacity");
			    appLinksOpacity.setDefaultValue(255);
			    appLinksOpacity.setPersistent(true);
			    appLinksOpacity.setOrder(order);

				final AppLinksTypePreference appLinksType = (AppLinksTypePreference) ((PreferenceScreenManager) screens.get(3)).findPreference("appLinksType");
				// The opacity control is disabled while app links are off, that is, type "0".
				appLinksOpacity.setEnabled(!("0".equals(appLinksType.getValue())));
				
			    updateAppLinksOpacitySummary(appLinksOpacity, true);
			    ((PreferenceScreenManager) screens.get(3)).getPreferenceScreen().addPreference(appLinksOpacity);
			}
		} else {
			adContainer.release();
			
			SharedPreferences sp = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
			String fName = "Xperia.ttf";
			String currentTimeFont = sp.getString("timeFont","Xperia.ttf");
			// Keeps the backplate's RGB and forces alpha 0x99. Example: 0x33112233 becomes
			// 0x99112233.
			int oldColor = sp.getInt("backplateColor", 0x99000000);
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("showBattery", false);
			ed.putBoolean("batteryPersistentNotification", false);
			ed.putInt("backplateColor", (oldColor & 0x00FFFFFF) | 0x99000000);
			ed.putBoolean("weatherNotifications", false);
			ed.commit();
			// premium fonts fall back to the free font the user had before
			if (currentTimeFont.contains("Premium")) {
				ExecutorService ex2 = WeatherSettings.backgroundExecutor;
				boolean significant = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
						.getBoolean("timeFontUpdatedToRoboto", false);
				int updatedToX = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
						.getInt("timeFontUpdatedToX", -1);
				// timeFontUpdatedToX picks the fallback font: 1, 2 and 3 select the three files in
				// the switch, anything else keeps the default file. An unset value with
				// timeFontUpdatedToRoboto true counts as 2.
				if (significant && updatedToX < 0) {
					updatedToX = 2;
				}
				
				switch (updatedToX) {
				case 1:
					fName = "XperiaBold.ttf";
					break;
				case 2:
					fName = "RobotoThin.ttf";
					break;
				case 3:
					fName = "RobotoLight.ttf";
					break;
				}
				
				ed.putString("timeFont", fName);
				ed.commit();
				TimeFontPreference fontPreference = (TimeFontPreference) ((PreferenceScreenManager) screens.get(1)).findPreference("timeFont");
				fontPreference.setValue(fName);
				updateTimeFontSummary(fontPreference, null);
			}
		}

		// The about title gets the premium word only when unlocked.
		updateAboutPreference(unlocked);

		TimeFontPreference fontPreference = (TimeFontPreference) ((PreferenceScreenManager) screens.get(1)).findPreference("timeFont");
		fontPreference.infoAvailable = unlocked;
		ColorPickerPreference colorPreference = (ColorPickerPreference) ((PreferenceScreenManager) screens.get(0)).findPreference("backplateColor");
		colorPreference.ՙ = unlocked;
		ColorPickerDialog colorPickerDialog = colorPreference.mDialog;
		if (colorPickerDialog != null) {
			colorPickerDialog.ՙ = unlocked;
			ColorPickerView colorPickerView = colorPickerDialog.mColorPicker;
			if (colorPickerView != null) {
				colorPickerView.setPremium(unlocked);
			}
		}
		((WeatherProviderPreference) ((PreferenceScreenManager) screens.get(2)).findPreference("weatherSource")).premiumUnlocked = unlocked;
		// The preview is told about the state last, then the weather notification is refreshed
		// with it.
		PreviewView previewView = (PreviewView) findViewById(R.id.previewView);
		previewView.setPremium(unlocked);
		
		WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), true);
	}
	
	public final void showWelcomeDialog() {
		// The title is the first paragraph of the welcome text, or the app name when there is no
		// blank line or formatting fails.
		String title = null;
		try {
			title = String.format(getString(R.string.tutorial_welcome), getString(R.string.app_name2));
			if (!title.contains("\n\n")) {
				title = getString(R.string.app_name2);
			} else {
				title = title.split("\n\n")[0];
			}
		} catch (Exception e) {
			title = getString(R.string.app_name2);
		}
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View dialogLayout = layoutInflater.inflate(R.layout.welcome_dialog, null);
			
			((TextView) dialogLayout.findViewById(android.R.id.text1)).setText(title);
			
			boolean coarseDenied = !hasCoarseLocationPermission(this);
			String descr = "";
			// The message explains location use; when coarse permission is missing, an extra
			// paragraph is chosen by Android version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && coarseDenied) {
				descr += getString(R.string.location_use_description_0_api23, getString(R.string.app_name2));
				descr += getString(R.string.location_use_description_newline);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && coarseDenied) {
				descr += getString(R.string.location_use_description_0_api29, getString(R.string.app_name2));
				descr += getString(R.string.location_use_description_newline);
			}
			descr += getString(R.string.location_use_description_1, getString(R.string.app_name2));
			// Only on Android 10 the text names the system's allow-all-the-time option, read from
			// the permission controller's resources with a local fallback string.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && coarseDenied) {
				descr += getString(R.string.location_use_description_newline);
				// label of the system's "allow all the time" option
				String optionNameLabel = "";
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
					try {
						Resources res = getPackageManager().getResourcesForApplication("com.android.permissioncontroller");
						optionNameLabel = res.getString(res.getIdentifier("grant_dialog_button_allow_always", "string", "com.android.permissioncontroller"));
					} catch (Exception e) {
						optionNameLabel = getString(R.string.option_name_allow_all_the_time);
					}
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					try {
						optionNameLabel = (String) getPackageManager().getBackgroundPermissionOptionLabel();
					} catch (Exception e) {
						optionNameLabel = getString(R.string.option_name_allow_all_the_time);
					}
				}
				descr += getString(R.string.location_use_description_2_api29, optionNameLabel);
				descr += getString(R.string.location_use_description_2_end);
			}
			((TextView) dialogLayout.findViewById(android.R.id.title)).setText(getString(R.string.location_use_title));
			((TextView) dialogLayout.findViewById(android.R.id.message)).setText(Html.fromHtml(descr));
			consentView = dialogLayout.findViewById(R.id.containerView);
			
			// CHANGING transitions animate the container when its content changes size, for
			// example when code 4009 rewrites its text.
			LayoutTransition transition = ((ViewGroup) consentView).getLayoutTransition();
			transition.enableTransitionType(LayoutTransition.CHANGING);
			
			builder.setView(dialogLayout);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.option_button_next, new WelcomeNextListener());
			builder.setNeutralButton(R.string.consent_privacy_settings, new PrivacySettingsListener(this));
			
			alertDialog2 = builder.create();
			// WelcomeShowListener receives this activity and runs when the dialog is shown.
			alertDialog2.setOnShowListener(new WelcomeShowListener(this));

			alertDialog2.show();

			// buttons stay hidden until the dialog content is ready
			try {
				// The positive button gets its own click listener after show(), so a tap does not
				// close the dialog by itself. Both buttons stay hidden until the content is ready,
				// and the button bar takes the tutorial background colour.
				Button okButton = alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
				okButton.setOnClickListener(new InfoClickListener(this));
				okButton.setVisibility(View.GONE);
				Button pvButton = alertDialog2.getButton(AlertDialog.BUTTON_NEUTRAL);
				pvButton.setVisibility(View.GONE);
				TypedValue typedValue = new TypedValue();
				getTheme().resolveAttribute(R.attr.themeTutorialBgColor, typedValue, true);
				int color = typedValue.data;
				((View) okButton.getParent()).setBackgroundColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void updatePrivacyDialog(boolean requested) {
		// requested latches privacyDialogRequested. Once latched and a privacy dialog exists, the
		// loading indicator is hidden, the ads part follows premium, the content and OK become
		// visible and scrollButtonUpdate runs after scrollDelay.
		if (requested) {
			privacyDialogRequested = true;
		}
		if (privacyDialogRequested && consentDialog2 != null) {
			try {
				consentDialog2.getWindow().findViewById(android.R.id.progress).setVisibility(View.GONE);
				consentDialog2.getWindow().findViewById(R.id.privacy_settings_ads_title).setVisibility(
						adsRestricted ? View.GONE : View.VISIBLE);
				consentDialog2.getWindow().findViewById(R.id.privacy_settings_ads_details).setVisibility(
						!adsRestricted ? View.VISIBLE : View.GONE);
				consentDialog2.getWindow().findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

				if (handler == null) {
					handler = new Handler();
				}
				
				// scrollDelay is used as the delay in milliseconds before scrollButtonUpdate runs.
				handler.postDelayed(scrollButtonUpdate, scrollDelay);
				consentDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
			} catch (Exception e) { }
		}
	}

	public final void updateBackupLocation() {
		final ArrayList screens = this.preferenceScreens;
        // Android 10+ only: backup and restore are enabled only with a stored folder, and the
        // folder's last path segment becomes the summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        	try {
        		String fileUri = WeatherSettings.getBackupLocationUri(this);
				boolean uriEmpty = TextUtils.isEmpty(fileUri);
				boolean currBool = !uriEmpty;
				Uri oft;
				if (!uriEmpty) {
					oft = Uri.parse(fileUri);
				} else {
					oft = null;
				}
				// the last path segment names the backup location
				String name = "";
				if (oft != null) {
					List<String> pathSegments = oft.getPathSegments();
					// Example: a tree URI whose last segment is primary:Backups shows that text as
					// the summary.
					if (pathSegments.size() > 0) {
						name = pathSegments.get(pathSegments.size() - 1);
					}
				}
				
				Preference lp = ((PreferenceScreenManager) screens.get(PAGE_MAIN)).findPreference("backupLocation");
				Preference bb = ((PreferenceScreenManager) screens.get(PAGE_MAIN)).findPreference("backupBackup");
				Preference br = ((PreferenceScreenManager) screens.get(PAGE_MAIN)).findPreference("backupRestore");
				
				bb.setEnabled(currBool);
				br.setEnabled(currBool);
				
				lp.setSummary(uriEmpty ? getString(R.string.pref_backup_location_summary) : name);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	
	public final void updateSecurityPatchWarning() {
		// Shows the warning button only when the stored font is MORTAL style, the platform is
		// affected and a patch is due. The button is found through the activity held by the
		// preview's state.
		ExecutorService ex2 = WeatherSettings.backgroundExecutor;
		SharedPreferences globalPrefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",Context.MODE_PRIVATE);
		String fName = globalPrefs.getString("timeFont","Xperia.ttf");
		boolean showWarn = ClockLayouts.getFontStyle(fName, this, Boolean.TRUE) == ClockLayouts.FontStyle.MORTAL &&
				FontUtils.isPlatformAffected(this) &&
				FontUtils.isPatchDue(this);
		PreviewView previewView = (PreviewView) findViewById(R.id.previewView);
		((Activity) previewView.state.context).findViewById(R.id.buttonSecurityPatchWarning).setVisibility(
				showWarn ? View.VISIBLE : View.GONE);
	}

	@TargetApi(14)
	public final void updateAmPmSummary() {
		// Shows "AM PM" when capitals are on and "am pm" otherwise.
		final CharSequence summary = ((SwitchPreference) this.preferenceScreens.get(PAGE_STYLES)
				.findPreference("amCapital")).isChecked() ? "AM PM" : "am pm";
		this.preferenceScreens.get(PAGE_STYLES).findPreference("amCapital")
				.setSummary(String.format(getString(R.string.pref_general_current),summary));
	}
	
	public final void updateAlarmAppSummary() {
		// Names the chosen alarm activity: the stored alm_pkg and alm_act pair if both exist, else
		// the one ClockUtils resolved. A missing or uninstalled activity shows pref_alarmAppNone.
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		ActivityTarget alarmApp = new ActivityTarget();
		ClockUtils.resolveAlarmIntent(this, alarmApp);
		
		// a user choice overrides the detected default
		String pkg = settings.getString("alm_pkg", null);
		String act = settings.getString("alm_act", null);
		if (pkg == null || act == null) {
			pkg = alarmApp.packageName;
			act = alarmApp.className;
		}
		
		String summary = getString(R.string.pref_alarmAppNone);
		if (act != null && pkg != null) {
			try {
				ComponentName componentName = new ComponentName(pkg, act);
				PackageManager mgr = PackageNames.getPackages(this);
		        // Throws NameNotFoundException when the component is gone, which selects the none
		        // label in the catch.
		        mgr.getActivityInfo(componentName, PackageManager.GET_META_DATA);
				summary = mgr.getActivityInfo(componentName, 0).loadLabel(mgr).toString();
			} catch (Exception e) {
				summary = getString(R.string.pref_alarmAppNone);
			}
		}
		final Preference aap = this.preferenceScreens.get(PAGE_CLICK).findPreference("setAlarmApp");
		aap.setSummary(String.format(getString(R.string.pref_general_current), summary));
	}
	
    public final void updateNumericSummary(Preference pref) {
    	// Shows the stored integer for the preference's own key, 24 when unset.
    	Integer currVal = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",Context.MODE_PRIVATE)
    			.getInt(pref.getKey(), 24);
    	pref.setSummary(String.format(getString(R.string.pref_general_current), currVal));
    }
	
	public final void updateCalendarAppSummary() {
		// Same scheme as the alarm summary, using cal_pkg and cal_act and the detected calendar
		// activity.
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		ActivityTarget calendarApp = new ActivityTarget();
		ClockUtils.resolveCalendarIntent(this, calendarApp);
		
		// a user choice overrides the detected default
		String pkg = settings.getString("cal_pkg", null);
		String act = settings.getString("cal_act", null);
		if (pkg == null || act == null) {
			pkg = calendarApp.packageName;
			act = calendarApp.className;
		}
		
		String summary = getString(R.string.pref_alarmAppNone);
		if (act != null && pkg != null) {
			try {
				ComponentName componentName = new ComponentName(pkg, act);
				PackageManager mgr = PackageNames.getPackages(this);
		        mgr.getActivityInfo(componentName, PackageManager.GET_META_DATA);
				summary = mgr.getActivityInfo(componentName, 0).loadLabel(mgr).toString();
			} catch (Exception e) {
				summary = getString(R.string.pref_alarmAppNone);
			}
		}
		final Preference aap = this.preferenceScreens.get(PAGE_CLICK).findPreference("setCalendarApp");
		aap.setSummary(String.format(getString(R.string.pref_general_current), summary));
	}
	
	public final void updateWeatherAppSummary() {
		// Unlike the other two, there is no detected default: without both stored values the
		// summary is the none label.
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		
		String pkg = settings.getString("wea_pkg", null);
		String act = settings.getString("wea_act", null);
		
		String summary = getString(R.string.pref_alarmAppNone);
		if (act != null && pkg != null) {
			try {
				ComponentName componentName = new ComponentName(pkg, act);
				PackageManager mgr = PackageNames.getPackages(this);
		        mgr.getActivityInfo(componentName, PackageManager.GET_META_DATA);
				summary = mgr.getActivityInfo(componentName, 0).loadLabel(mgr).toString();
			} catch (Exception e) {
				summary = getString(R.string.pref_alarmAppNone);
			}
		}
		final Preference aap = this.preferenceScreens.get(PAGE_CLICK).findPreference("setWeatherApp");
		aap.setSummary(String.format(getString(R.string.pref_general_current), summary));
	}
	
	public final void updateMinutesAlignSummary(Preference pref) {
		try {
			// Linear search as in updateWideWidgetAlignSummary; an unknown value runs past the end
			// and is caught. The default is "0".
			String currVal = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",Context.MODE_PRIVATE)
	    			.getString("smallMinutesAlign", "0");
			final CharSequence[] entryValues = ((ListPreference) pref).getEntryValues();
			final CharSequence[] entries = ((ListPreference) pref).getEntries();
			final int entryValuesCount = entryValues.length;
			int iEntryValuesIndex = 0;
	        String accum = currVal;
	        for (int i = 0; i < entryValuesCount; i++) {
	        	final CharSequence val = entryValues[i];
	            if (val.equals(accum)) {
	            	break;
	            }
	            ++iEntryValuesIndex;
	        }
	        final CharSequence summary = entries[iEntryValuesIndex];
	        pref.setSummary(String.format(getString(R.string.pref_general_current),summary));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateAppLinksOpacitySummary(Preference pref, boolean defaultAllowed) {
		if (pref != null && pref instanceof SeekBarPreference) {
			// With defaultAllowed and an M3-compatible font the summary shows 255 instead of the
			// stored value. The format prints decimal and hex: 128 gives "128 (#80)".
			boolean premium = defaultAllowed && WeatherSettings.isTimeFontM3Compatible(this);
			int timeS = 255;
			if (!premium) {
				ExecutorService ex2 = WeatherSettings.backgroundExecutor;
				timeS = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
						.getInt("appLinksOpacity", 255);
			}
			pref.setSummary(getString(R.string.pref_general_current, String.format(Locale.ROOT,"%1$d (#%1$02X)", timeS))); 
		}
	}

    public final void updateAppLinksEnabled(final String arg) {
        // Type "0" disables every app links setting. Of the two opacity keys only one exists at a
        // time: the locked placeholder or the premium seek bar.
        final boolean enabled = !arg.equals("0");

        preferenceScreens.get(PAGE_APP_LINKS)
                .findPreference("appLinksManage").setEnabled(enabled);
        preferenceScreens.get(PAGE_APP_LINKS)
                .findPreference("appLinksNumber").setEnabled(enabled);
        preferenceScreens.get(PAGE_APP_LINKS)
                .findPreference("appLinksIconSize").setEnabled(enabled);
        preferenceScreens.get(PAGE_APP_LINKS)
                .findPreference("appLinksDisclaimer").setEnabled(enabled);
        Preference tempPref = preferenceScreens.get(PAGE_APP_LINKS)
                .findPreference("appLinksOpct"); // may not exist
        if (tempPref != null) {
            tempPref.setEnabled(enabled);
        }
        tempPref = preferenceScreens.get(PAGE_APP_LINKS)
                .findPreference("appLinksOpacity"); // may not exist
        if (tempPref != null) {
            tempPref.setEnabled(enabled);
        }
    }

    public final void updateTimeFormatSummary(final Preference pref) {
        final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        final int format = w.getInt("timeFormat", 0);

        // The stored integer indexes timeFormats directly, so it must stay within the array.
        pref.setSummary(String.format(getString(R.string.pref_general_current),
                getResources().getStringArray(R.array.timeFormats)[format]));
    }

    public final void saveConsent(final boolean firebase, final boolean personal,
                            final boolean location, final boolean dev, final boolean dataCollection) {
        ExecutorService tempService = WeatherSettings.backgroundExecutor;
        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenAnalytics", firebase);
        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenPrsnlAds", personal);
        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenLocation", location);
        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenDevInfoNew", dev);
        if (dataCollection) {
            PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                    "consentGivenSettings", true);
        }

        // consentUpgraded marks users who had consentGiven but not consentGiven560; it must run
        // before both are set true below.
        if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE)
                .getBoolean("consentGiven", false) &&
                !getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE)
                        .getBoolean("consentGiven560", false)) {
            PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences",
                    MODE_PRIVATE, "consentUpgraded", true);
        }

        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGiven", true);
        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGiven560", true);

        initAppComponents(this);
        if (consentManager != null && consentManager.view != null) {
            consentManager.attach(this);
        }
        UpgradeHelper.upgrade((ClockApplication) getApplicationContext());

        try {
            // The analytics choice controls both crash reporting collection and Firebase Analytics
            // collection.
            CrashlyticsWrapper.getInstance().setCollectionEnabled(firebase);
            final FirebaseAnalytics firebaseAnalytics
                    = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setAnalyticsCollectionEnabled(firebase);
        } catch (Exception e) {
            e.printStackTrace();
        }

        consentDone = true;

        // A permission result deferred until consent is replayed as 4002 with null arrays, which
        // is enough because that case checks the permission itself.
        if (!permissionRequestPending) {
            requestLocationPermission(false);
        } else {
            onRequestPermissionsResult(4002, null, null);
        }
        permissionRequestPending = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AlarmHelper.showPermissionDialogIfNeeded(this);
        }
    }

    public final void updatePreferenceSummary(final String key) {
        // Per-key summary refresh; keys with no branch do nothing. The three app picker keys are
        // not stored values but reuse this path by name.
        if (key.equals("setAlarmApp")) { // name this way just to reuse code
            updateAlarmAppSummary();
        } else if (key.equals("setCalendarApp")) { // same as above
            updateCalendarAppSummary();
        } else if (key.equals("setWeatherApp")) { // same as above
            updateWeatherAppSummary();
        } else if (key.equals("timeFormat")) {
            updateTimeFormatSummary(preferenceScreens.get(PAGE_MAIN).findPreference(key));
        } else if (key.equals("dateFormat")) {
            final ListPreference pref = (ListPreference) preferenceScreens.get(PAGE_MAIN).findPreference(key);

            // One calendar and date snapshot is shared by all format calls, so every entry shows
            // the same moment.
            currentDate = (calendar = Calendar.getInstance(
                    TimeZone.getDefault(), Locale.getDefault())).getTime();

            final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            // The default format value is "29"; an unparsable value falls back to format 0.
            final String index = w.getString("dateFormat", "29");
            int i;
            try {
                i = Integer.parseInt(index);
            } catch (Exception e) {
                i = 0;
            }

            ListPreference p1 = pref;
            p1.setSummary(ClockUtils.formatDate(
                    this,
                    currentDate,
                    TimeZone.getDefault(),
                    calendar, i));
            // Entries are rebuilt in the order of date_formats_vals, so each entry must match its
            // value's position there. Example: the first entry renders format 29, the default.
            p1.setEntries(new CharSequence[]{
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 29),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 30),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 27),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 28),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 0),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 1),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 25),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 26),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 2),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 3),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 4),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 5),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 6),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 7),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 8),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 9),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 19),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 20),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 21),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 10),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 11),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 12),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 13),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 14),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 15),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 16),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 17),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 18),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 22),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 23),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 24),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 31)});
            p1.setEntryValues(R.array.date_formats_vals);
        } else if (key.equals("sW_textSize") || key.equals("sW_textSizeTime")) {
            updateFontSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("sW_textSizeTime"), "sW_textSizeTime", "sW_textSize", 50, 13);
        } else if (key.equals("bW_textSize") || key.equals("bW_textSizeTime")) {
            updateFontSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("bW_textSizeTime"), "bW_textSizeTime", "bW_textSize", 100, 19);
        } else if (key.equals("tW_textSize") || key.equals("tW_textSizeTime")) {
            updateFontSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("tW_textSizeTime"), "tW_textSizeTime", "tW_textSize", this.getResources().getInteger(R.integer.tallWidgetDefaultFontSize), this.getResources().getInteger(R.integer.tallWidgetDefaultFontSizeDate));
        } else if (key.equals("amCapital")) {
            updateAmPmSummary();
        } else if (key.equals("appLinksType")) {
            Preference pref = preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType");
            pref.setSummary(String.format(getString(R.string.pref_general_current),
                    ((ListPreference) pref).getEntry()));
        } else if (key.equals("appLinksNumber")) {
            Preference pref = preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksNumber");
            pref.setSummary(String.format(getString(R.string.pref_general_current),
                    ((ListPreference) pref).getEntry()));
        } else if (key.equals("appLinksIconSize")) {
            updateNumericSummary(preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksIconSize"));
        } else if (key.equals("clickAction")) {
            updateClickActionSummary(key, R.array.clickActions, preferenceScreens.get(PAGE_CLICK).findPreference(key));
        } else if (key.equals("clickAction2")) {
            updateClickActionSummary(key, R.array.clickActions, preferenceScreens.get(PAGE_CLICK).findPreference(key));
        } else if (key.equals("clickActionB")) {
            updateClickActionSummary(key, R.array.clickActionsBattery, preferenceScreens.get(PAGE_CLICK).findPreference(key));
        } else if (key.equals("clickActionW")) {
            updateClickActionSummary(preferenceScreens.get(PAGE_CLICK).findPreference(key));
        }
        else if (key.equals("weatherLocationType") || key.equals("weatherUserSelectionCity")) {
            updateLocationWarning();
            updateWeatherLocationSummary(preferenceScreens.get(PAGE_WEATHER).findPreference("weatherLocationType"));
        }
        else if (key.equals("weatherSource")) {
            updateWeatherFormatSummary(preferenceScreens.get(PAGE_WEATHER).findPreference("weatherSource"));
        }
        else if (key.equals("weatherUpdateInterval")) {
            updateLocationWarning();
            // The summary is the entry matching the current value; an unknown value gives index -1
            // and the array access throws.
            final Preference interval = preferenceScreens.get(PAGE_WEATHER).findPreference("weatherUpdateInterval");
            ((ListPreference) interval).setSummary(
                    ((ListPreference) interval).getEntries()[((ListPreference) interval)
                            .findIndexOfValue(((ListPreference) interval)
                                    .getValue())]);
        }
        else if (key.equals("weatherUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherWindSpeedUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherAirPressureUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherPrecipitationUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherIcons")) {
            Preference pref = preferenceScreens.get(PAGE_WEATHER).findPreference("weatherIcons");
            ((ListPreference) pref).setSummary(String.format(getString(R.string.pref_general_current),
                    ((ListPreference) pref).getEntry()));
        }
    }

    @SuppressLint("InlinedApi")
    public final void openPlayStore() {
        try {
            Intent store = new Intent(Intent.ACTION_VIEW);
            store.setData(Uri.parse("market://details?"
                    + "id=com.sonyericsson.digitalclockwidget2"));
            store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(store);
        } catch (Exception e) {
            Toast.makeText(this, R.string.general_playError,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateAmPmSummaryOf(Preference p) {
        // The stored position indexes systemFontAmpmPosition, with "1" as the default; failures
        // are logged.
        if (p == null) {
            return;
        }
        try {
            final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            final String vAmpmPos = w.getString("systemFontsAmpmPos", "1");
            final int ampmPos = Integer.parseInt(vAmpmPos);
            p.setSummary(String.format(getString(R.string.pref_general_current),
                    getResources()
                            .getStringArray(R.array.systemFontAmpmPosition)[ampmPos]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateColorPreferences() {
        // Single colour greys out the per-part colour keys, and every colour preference plus the
        // backplate calls ι. m3colors is enabled only on Android 12+ for the listed font style
        // ordinals; otherwise its summary shows the first entry plus a note.
        final String[] keys2 = {"color2", "colorMin", "colorSec",
                "colorAmPm", "color2a", "color2b", "color2w", "color2c"};
        final String[] keys = {"color", "useSingleColor"};

        final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        final boolean singleColor = w.getBoolean("useSingleColor", false);
        int i;
        for (i = 0; i < keys2.length; i++) {
            Preference pref = preferenceScreens.get(PAGE_STYLES).findPreference(keys2[i]);
            if (pref != null) {
                pref.setEnabled(!singleColor);
                if (pref instanceof ColorPickerPreference) {
                    ((ColorPickerPreference) pref).ι();
                }
            }
        }
        for (i = 0; i < keys.length; i++) {
            Preference pref = preferenceScreens.get(PAGE_STYLES).findPreference(keys[i]);
            if (pref != null && pref instanceof ColorPickerPreference) {
                ((ColorPickerPreference) pref).ι();
            }
        }
        ((ColorPickerPreference) preferenceScreens.get(PAGE_MAIN)
                .findPreference("backplateColor")).ι();

        final ListPreference lPref = (ListPreference)
                preferenceScreens.get(PAGE_MAIN)
                        .findPreference("m3colors");
        if (lPref != null) {
            boolean compatible = false;
            ExecutorService tempService = WeatherSettings.backgroundExecutor;
            final ClockLayouts.FontStyle fontStyle = ClockLayouts.getFontStyle(
                    w.getString("timeFont", "Xperia.ttf"),
                    this, true);
            // The ordinals 1 to 4 and 46 to 60 are the FontStyle values counted as compatible;
            // every other ordinal, and every version below Android 12, is not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // time font styles that can use the m3colors setting
                switch (fontStyle.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                        compatible = true;
                        break;
                    default:
                        break;
                }
            }

            lPref.setEnabled(compatible);
            final String displayString = getString(R.string.pref_general_current,
                    compatible ? lPref.getEntry() : lPref.getEntries()[0]);
            lPref.setSummary(compatible
                    ? displayString : new StringBuilder(displayString).append("\n\n")
                        .append(getString(R.string.pref_wallpaperColorsSummarySystem)).toString());
        }
    }

    public final void updateTextOpacitySummary(final Preference pref, final boolean demo) {
        // Builds and caches a two-value format with hex added: "%1$d" becomes "%1$d (#%1$02X)", so
        // 200 prints "200 (#C8)". In demo mode with an M3-compatible font both values show 255.
        if (pref == null) {
            return;
        }
        if (pref instanceof SeekBarPreference) {
            if (currentFont == null) {
                currentFont = getString(R.string.pref_fontSizeSummary);
                try {
                    currentFont = currentFont.replace(
                            "%1$d", "%1$d (#%1$02X)");
                    currentFont = currentFont.replace(
                            "%2$d", "%2$d (#%2$02X)");
                } catch (Exception e) {
                    currentFont = getString(R.string.pref_fontSizeSummary);
                }
            }

            final boolean forceOff = demo && WeatherSettings.isTimeFontM3Compatible(this);
            int opacity1;
            int opacity2;
            if (forceOff) {
                opacity1 = 255;
            } else  {
                ExecutorService tempService = WeatherSettings.backgroundExecutor;
                opacity1 = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                        Context.MODE_PRIVATE).getInt("textOpacity", 255);
            }
            if (forceOff) {
                opacity2 = 255;
            } else  {
                ExecutorService tempService = WeatherSettings.backgroundExecutor;
                opacity2 = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                        Context.MODE_PRIVATE).getInt("textOpacity2", 255);
            }

            Preference p1 = pref;
            p1.setSummary(String.format(currentFont, opacity1, opacity2));
        }
    }

    public final void updateTimeFontSummary(final Preference pref, final Object newValue) {
        // A null value falls back to the stored font, with the default file when unset.
        Object newObject = newValue;
        if (newObject == null) {
            newObject = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                    .getString("timeFont", "Xperia.ttf");
        }
        pref.setSummary(String.format(getString(R.string.pref_general_current), newObject));
    }

    public final void selectWeatherSource(String value) {
        ((ListPreference) preferenceScreens.get(PAGE_WEATHER)
                .findPreference("weatherSource")).setValue(value);
        updatePreferenceSummary("weatherSource");
    }

    public final void updateClickActionSummary(final String key, final int entriesRes, final Preference pref) {
        // Recomputes both picker enabled states from all three click keys, then shows the entry
        // for key. An unknown or non-numeric value shows an empty entry.
        final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        final String action = w.getString("clickAction", "0");
        final String action2 = w.getString("clickAction2", "0");
        final String actionBattery = w.getString("clickActionB", "0");
        // app pickers are only relevant while some click opens the alarm or calendar app
        preferenceScreens.get(PAGE_CLICK).findPreference("setAlarmApp")
                .setEnabled("0".equals(action) || "0".equals(action2) || "1".equals(actionBattery));
        preferenceScreens.get(PAGE_CLICK).findPreference("setCalendarApp")
                .setEnabled("1".equals(action) || "1".equals(action2) || "2".equals(actionBattery));
        final String index = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .getString(key, "0");
        String entry = "";
        try {
            entry = getResources().getStringArray(entriesRes)[Integer.parseInt(index)];
        } catch (Exception e) {
            // unknown value: show an empty entry
        }
        pref.setSummary(String.format(getString(R.string.pref_general_current), entry));
    }

	/** Connects preferences in PreferenceScreen to respective UI clients */
	public static class PreferenceScreenManager extends TabViewManager {
		/** This manager's parent Acy - an Info instance */
		private final WeakReference<Info> mActy;
		/** Underlying android.preference.PreferenceManager instance */
		PreferenceManager mManager;

		/** Initial request code for startActivityForResult call */
		private static final int FIRST_REQUEST_CODE = 0x6F;

		/**
		 * True only after setPreferences reported a change with a non-null screen; bindPreferences
		 * does nothing while this is false.
		 */
		boolean success = false;

		/**
		 * This constructor is used for Preference Screens
		 *
		 * @param acy reference to parent Info activity
		 * @param prefXmlId Res.xml ID of the parsed preferences-layout
		 * @param titleRes string resource ID of this tab's title - to be shown at the top
		 */
		@SuppressLint("InflateParams")
		public PreferenceScreenManager(Info acy, int prefXmlId, int titleRes) {
			// Order matters: the weak reference must exist before the manager is created, and
			// mList before TabManager reads it.
			super(titleRes);

			// A weak reference, so the tab does not keep the activity alive on its own.
			mActy = new WeakReference<>(acy);

			// === Initialize hidden platform-dependent PreferenceManager ========
			mManager = createPreferenceManager();

			// == Initialize views ==============================================

			LayoutInflater vi = LayoutInflater.from(acy);
			// inflate the preference list layout
			mList = vi.inflate(R.layout.preference_list_content, null);

			// Scroll bars are drawn over the list content instead of taking padding.
			mList.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			// == Inflate preferences ===========================================

			addPreferencesFromResource(prefXmlId);
		}

		/**
		 * Calls PreferenceManager's hidden (Activity, int) constructor by reflection. On failure
		 * the manager is null and findPreference returns null for every key.
		 */
		private PreferenceManager createPreferenceManager() {
			try {
				Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(Activity.class,
						Integer.TYPE);
				c.setAccessible(true);
				return c.newInstance(mActy.get(), FIRST_REQUEST_CODE);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Calls the hidden inflateFromResource with the current screen, so new items merge into
		 * it, then stores the result.
		 */
		public void addPreferencesFromResource(int preferencesResId) {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("inflateFromResource", Context.class, int.class, PreferenceScreen.class);
				m.setAccessible(true);
				// noinspection ConstantConditions
				setPreferenceScreen((PreferenceScreen)m.invoke(mManager, mActy.get(), preferencesResId, getPreferenceScreen()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void bindPreferences() {
			// Attaches the screen to this tab's ListView only after a successful
			// setPreferenceScreen.
			if (success) {
				PreferenceScreen pScreen = getPreferenceScreen();
				if (pScreen != null) {
					pScreen.bind((ListView)mList);
				}
			}
		}

		/**
		 * Returns null for every key when the manager could not be created.
		 */
		public Preference findPreference(CharSequence key) {
			if (mManager == null) {
				return null;
			}
			return mManager.findPreference(key);
		}

		/**
		 * Reads the hidden screen by reflection; returns null on any failure.
		 */
		public PreferenceScreen getPreferenceScreen() {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("getPreferenceScreen");
				m.setAccessible(true);
				return (PreferenceScreen)m.invoke(mManager);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public void onDestroy() {
			mList = null;

			try {
				Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityDestroy");
				m.setAccessible(true);
				m.invoke(mManager);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStop() {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityStop");
				m.setAccessible(true);
				m.invoke(mManager);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityResult", int.class, int.class, Intent.class);
				m.setAccessible(true);
				m.invoke(mManager, requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
			// success is reset first, so a failed call leaves it false.
			success = false;
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("setPreferences", PreferenceScreen.class);
				m.setAccessible(true);
				// A null Boolean from invoke would throw on unboxing, be caught, and leave success
				// false.
				if ((Boolean)m.invoke(mManager, preferenceScreen) && preferenceScreen != null) {
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
		}
	}


	/**
	 * Checks a code off the main thread. A true result unlocks premium in place on the UI thread;
	 * a collected activity skips the work.
	 */
	public static final class ConsentLoadTask extends AsyncTask<String, Void, Boolean> {
		public final WeakReference<Info> infoRef;

		public ConsentLoadTask(Info parent) {
			infoRef = new WeakReference<>(parent);
		}

		@Override
		public final Boolean doInBackground(String... params) {
			Info objInfo = infoRef.get();
			if (objInfo != null) {
				// Only params[0] is used, and it may be null.
				return BackupExclusionCheck.checkPackage(objInfo, params[0]);
			}
			return Boolean.FALSE;
		}

		@Override
		public final void onPostExecute(Boolean result) {
			if (result) {
				try {
					Info objInfo = infoRef.get();
					if (objInfo != null) {
						Info.adsRestricted = true;
						objInfo.applyPremiumState(true);
						objInfo.finishProgress();
						objInfo.updatePrivacyDialog(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the flag off the main thread; the activity may already be gone, in which case nothing
	 * is written.
	 */
	public static final class FlagUpdateTask extends AsyncTask<Boolean, Void, Void> {
		public final WeakReference<Info> infoRef;

		public FlagUpdateTask(Info parent) {
			infoRef = new WeakReference<>(parent);
		}

		@Override
		public final Void doInBackground(Boolean... params) {
			try {
				Info objInfo = infoRef.get();
				if (objInfo != null) {
					BackupExclusionCheck.updateFlag(objInfo, params[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Runs the general check first and the code check only when that fails and a code was given;
	 * any exception counts as not premium. onPostExecute always passes the result on, so false
	 * also sets up billing.
	 */
	public static final class ConsentCheckTask extends AsyncTask<String, Void, Boolean> {
		public final WeakReference<Info> infoRef;

		public ConsentCheckTask(Info parent) {
			infoRef = new WeakReference<>(parent);
		}

		@Override
		public final Boolean doInBackground(String... params) {
			try {
				Info objInfo = infoRef.get();
				if (objInfo != null) {
					boolean result = BackupExclusionCheck.check(objInfo, true);
					if (!result && params[0] != null) {
						result = BackupExclusionCheck.checkPackage(objInfo, params[0]);
					}
					return result;
				}

				return Boolean.FALSE;
			} catch (Exception e) {
				e.printStackTrace();
				return Boolean.FALSE;
			}
		}

		@Override
		public final void onPostExecute(Boolean result) {
			try {
				Info objInfo = infoRef.get();
				if (objInfo != null) {
					objInfo.setPremiumState(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Reopens the time font dialog on the fonts tab when requested.
	 */
	public final void restoreTimeFontSelection() {
		// Opens the styles page at its top, then reopens the time font dialog with the filter
		// taken from locationGranted.
		if (fontChangePending) {
			try {
				viewPager.setCurrentItem(PAGE_STYLES, false);
				((ListView) preferenceScreens.get(PAGE_STYLES).mList).setSelectionFromTop(0, 0);
			} catch (Exception ignored) {
			}

			try {
				TimeFontPreference.fontsFiltered = locationGranted;
				TimeFontPreference pref = (TimeFontPreference) preferenceScreens.get(PAGE_STYLES)
						.findPreference("timeFont");
				// close a dialog that may still be open
				try {
					Dialog dialog = pref.getDialog();
					if (dialog != null) {
						dialog.setOnDismissListener(null);
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				pref.showDialog(null);
			} catch (Exception ignored) {
			}
		}

		// Both flags are cleared even when no change was pending.
		fontChangePending = false;
		locationGranted = false;
	}

	/**
	 * The end of onCreate: reopens the time font choice if a font change is pending.
	 */
	public final void finishSetup() {
		restoreTimeFontSelection();
	}

	/**
	 * On resume: the font-dependent preferences follow the current time font again.
	 */
	public final void refreshPreferenceStates() {
		// Reapplies the font-dependent enabled states, since the font may have changed while the
		// screen was away.
		updateSystemFontsEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));
		updateTimeFontEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("amCapital"));
	}

	/**
	 * Enables the preference for MORTAL time fonts, or when systemFontsAmpmPos is "0"
	 */
	public final void updateTimeFontEnabled(Preference showTextShadow) {
		// Callers pass the amCapital preference. It is enabled for MORTAL fonts, or when the AM/PM
		// position is "0".
		if (showTextShadow != null) {
			try {
				SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
				String fontName = prefs.getString("timeFont", "Xperia.ttf");
				boolean systemFontsAmpmPos = "0".equals(prefs.getString("systemFontsAmpmPos", "1"));
				ClockLayouts.FontStyle currentValue = ClockLayouts.getFontStyle(fontName, this, true);
				showTextShadow.setEnabled(ClockLayouts.FontStyle.MORTAL == currentValue || systemFontsAmpmPos);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Disables the system fonts AM/PM position setting for MORTAL time fonts
	 */
	public final void updateSystemFontsEnabled(Preference ampmSystemFont) {
		// The AM/PM position setting is disabled for MORTAL fonts.
		if (ampmSystemFont != null) {
			try {
				SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
				String fontName = prefs.getString("timeFont", "Xperia.ttf");
				ClockLayouts.FontStyle currentValue = ClockLayouts.getFontStyle(fontName, this, true);
				ampmSystemFont.setEnabled(ClockLayouts.FontStyle.MORTAL != currentValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			if (ampmSystemFont != null) {
				removePreferenceKeepOrder(preferenceScreens.get(PAGE_STYLES).getPreferenceScreen(),
						"systemFontsAmpmPos");
			}
		}
	}

	public final void setTextShadowChecked(boolean b) {
		// Sets the shadow switch; failures such as a missing preference are ignored.
		try {
			((TwoStatePreference) preferenceScreens.get(PAGE_STYLES).findPreference("showTextShadow")).setChecked(b);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Act upon receiving broadcasts in this Activity.
	 */
	public BroadcastReceiver backupListener;

	public final void setTickReceiverEnabled(boolean activityStarted) {
		// true registers a receiver for the two tick actions only when none exists and
		// backupInProgress is set, then repaints once; false unregisters it. Each tick repaints
		// the preview and page 5.
		if (activityStarted) {
			if (backupListener != null || !backupInProgress) {
				return;
			}

			IntentFilter intentFilter = new IntentFilter("com.quadania.digitalclockxperia.TICK");
			intentFilter.addAction("com.quadania.digitalclockxperia.TICK_ACTVY");
			backupListener = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					populateSecondaryWidgets(false);
				}
			};

			// 4: receiver not exported
			PermissionCompat.registerReceiver(this, backupListener, intentFilter, 4);
			populateSecondaryWidgets(false);
		}
		else {
			if (backupListener != null) {
				unregisterReceiver(backupListener);
				backupListener = null;
			}
		}
	}


	public final void loadConsentPreferences() {
		// Disables the main page and shows progress; onResetComplete re-enables both. The consent
		// values read here are the ones onResetComplete writes back after a reset.
		preferenceScreens.get(PAGE_MAIN).getPreferenceScreen().setEnabled(false);
		//noinspection deprecation
		setProgressBarIndeterminateVisibility(true);

		ExecutorService backgroundExecutor = WeatherSettings.backgroundExecutor;
		consentGiven = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGiven", false);
		consentGiven560 = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGiven560", false);
		analyticsConsent = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGivenAnalytics",
				true);
		adsConsent = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGivenPrsnlAds", true);
		locationConsent = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGivenLocation", true);
	}

	public final void updateAboutPreference(boolean updatePremiumTranslations) {
		// Title: app label plus version name, and the premium word when asked. Summary: build
		// code, a date formatted from a fixed timestamp, and on Android 6+ the security patch date
		// in the locale's format, with restricted font names on Android 8+.
		Preference aboutPreference = preferenceScreens.get(PAGE_ABOUT).
		findPreference("about");
		ApplicationInfo appInfo = getApplicationInfo();
		PackageInfo pInfo = null;
		try {
			pInfo = PackageNames.getPackageManager(this).getPackageInfo(PackageNames.getPackageName(this), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String summaryLeft = getResources().getString(appInfo.labelRes);
		String summaryRight = "";
		if (pInfo != null) {
			summaryLeft = new StringBuilder(summaryLeft).append(" ").append(pInfo.versionName).toString();
			StringBuilder builder = new StringBuilder("Build: ");
			summaryRight = builder.append(pInfo.versionCode).append("  ").toString();
		}
		if (updatePremiumTranslations) {
			summaryLeft = new StringBuilder(summaryLeft).append(" ").append(
					getString(R.string.previewPremium)).toString();
		}
		String buildDate = "";
		try {
			buildDate = DateFormat.getDateInstance().format(new Date(1787146746266L));
		} catch (Exception ignored) {
		}
		String summary = new StringBuilder(summaryRight).append(buildDate).toString();

		String extraInfo = "";
		try {
			String androidSecurityPatch = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				final String SECURITY_PATCH = Build.VERSION.SECURITY_PATCH;
				String securityPatchDateFormatted = "";
				if (!android.text.TextUtils.isEmpty(SECURITY_PATCH)) {
					// Parses the yyyy-MM-dd patch string; a parse failure skips all extra
					// information through the outer catch.
					SimpleDateFormat datePatternFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					Date securityPatchDate = datePatternFormatter.parse(SECURITY_PATCH);
					securityPatchDateFormatted = DateFormat.getDateInstance().format(securityPatchDate);
				}
				androidSecurityPatch = "Android security patch: " + securityPatchDateFormatted;
			}

			// restricted fonts
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try {
					FontUtils.RestrictedFonts restrictedFontsChecked = FontUtils.getRestrictedFonts(this);
					if (restrictedFontsChecked != null && !restrictedFontsChecked.unrestricted) {
						androidSecurityPatch = androidSecurityPatch + "\nRestricted fonts: " + restrictedFontsChecked.names;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			extraInfo = androidSecurityPatch;
		} catch (Exception ignored) {
		}

		if (!android.text.TextUtils.isEmpty(extraInfo)) {
			summary = summary + "\n\n" + extraInfo;
		}

		aboutPreference.setTitle(summaryLeft);
		aboutPreference.setSummary(summary);
	}

	public final void applyWeatherConsent(boolean state) {
		// state is passed to WeatherUpdater.start; with weather off the updater is stopped
		// instead.
		ExecutorService backgroundExecutor = WeatherSettings.backgroundExecutor;
		boolean showWeather = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("showWeather", false);
		if (showWeather) {
			WeatherUpdater.start(this, state);
		}
		else {
			WeatherUpdater.stop(this);
		}
	}

	public final void updateClickActionSummary(Preference clickActionW) {
		// Enables the weather app picker only for action "2"; an unknown value shows an empty
		// entry.
		String clickAction = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getString("clickActionW", "0");
		preferenceScreens.get(PAGE_CLICK).findPreference("setWeatherApp").setEnabled(
				clickAction.equals("2"));
		String clickActionReadable = "";
		try {
			clickActionReadable = getResources().getStringArray(R.array.clickActionsWeather)[Integer.parseInt(
					clickAction)];
		} catch (Exception ignored) {
		}
		clickActionW.setSummary(String.format(getString(R.string.pref_general_current), clickActionReadable));
	}

	/**
	 * Shows the two stored font size values in the preference summary
	 */
	public final void updateFontSizeSummary(Preference preference, String firstKey, String secondKey, int firstDefault,
			int secondDefault) {
		// Example: with the small widget keys unset, 50 and 13 are formatted into
		// pref_fontSizeSummary.
		SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
		int firstValue = prefs.getInt(firstKey, firstDefault);
		int secondValue = prefs.getInt(secondKey, secondDefault);
		preference.setSummary(String.format(getString(R.string.pref_fontSizeSummary), Integer.valueOf(firstValue),
				Integer.valueOf(secondValue)));
	}

	/**
	 * Adapter over the tab views fixed at construction. Views are added to the pager only if it is
	 * not already their parent, and positions come from tabViews.
	 */
	public static final class TabManager extends PagerAdapterBase {
		public final WeakReference<Info> infoRef;
		public final ArrayList<TabViewManager> tabManagers;
		public final ArrayList<Object> tabViews;

		/**
		 * preferenceScreens is copied, so pages added to that list later are not seen by the
		 * adapter.
		 */
		public TabManager(Info viewPager, ArrayList preferenceScreens) {
			infoRef = new WeakReference<>(viewPager);
			tabManagers = new ArrayList<>();
			tabManagers.addAll(preferenceScreens);
			tabViews = new ArrayList<>();
			for (TabViewManager manager : tabManagers) {
				tabViews.add(manager.mList);
			}
		}

		@Override
		public final Object createItem(ViewPager container, int position){
			View view = (View)tabViews.get(position);
			// The parent check avoids adding a view the pager already holds, which would throw
			// because a view can have only one parent.
			if(!container.equals(view.getParent())) {
				container.addView(view);
			}
			return view;
		}

		@Override
		public final int getCount() {
			return tabManagers.size();
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == (View)object;
		}

		@Override
		public final void removeItem(ViewPager container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// Returns null once the activity has been collected.
			Info objInfo = infoRef.get();
			if (objInfo != null) {
				return objInfo.getString(tabManagers.get(position).titleRes);
			}
			else {
				return null;
			}
		}

		@Override
		public final int getItemPosition(Object object) {
			int index = this.tabViews.indexOf(object);

			// -2: the view is no longer part of the adapter
			if (index == -1)
				return -2;
			else
				return index;
		}
	}

}
