/*
 * Shows the App Links types as a list preference and handles each choice itself: "0" turns links
 * off, "1" selects Most Used Apps, which needs an enabled accessibility service, and other values
 * select favorites. onPreferenceChange shows a preview dialog for a new type, then an
 * accessibility prompt for Most Used Apps. It saves the value only when neither dialog stops it.
 * The static helpers reopen the list, commit a choice or open the system accessibility settings;
 * userChanged, set by checkAccessibilityPrompt, decides whether they act.
 */
package com.quadania.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sonyericsson.digitalclockwidget2.AccessibilityHelperDialog;
import com.sonyericsson.digitalclockwidget2.FavoriteAppsSettings;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.MostUsedAppsSettings;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.SecondsSettings;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.core.WeatherSettings;
import app.core.PackageNames;
import app.core.AppLinksMode;
import app.core.AppLinksTypeClickListener;
import app.core.AppLinksTypeConfirmListener;
import app.core.AcceptAccessibilityListener;
import app.core.AppLinksTypeClickListener2;
import app.core.AppLinksTypeShowListener;

public class AppLinksTypePreference extends ReshowableListPreference implements Preference.OnPreferenceChangeListener {

    /**
     * Matches the "0" value, which turns links off.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Each checkAccessibilityPrompt call sets this from its changed argument. When it is true,
     * showDialogIfUserChanged reopens the list and enableAccessibilityAndOpenSettings commits "1"
     * before opening the system settings.
     */
    public boolean userChanged;

    /**
     * Built on first need and reused, so repeated prompts show the same dialog instead of stacking
     * new ones. It is dismissed when the service turns out to be enabled or when Most Used Apps is
     * not selected.
     */
    public AlertDialog accessibilityDialog = null;

    /**
     * Bound to the looper of the thread that constructs the preference; it runs the delayed launch
     * of the helper dialog.
     */
    public final Handler handler = new Handler();

    /**
     * Each constructor registers the preference as its own change listener, so every selection
     * goes through onPreferenceChange.
     */
    public AppLinksTypePreference(final Context context) {
        super(context);
        setOnPreferenceChangeListener(this);
    }

    public AppLinksTypePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceChangeListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppLinksTypePreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setOnPreferenceChangeListener(this);
    }

    /**
     * Always returns false, so the framework never stores newValue itself. The value is written
     * through setValue and persistString only on paths that get past the dialogs, and any
     * exception ends the change silently.
     */
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        try {
            final Context context = getContext();
            if ("1".equals(newValue)) { // Most used Apps
                // A true result means a preview dialog is showing and the choice is left to its
                // buttons. Picking the type already set shows no dialog and continues: choosing
                // "1" while "1" is set goes straight to the accessibility check and then reopens
                // MostUsedAppsSettings.
                if (showConfirmDialog(context, "1", R.string.pref_appLinks_type_mostUsed, R.string.app_links_preview_description_most_used, MostUsedAppsSettings.class)) {
                    return false;
                }
                // Most Used Apps is saved here only when the accessibility service is already
                // enabled. Otherwise the prompt is shown and, with changed true, userChanged is
                // set for its follow-up.
                if (checkAccessibilityPrompt(context, false, true)) {
                    return false;
                }
                setValue((String) newValue);
                persistString((String) newValue);
                // When the hosting context is an Info activity, it receives the new value right
                // after it is persisted.
                if (context instanceof Info) {
                    ((Info) context).updateAppLinksEnabled((String) newValue);
                }
                context.startActivity(new Intent(context, MostUsedAppsSettings.class));

            } else if (!"0".equals(newValue)) { // Fav Apps
                if (showConfirmDialog(context, "2", R.string.pref_appLinks_type_favApps, R.string.app_links_preview_description_favorite, FavoriteAppsSettings.class)) {
                    return false;
                }
                setValue((String) newValue);
                persistString((String) newValue);
                if (context instanceof Info) {
                    ((Info) context).updateAppLinksEnabled((String) newValue);
                }
                if ("2".equals(newValue)) {
                    context.startActivity(new Intent(context, FavoriteAppsSettings.class));
                }

            } else { // None: 0
                // Turning links off needs no dialog and is saved at once.
                setValue((String) newValue);
                persistString((String) newValue);
                if (context instanceof Info) {
                    ((Info) context).updateAppLinksEnabled((String) newValue);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * If Most Used Apps is selected but the accessibility service is not enabled,
     * set it to "None" instead.
     */
    public final void resetDisabledMostUsed(final Info info) {
        ExecutorService service = WeatherSettings.backgroundExecutor;
        AppLinksMode.LinksType type = AppLinksMode.fromPreferences(info.getSharedPreferences(
                "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE));
        // Reads the type directly from the named preferences file; after falling back to "0", a
        // long toast names the App Links section.
        if (AppLinksMode.LinksType.MOST_USED_APPS == type && !isAccessibilityServiceEnabled(info)) {
            setValue("0");
            persistString("0");
            info.updateAppLinksEnabled("0");
            Toast.makeText(info, info.getString(R.string.pref_appLinks_mostUsed_disabled,
                    info.getString(R.string.pref_section_applinks)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reopens the list dialog unconditionally; showDialogIfUserChanged does the same only when the
     * last prompt came from a user change.
     */
    public static void showPreferenceDialog(final AppLinksTypePreference appTypePreference) {
        appTypePreference.showSettingsDialog();
    }

    public static void showDialogIfUserChanged(final AppLinksTypePreference appTypePreference) {
        if(appTypePreference.userChanged) {
            appTypePreference.showSettingsDialog();
        }
    }

    /**
     * When the prompt followed a user change, it first commits "1", because onPreferenceChange
     * returned without saving it. It then opens the system accessibility settings and, 600 ms
     * later through handler, starts AccessibilityHelperDialog on top of them. Failures are
     * swallowed at each step, and a failed Info update does not stop the navigation.
     */
    public static void enableAccessibilityAndOpenSettings(final AppLinksTypePreference appTypePreference, final Context context) {
        try {
            if(appTypePreference.userChanged) {
                appTypePreference.setValue("1");
                appTypePreference.persistString("1");
                try {
                    if (context instanceof Info) {
                        ((Info) context).updateAppLinksEnabled("1");
                    }
                } catch (Exception ignored) {
                }
            }
            context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            appTypePreference.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.startActivity(new Intent(context, AccessibilityHelperDialog.class));
                    } catch (Exception e) {
                    }
                }
            }, 600);
        } catch (Exception ignored) {}
    }

    /**
     * showDialog(null) reopens the list dialog with no saved state to restore.
     */
    public final void showSettingsDialog() {
        showDialog(null);
    }

    /**
     * Commits linksType and opens targetSettings. Favorites ("2") skip the accessibility check;
     * any other type proceeds only when checkAccessibilityPrompt shows no prompt. Otherwise the
     * prompt takes over and nothing is saved here.
     */
    public static void selectLinkType(AppLinksTypePreference appTypePreference,
                String linksType, Context context, Class<?> targetSettings) {
        try {
            if ("2".equals(linksType) || !appTypePreference.checkAccessibilityPrompt(context, false, true)) {
                appTypePreference.setValue(linksType);
                appTypePreference.persistString(linksType);
                if (context instanceof Info) {
                    ((Info) context).updateAppLinksEnabled(linksType);
                }
                context.startActivity(new Intent(context, targetSettings));
            }
        } catch (Exception ignored) {
        }
    }

    public final boolean showConfirmDialog(Context context, String linksType, int dialogTitle, int dialogDescription, Class<?> targetSettings) {
        // Comparing with the stored value means the preview appears only when switching type. The
        // dialog cannot be cancelled, so the user must press OK or Cancel.
        if (!linksType.equals(getValue())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.applinks_preview, null);
            String appName = context.getString(R.string.pref_section_applinks);
            SpannableString message = SecondsSettings.applyBoldSpans(context.getString(dialogDescription, appName), appName);
            ((TextView) view.findViewById(R.id.app_links_preview_description)).setText(message);
            builder.setView(view);
            // The title reads "<section name> - <type name>"; Locale.US fixes only the formatting,
            // and both strings stay localized.
            String title = String.format(Locale.US, "%1$s - %2$s", appName, context.getString(dialogTitle));
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setNegativeButton(android.R.string.cancel, new AppLinksTypeClickListener(this));
            builder.setPositiveButton(android.R.string.ok, new AppLinksTypeConfirmListener(this, linksType, context, targetSettings));
            builder.create().show();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the accessibility prompt is showing. With onlyIfMostUsed true and
     * another type selected, it dismisses any open prompt and returns false; it does the same when
     * the service is already enabled.
     */
    public final boolean checkAccessibilityPrompt(Context context, boolean onlyIfMostUsed, boolean changed) {
        this.userChanged = changed;
        if (onlyIfMostUsed) {
            AppLinksMode.LinksType type = AppLinksMode.fromPreferences(WeatherSettings.getWeatherPrefs(context));
            if (AppLinksMode.LinksType.MOST_USED_APPS != type) {
                // Most Used Apps isn't selected, no prompt needed
                if (accessibilityDialog != null) {
                    accessibilityDialog.dismiss();
                }
                return false;
            }
        }
        if (!isAccessibilityServiceEnabled(context)) {
            if (null == accessibilityDialog) {
                // Accessibility is not enabled
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(R.string.pref_appLinks_mostUsed_accessibility_disabled_title);
                String appName = context.getString(R.string.pref_section_applinks);
                builder.setMessage(SecondsSettings.applyBoldSpans(context.getString(R.string.pref_appLinks_mostUsed_accessibility_disabled_description, appName), appName));
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.accept, new AcceptAccessibilityListener(this, context));
                builder.setNegativeButton(R.string.decline, new AppLinksTypeClickListener2(this));
                accessibilityDialog = builder.create();
            }
            // The show listener is set again on each call, while the dialog object itself is
            // reused.
            accessibilityDialog.setOnShowListener(new AppLinksTypeShowListener(this));
            accessibilityDialog.show();
            try {
                // Looked up after show(), once the dialog's views are in place. LinkMovementMethod
                // makes links in the message respond to taps, and a failure here leaves the dialog
                // usable without them.
                TextView messageText = (TextView)accessibilityDialog.getWindow().findViewById(android.R.id.message);
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception ignored) { }
            return true;
        } else {
            if (accessibilityDialog != null) {
                accessibilityDialog.dismiss();
            }
        }
        return false;
    }

    /**
     * Returns true if an enabled accessibility service belongs to the package
     * given by {@link PackageNames}.
     */
    public static boolean isAccessibilityServiceEnabled(final Context context) {
        final AccessibilityManager manager = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services registered with visual feedback are listed, so a matching service with
        // another feedback type is not counted.
        final List<AccessibilityServiceInfo> enabledServices =
                manager.getEnabledAccessibilityServiceList(
                        AccessibilityServiceInfo.FEEDBACK_VISUAL);

        // Entries without resolve or service info are skipped, and the first package match ends
        // the loop.
        for (AccessibilityServiceInfo enabledService : enabledServices) {
            final ResolveInfo resolveInfo = enabledService.getResolveInfo();
            if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                final String serviceName = resolveInfo.serviceInfo.packageName;
                if (serviceName != null && serviceName.equals(
                        PackageNames.getAccessibilityServicePackage(context))) {
                    return true;
                }
            }
        }
        return false;
    }
}
