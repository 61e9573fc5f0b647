package com.sonyericsson.digitalclockwidget2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.Preference;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import com.quadania.clock.PreviewView;
import com.quadania.clock.weather.WeatherNotificationSettings;
import com.quadania.clock.weather.WeatherSevereAlertNotificationSettings;
import com.quadania.ui.AppLinksTypePreference;
import com.quadania.ui.NewColorPickerPreference;
import com.quadania.ui.NewSimplePreference;
import com.quadania.ui.SeekBarPreference;
import com.quadania.ui.WidgetDisplayMethodPreference;
import com.quadania.utils.BackupRestoreUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import app.core.AdContainer;
import app.core.AnalyticsReporter;
import app.core.AppLinksMode;
import app.core.BillingManager;
import app.core.CodeVerifier;
import app.core.DelayedInfoRunnable;
import app.core.InfoCloseListener;
import app.core.PermissionCompat;
import app.core.PermissionDialogs;
import app.core.PermissionRequester;
import app.core.ShowPreviewRunnable;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;
import app.core.WeatherUnitsDialog;

public class Info extends Activity
        implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, SeekBarPreference.InfoLink, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, BillingManager.Callback {

    public WeatherUnitsDialog appConfig;

    public HandlerThread handlerThread = null;
    public Handler workerHandler = null;

    public final DelayedInfoRunnable mUpdateRunnable = new DelayedInfoRunnable(this);

    public final AdContainer consentManager = new AdContainer();
    public final ArrayList<PreferenceScreenManager> preferenceScreens = new ArrayList<>();

    public boolean scrollAllowed;

    public static boolean firstLaunch = true;

    public TabManager tabManager = null;

    public String currentFont;

    public static boolean adsRestricted;

    public BillingManager billingManager;
    public ViewPager viewPager;
    public final AtomicBoolean stateFlag;

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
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
        if ("com.quadania.clock.Info.ACTION_BRIEF_WAIT".equals(action)) {
            PreviewView preview = (PreviewView) findViewById(R.id.previewView);
            if (preview != null) {
                setProgressBarIndeterminateVisibility(true);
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
            // Callbacks are removed before the thread quits so a queued update cannot run once
            // teardown has started.
            workerHandler.removeCallbacks(mUpdateRunnable);
            handlerThread.quit();
            workerHandler = null;
        }

        setTickReceiverEnabled(false);

        BillingManager manager = billingManager;
        if (manager != null) {
            // Clearing the callback first keeps any late billing result from reaching this
            // destroyed activity.
            manager.callback = null;
            try {
                Handler handler = manager.handler;
                if (handler != null) {
                    // The pending runnable is dropped before the handler reference is cleared.
                    // After that it can no longer be cancelled.
                    handler.removeCallbacks(manager.pendingRunnable);
                    manager.handler = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Release and cleanup failures are only logged so the rest of teardown still runs.
                manager.client.release();
                manager.client = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        billingManager = null;

        AdContainer container = consentManager;
        if (container.adView != null) {
            try {
                // The ad view must be detached from its parent before it is destroyed. The flag
                // records that it is no longer attached.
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
            // One try wraps the whole loop, so an exception from one tab skips the destroy calls
            // of the tabs after it.
            try {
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
        // The static flag decides whether this pause stops preference listening and clock ticks.
        // It is reset to true on every pause, so clearing it affects only the next pause.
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
            // The visible page is stored under "settingsPage" in the "settings" preferences so the
            // same screen can be shown again later.
            final int position = viewPager.getCurrentItem();
            ExecutorService service = WeatherSettings.executor;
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
        String key = preference.getKey();
        if ("timeFont".equals(key)) {
            updateTimeFontSummary(preference, newValue);
            // Screens are looked up by position in preferenceScreens: index 1 for the font
            // options, 3 for app links and 4 for the app selectors. These calls depend on that
            // order.
            updateSystemFontsEnabled(preferenceScreens.get(1).findPreference("systemFontsAmpmPos"));
            updateTimeFontEnabled(preferenceScreens.get(1).findPreference("amCapital"));
            WidgetDisplayMethodPreference.showWarningIfNeeded(this);

            WeatherSettings.applyTimeFont(this, (String) newValue);

            updateSecurityPatchWarning();

            AnalyticsReporter.saveTimeFont(this, null);
            // The new font is accepted only after the dependent summaries, enabled states and
            // warnings have been updated from it.
            return true;

        } else if (key.equals("clickActionW") && newValue.equals("2")) {
            // Choosing "2" opens the weather app selector at once, and the new value is still
            // accepted.
            onPreferenceClick(preferenceScreens.get(4).findPreference("setWeatherApp"));
        } else if ("clickAction".equals(key) || "clickAction2".equals(key)) {
            if ("0".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(4).findPreference("setAlarmApp"));
            } else if ("1".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(4).findPreference("setCalendarApp"));
            }
        } else if ("clickActionB".equals(key)) {
            if ("1".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(4).findPreference("setAlarmApp"));
            } else if ("2".equals(newValue)) {

                onPreferenceClick(preferenceScreens.get(4).findPreference("setCalendarApp"));
            }

        } else if ("showWeather".equals(key) && !WeatherSettings.isLocationTypeCoordinates(this)
                && newValue.equals(true) && !hasCoarseLocationPermission(this)) {
            UpgradeHelper.prepareLocationRequest(Info.this);
            PermissionRequester.requestPermissions(4001, this, PermissionDialogs.locationPermissions());
            // Returning false keeps the old value until the permission result is handled.
            return false;
        }

        return true;
    }

    @SuppressLint("InlinedApi")
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Most branches return false so the preference's default click handling does not also run.
        switch (preference.getKey()) {
            case "upgrade":
                showUpgradeDialog();
                return false;
            case "appLinksManage": {
                ExecutorService service = WeatherSettings.executor;
                int edit = AppLinksMode.fromPreferences(
                        getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)).ordinal();

                // The branches follow AppLinksMode ordinals: 1 goes through the accessibility
                // prompt and 2 opens the favorites screen.
                switch (edit) {
                    case 1:
                        boolean success = false;
                        try {
                            success = ((AppLinksTypePreference) preferenceScreens.get(3).findPreference("appLinksType"))
                                    .checkAccessibilityPrompt(this, true, false);
                        } catch (Exception ex) {
                            // do nothing
                        }

                        // The most-used apps screen opens only when the accessibility prompt check
                        // did not succeed, including when it threw.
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
                // Request codes: 3000 alarm app, 3001 calendar app, 3002 weather app and fake
                // alarm packages (shared), 3003 seconds settings, 3004 forecast widget settings.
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
                // Below API 29 the restore needs storage permission first. It is requested with
                // code 4005; otherwise the restore options open directly.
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
                ExecutorService service = WeatherSettings.executor;
                // This item does nothing below API 29.
                if (Build.VERSION.SDK_INT >= 29) {
                    HashSet<String> backupKeys = BackupRestoreUtils.backupKeys;
                    // an old-style backup folder in external storage
                    boolean oldFolderFound;
                    try {
                        // An exception while checking external storage counts as no old folder
                        // found.
                        File folder = new File(Environment.getExternalStorageDirectory(), "DigitalClockXperia");
                        oldFolderFound = folder.exists() && folder.isDirectory();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        oldFolderFound = false;
                    }
                    // The notice appears only while no backup location has been chosen and the old
                    // folder exists. The folder picker is not opened in that case.
                    if (TextUtils.isEmpty(WeatherSettings.getBackupLocationName(this)) && oldFolderFound) {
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
                // Below API 29 the backup needs write permission, requested with code 4004.
                // Otherwise the backup task starts with the application context.
                if (Build.VERSION.SDK_INT < 29 && PermissionCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestPermissions(4004, this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"});
                } else {
                    new BackupRestoreUtils.BackupTask(getApplicationContext(), this).execute();
                }
                return false;
            } case "otherApps": {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://search?q=pub:Example+Developer"));
                    // If no market handler exists, startActivity throws and a toast is shown
                    // instead.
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
                    builder.setMessage(Html.fromHtml(getString(R.string.licenses)));
                    builder.setTitle(R.string.pref_licensesTitle);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setCancelable(true);

                    Dialog dialog = builder.create();

                    // The message TextView exists only after show(), so the typeface is set
                    // afterwards. A failure just leaves the default font.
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
                // The units dialog is created once and reused on later clicks.
                if (appConfig == null) {
                    appConfig = new WeatherUnitsDialog(this, false);
                }
                appConfig.show();
                return false;
            } case "color2w":
            case "color2a":
            case "color2c":
            case "color2b": {
                ((NewColorPickerPreference) preference).hideNewBadge();
                ((NewColorPickerPreference) preference).onPreferenceClick(preference);
                return false;
            } case "colorSec": {
                ((NewColorPickerPreference) preference).hideNewBadge();

                ExecutorService service = WeatherSettings.executor;
                boolean showSec = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)
                        .getBoolean("showSeconds", false);

                // When seconds are not shown yet, the seconds settings open instead of the color
                // picker.
                if (!showSec) {
                    startActivityForResult(new Intent(this, SecondsSettings.class), 3003);
                } else {
                    ((NewColorPickerPreference) preference).onPreferenceClick(preference);
                }
                return false;
            } case "general_seconds": {
                ((NewSimplePreference) preference).onPreferenceClick(preference);
                startActivityForResult(new Intent(this, SecondsSettings.class), 3003);
                return false;
            } case "forecastWidgetPrefs": {
                ((NewSimplePreference) preference).onPreferenceClick(null);
                startActivityForResult(new Intent(this, ForecastWidgetSettings.class)
                        .putExtra("exp", Info.adsRestricted), 3004);

                return false;
            }
        }

        return false;
    }

    /**
     * This task checks a code in the background and applies the premium state when the check
     * succeeds.
     */
    public static final class ConsentLoadTask extends AsyncTask {
        /**
         * A weak reference keeps the running task from holding the activity alive.
         */
        public final WeakReference<Info> infoRef;

        public ConsentLoadTask(Info info) {
            infoRef = new WeakReference<Info>(info);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            String[] codes = (String[]) params;
            Info info = infoRef.get();
            if (info != null) {
                // Only the first element is read. The caller always passes a one-element array,
                // which may hold a null code.
                return CodeVerifier.verify(info, codes[0]);
            }
            // If the activity is already gone, the check is skipped and counts as failed.
            return Boolean.FALSE;
        }

        @Override
        public final void onPostExecute(Object result) {
            // Only a TRUE result has an effect, and only while the activity still exists. The
            // static adsRestricted flag is set before the UI is updated.
            if ((Boolean) result) {
                try {
                    Info activity = infoRef.get();
                    if (activity != null) {
                        adsRestricted = true;
                        activity.applyPremiumState(true);
                        activity.finishProgress();
                        activity.updatePrivacyDialog(true);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public AlertDialog alertDialog2 = null;
    public View consentView = null;
    public AlertDialog consentDialog2 = null;

    /**
     * This base class receives the activity's lifecycle and result calls for one tab. titleRes is
     * the tab title's string resource.
     */
    public abstract static class TabViewManager {
        final int titleRes;
        View mList;

        public TabViewManager(int titleRes) {
            this.titleRes = titleRes;
        }

        public abstract void onDestroy();

        public abstract void onPause();

        public abstract void onStop();

        public abstract void onResume();

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
