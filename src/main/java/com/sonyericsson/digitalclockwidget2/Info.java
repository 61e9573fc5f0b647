package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;
import com.quadania.ui.M3ColorsVariantPreference;
import com.quadania.ui.NewColorPickerPreference;
import com.quadania.ui.SeekBarPreference;
import com.quadania.ui.TimeFontPreference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

import app.core.AdContainer;
import app.BackgroundWorker;
import app.core.BillingManager;
import app.ContactDialog;
import app.CustomFontDialog;
import app.core.DelayedInfoRunnable;
import app.core.FontSearchDialog2;
import app.OrderInfo;
import app.PendingIntentFlags;
import app.core.PermissionCompat;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;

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
         * titleRes is fixed for the tab's lifetime, while mList stays null until a subclass
         * assigns it.
         */
        public TabViewManager(int titleRes) {
            this.titleRes = titleRes;
        }

        public abstract void onResume();

        public abstract void onStop();

        public abstract void onPause();

        public abstract void onDestroy();

        /**
         * @see Activity#onActivityResult(int, int, Intent)
         */
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static boolean adsRestricted;
    public static boolean locationGranted;
    public static boolean privacyDialogRequested;
    public static boolean firstLaunch = true;
    public static boolean checkPending;
    public static boolean fontChangePending;
    public static boolean backupInProgress;
    public static boolean pendingForecastRefresh;
    public static boolean firstLaunchAtThisPage;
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
    public HandlerThread handlerThread = null;
    public Handler workerHandler = null;
    public final DelayedInfoRunnable mUpdateRunnable = new DelayedInfoRunnable(this);
    public final AdContainer consentManager = new AdContainer();
    public BackgroundWorker backgroundHandler = null;
    public final ArrayList<PreferenceScreenManager> preferenceScreens = new ArrayList<>();
    public TabManager tabManager = null;
    public AlertDialog consentDialog = null;
    public View consentView = null;
    public AlertDialog consentDialog2 = null;
    public Button actionButton = null;
    public ScrollView consentScrollView = null;
    public final int layoutRes = 120;
    public boolean autoScrolling = false;
    public boolean scrollAllowed = true;
    public Handler scrollHandler = null;
    public Handler delayHandler = null;
    public final long mStartTime = 330L;
    public final long startTime = 160L;

    public final Runnable consentUpdateTask = new Runnable() {
        @Override
        public final void run() {
            Info lf = Info.this;
            try {
                boolean shown = Info.adsRestricted;
                try {
                    // Scrolls the consent view down by layoutRes (120) pixels every startTime
                    // (160) ms. The task keeps rescheduling itself until its callbacks are removed
                    // from scrollHandler. A failed scroll still reschedules, while a null
                    // scrollHandler ends the loop.
                    lf.consentScrollView.smoothScrollBy(0, lf.layoutRes);
                } catch (Exception e) {
                }
                lf.autoScrolling = true;
                lf.scrollHandler.postDelayed(lf.consentUpdateTask, lf.startTime);
            } catch (Exception e2) {
                // Ignored
            }
        }
    };

    public final Runnable clockReceiver = new Runnable() {
        @Override
        public final void run() {
            Info lf = Info.this;
            try {
                boolean shown = Info.adsRestricted;
                try {
                    // Same loop as consentUpdateTask, but it scrolls up by the same step and does
                    // not set autoScrolling.
                    lf.consentScrollView.smoothScrollBy(0, -lf.layoutRes);
                } catch (Exception e) {
                }
                lf.scrollHandler.postDelayed(lf.clockReceiver, lf.startTime);
            } catch (Exception e2) {
                // Ignored
            }
        }
    };

    public final Runnable contentObserver = new Runnable() {
        @Override
        public final void run() {
            Info lf = Info.this;
            try {
                // The button becomes visible only when isScrolledToBottom returns true and a
                // privacy dialog was requested.
                lf.actionButton.setVisibility(Info.isScrolledToBottom(lf) && Info.privacyDialogRequested
                        ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }

            try {
                // Unregisters itself and drops delayHandler, so each posting acts once.
                lf.delayHandler.removeCallbacks(lf.contentObserver);
                lf.delayHandler = null;
            } catch (Exception e2) {
                // Ignored
            }
        }
    };

    public AlertDialog alertDialog2 = null;
    public boolean canShowAppLinksPreview = true;
    public boolean pendingAction = false;
    public int currentPage = 0;
    public AlertDialog appLinksDialog = null;
    public boolean consentDone = false;
    public AlertDialog locationDialog = null;
    public boolean alarmAppPickerOpen = false;
    public AlertDialog infoDialog = null;
    public AlertDialog noticeDialog = null;
    public String activeBillingSku = null;
    public OrderInfo resolvedOrderInfo = null;
    public Object activityCallback = null;
    public boolean pendingFlag = false;
    public boolean autoClickPending = false;
    public final AtomicBoolean pendingWork = new AtomicBoolean(false);
    public int billingState = 0;
    public int lastErrorCode = -500;
    public boolean themeToLastPage = false;
    public AlertDialog secondaryDialog = null;

    /**
     * Exits the process when the installed package's resources.arsc or classes.dex
     * does not have the expected size.
     */
    public static void checkArscAndDex(Context context) {
        try {
            String codePath = context.getPackageCodePath();
            ZipFile zipFile = new ZipFile(codePath);
            ZipEntry arscEntry = zipFile.getEntry("resources.arsc");
            // Compares each entry's size, cast to int, with a fixed expected value. A missing
            // entry, any other size, or any exception while opening the package file ends the
            // process with status 0 instead of returning.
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
        try {
            // A dialog is not shown for an activity that is already finishing, since it has no
            // usable window by then.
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
        // NEW_TASK allows starting from a non-activity context. RESET_TASK_IF_NEEDED brings an
        // existing task back to its root.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                                             .setClass(context, Info.class)
                                             .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public static boolean hasBackgroundLocationPermission(Context context) {
        // Background location is a separate permission only from API 29, so below that it is
        // treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true;
        return PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // Up to API 30 both fine and coarse location must be granted. From API 31 either one
            // is enough, because the user may grant approximate location alone.
            boolean isOSgranted = !(PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED);
            return isOSgranted;
        }
        boolean isOSgranted = !(PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED);
        return isOSgranted;
    }

    // Returns false only when the consent scroll view is scrolled exactly to its end.
    public static boolean isScrolledToBottom(Info self) {
        try {
            View lastChild = self.consentScrollView.getChildAt(self.consentScrollView.getChildCount() - 1);
            // If there is no child or the view is null, the exception falls through and the result
            // is true.
            int diff = (lastChild.getBottom() - (self.consentScrollView.getHeight() + self.consentScrollView.getScrollY()));
            if (diff == 0) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public static void initAppComponents(Info self) {
        UpgradeHelper.initApplication((Application) self.getApplicationContext());
        UpgradeHelper.initClockApplication((ClockApplication) self.getApplicationContext());
    }

    public static int removePreferenceKeepOrder(PreferenceScreen screen, String key) {
        // Returns the removed preference's order so it can be re-added at the same place.
        // Integer.MAX_VALUE means nothing was removed: the screen is null, the key is not found,
        // or removal failed.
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
                if (resultCode == RESULT_OK) {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    // The success message's resource id is stored before this instance finishes
                    // and a fresh one is started through the launcher intent.
                    getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit()
                            .putInt("rst_scs", R.string.preferences_text_restore_success).apply();
                    finish();
                    startActivity(createLauncherIntent(this));
                }
                break;
            }

            case 4010: {
                int ignored = TimeFontPreference.fontCount;
                TimeFontPreference.hasExactAlarmPermission = PendingIntentFlags.resolve(this);
                ExecutorService service = WeatherSettings.backgroundExecutor;
                final String stored = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("timeFont", "Xperia.ttf");
                // Replays the stored "timeFont" value (default "Xperia.ttf") through both change
                // handlers, as if the user had just picked it.
                onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "timeFont");
                // Assumes preferenceScreens already holds at least two screens, with "timeFont" on
                // the second.
                onPreferenceChange(screens.get(1).findPreference("timeFont"), stored);
                break;
            }

            case 4011: {
                try {
                    int ignored = TimeFontPreference.fontCount;
                    TimeFontPreference.hasExactAlarmPermission = PendingIntentFlags.resolve(this);
                    final TimeFontPreference ph = (TimeFontPreference) screens.get(1).findPreference("timeFont");
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    final String stored = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("timeFont", "Xperia.ttf");
                    onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "timeFont");
                    onPreferenceChange(ph, stored);
                    try {
                        // The dismiss listener is cleared before dismissing, so closing the old
                        // dialog does not trigger it. The dialog is then shown again.
                        final Dialog dialog = ph.getDialog();
                        if (dialog != null) { dialog.setOnDismissListener(null); dialog.dismiss(); }
                    } catch (Exception de) { de.printStackTrace(); }
                    ph.showDialog(null);
                } catch (Exception e) {
                }
                // Runs after the try block even when the dialog refresh failed, so the change
                // listener always hears about "timeFont".
                ExecutorService service = WeatherSettings.backgroundExecutor;
                onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "timeFont");
                break;
            }

            case 5001: // backup location picked (API 29+)
                if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        // A null data or URI throws here and is swallowed, and then nothing is
                        // stored and updateBackupLocation is not reached.
                        final Uri uri = data.getData();
                        Objects.toString(uri);
                        String uriStr = uri.toString();
                        if (!TextUtils.isEmpty(uriStr)) {
                            ExecutorService service = WeatherSettings.backgroundExecutor;
                            getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                                    .putString("backupLocationUri", uriStr).apply();
                            // Keeps only the read (0x1) and write (0x2) grant bits of the result
                            // intent, which are the flags takePersistableUriPermission accepts.
                            // The grant then outlives this process, so the stored URI string stays
                            // usable.
                            int permissions = data.getFlags() & 0x3;
                            getContentResolver().takePersistableUriPermission(uri, permissions);
                        }
                        // Runs even when the URI string was empty and nothing was stored.
                        updateBackupLocation();
                    } catch (Exception e2) {
                        // Ignored
                    }
                }
                break;

            case 5002: // custom font directory picked (API 29+)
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
                        CustomFontDialog dialog = new CustomFontDialog(this);
                        dialog.setDirectoryUri(uri);
                        dialog.show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                break;

            case 3003: {
                // Pulls "widgetDisplayMethod" (default "0") and "colorSec" (default -1) from
                // storage into the preference views. Then the listener is notified once, for the
                // display method only.
                ListPreference widgetDisplay =
                        (ListPreference) screens.get(0).findPreference("widgetDisplayMethod");
                if (widgetDisplay != null) {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    widgetDisplay.setValue(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("widgetDisplayMethod", "0"));
                }
                ColorPickerPreference colorSec =
                        (NewColorPickerPreference) screens.get(1).findPreference("colorSec");
                if (colorSec != null) {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    colorSec.ͺ(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                            .getInt("colorSec", -1));
                }
                ExecutorService service = WeatherSettings.backgroundExecutor;
                onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE), "widgetDisplayMethod");
                break;
            }

            case 3004:
                try {
                    ExecutorService service = WeatherSettings.backgroundExecutor;
                    SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);

                    // Screens 0, 1 and 2 must exist and hold these keys. If any is missing, the
                    // rest of this block is silently skipped, including the action handling below.
                    TwoStatePreference showBackplate = (TwoStatePreference) screens.get(0).findPreference("showBackplate");
                    showBackplate.setChecked(prefs.getBoolean("showBackplate", false));

                    TwoStatePreference showTextShadow = (TwoStatePreference) screens.get(1).findPreference("showTextShadow");
                    showTextShadow.setChecked(prefs.getBoolean("showTextShadow", true));

                    ListPreference weatherIcons = (ListPreference) screens.get(2).findPreference("weatherIcons");
                    weatherIcons.setValue(prefs.getString("weatherIcons", "0"));
                    updatePreferenceSummary("weatherIcons");

                    TwoStatePreference showAQI = (TwoStatePreference) screens.get(2).findPreference("showAQI");
                    showAQI.setChecked(prefs.getBoolean("showAQI", false));

                    if (data != null) {
                        // The result intent's action may request one follow-up step. The upgrade
                        // dialog is not offered while adsRestricted is set.
                        if ("ACTION_CALL_CHANGE_USE_M3_COLORS".equals(data.getAction())) {
                            ((M3ColorsVariantPreference) screens.get(0).findPreference("m3colors")).superOnClick();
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
        // Every tab receives every result, whatever the request code, after the handling above. If
        // one tab throws, the remaining tabs are skipped.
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
        try {
            // Each details view is found through the tick's grandparent, so every tick must sit
            // two levels below the LinearLayout holding its details. Any other layout shape
            // throws, the exception is ignored and nothing changes.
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
}
