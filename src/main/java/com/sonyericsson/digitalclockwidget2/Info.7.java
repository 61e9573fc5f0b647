package com.sonyericsson.digitalclockwidget2;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.quadania.clock.PreviewView;
import com.quadania.clock.ClockLayouts;
import com.quadania.clock.ClockUtils;
import com.quadania.ui.AppLinksTypePreference;
import com.quadania.ui.SeekBarPreference;
import com.quadania.ui.TimeFontPreference;
import com.quadania.ui.WeatherProviderPreference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.ColorPickerPreference;
import net.margaritov.preference.colorpicker.ColorPickerView;
import app.core.WeatherNotifications;
import core.WelcomeNextListener;
import core.PrivacySettingsListener;
import core.WelcomeShowListener;
import app.core.InfoClickListener;
import app.core.WeatherSettings;
import core.BackgroundHandler;
import app.core.PackageNames;
import app.core.AdContainer;
import app.core.BillingManager;
import core.AppTarget;

public class Info extends Activity 
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener,
		Preference.OnPreferenceChangeListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener,
		BillingManager.Callback, SeekBarPreference.InfoLink {
	/**
	 * These flags are static, so they are shared by every instance within the process.
	 */
	public static boolean adsRestricted = false;
	public static boolean privacyDialogRequested = false;
	public boolean mLightTheme;
	public final AdContainer consentManager = new AdContainer();
	public BackgroundHandler backgroundHandler = null;
	public final ArrayList preferenceScreens = new ArrayList();
	public TabsAdapter tabManager = null;
	public AlertDialog alertDialog2 = null;
	public View consentView = null;
	public AlertDialog consentDialog2 = null;
	public Handler handler;
	public final long mStartTime;
	public final long startTime;
	public final Runnable pendingRunnable;
	public final Runnable startupRunnable;
	public final Runnable contentObserver;
	public int currentPage = 0;
	public AlertDialog alertDialog;
	public boolean alarmAppPickerOpen = false;
	public AlertDialog consentDialog;
	public boolean consentDone = false;
	public AlertDialog calendarAppDialog;
	public String currentFont = null;

	/**
	 * Switches the settings UI between the free and premium states. It expects preferenceScreens
	 * to hold at least seven screens (indices 0 to 6), and the premium branch can run more than
	 * once because each replacement is added only if its key is still absent.
	 */
	@TargetApi(14)
	public final void applyPremiumState(boolean unlocked) {
		AdContainer adContainer = consentManager;
		ArrayList screens = preferenceScreens;
		if (unlocked) {
			// premium: tear down the ad banner
			try {
				// The banner is detached from its parent before it is destroyed, then nulled so it
				// is never reused. Failures are only logged, so the preference changes below still
				// run.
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
			// The order returned for the removed free placeholder is given to the replacement, so
			// the premium switch appears in the same position.
			int order = removePreferenceKeepOrder(((PreferenceScreenManager) screens.get(0)).getPreferenceScreen(), "showBatt");
		    // Checking for the key first means a repeated unlock does not add a second
		    // "showBattery" switch.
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
				Preference notifyBattery = ((PreferenceScreenManager) screens.get(0)).findPreference("batteryPersistentNotification");
				// On API 26+ this preference is assumed to exist. Binding it to "showBattery"
				// makes it follow that switch's state.
				notifyBattery.setEnabled(true);
				notifyBattery.setDependency("showBattery");
			}
			// the plain weather notifications switch is replaced by a settings entry at the same position
			PreferenceGroup notifs = (PreferenceCategory) ((PreferenceScreenManager) screens.get(2)).findPreference("notifs");
			// If the old switch or its category is missing, Integer.MAX_VALUE puts the settings
			// entry last in the category.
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
		        // This must come after addPreference, because the dependency is looked up through
		        // the attached hierarchy. The lookup throws when "showWeather" is not found, which
		        // is why it is caught here.
		        try {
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
				// App-link type "0" leaves the opacity slider disabled.
				appLinksOpacity.setEnabled(!("0".equals(appLinksType.getValue())));
				
			    updateAppLinksOpacitySummary(appLinksOpacity, true);
			    ((PreferenceScreenManager) screens.get(3)).getPreferenceScreen().addPreference(appLinksOpacity);
			}
		} else {
			// The free state turns off the premium-only toggles in storage as well, not just in
			// the UI.
			adContainer.release();
			
			SharedPreferences sp = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
			String fName = "Xperia.ttf";
			String currentTimeFont = sp.getString("timeFont","Xperia.ttf");
			int oldColor = sp.getInt("backplateColor", 0x99000000);
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("showBattery", false);
			ed.putBoolean("batteryPersistentNotification", false);
			// Keeps the user's RGB and forces the alpha to 0x99, e.g. 0xFF336699 becomes
			// 0x99336699, so a free user keeps the hue but not a custom transparency.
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
				// An older Roboto migration flag without a recorded choice counts as choice 2. Any
				// value other than 1 to 3 (including the default -1) leaves the font as
				// Xperia.ttf.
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
				
				// The editor is reused after the first commit. This second commit writes only the
				// fallback font.
				ed.putString("timeFont", fName);
				ed.commit();
				TimeFontPreference fontPreference = (TimeFontPreference) ((PreferenceScreenManager) screens.get(1)).findPreference("timeFont");
				fontPreference.setValue(fName);
				updateTimeFontSummary(fontPreference, null);
			}
		}

		// The steps from here on run in both states, so every premium-aware view receives the same
		// flag.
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
		PreviewView previewView = (PreviewView) findViewById(R.id.previewView);
		previewView.setPremium(unlocked);
		
		// The weather notification is rebuilt so it reflects the new state at once.
		WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), true);
	}
	
	public final void showWelcomeDialog() {
		String title = null;
		try {
			title = String.format(getString(R.string.tutorial_welcome), getString(R.string.app_name2));
			// The title is the text before the first blank line, e.g. "Welcome\n\nMore" gives
			// "Welcome". Without a blank line, or if formatting fails, the app name is used.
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
			// The extra location text depends on the API level. 23 to 28 and 29+ each get their
			// own wording, and only when coarse location is denied.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && coarseDenied) {
				descr += getString(R.string.location_use_description_0_api23, getString(R.string.app_name2));
				descr += getString(R.string.location_use_description_newline);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && coarseDenied) {
				descr += getString(R.string.location_use_description_0_api29, getString(R.string.app_name2));
				descr += getString(R.string.location_use_description_newline);
			}
			descr += getString(R.string.location_use_description_1, getString(R.string.app_name2));
			// Only API 29 adds the "allow all the time" hint.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && coarseDenied) {
				descr += getString(R.string.location_use_description_newline);
				// label of the system's "allow all the time" option
				String optionNameLabel = "";
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
					try {
						// The label is read from the permission controller's own resources. A
						// missing identifier (0) makes getString throw, and the bundled label is
						// used instead.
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
			
			LayoutTransition transition = ((ViewGroup) consentView).getLayoutTransition();
			transition.enableTransitionType(LayoutTransition.CHANGING);
			
			builder.setView(dialogLayout);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.option_button_next, new WelcomeNextListener());
			builder.setNeutralButton(R.string.consent_privacy_settings, new PrivacySettingsListener(this));
			
			alertDialog2 = builder.create();
			alertDialog2.setOnShowListener(new WelcomeShowListener(this));

			// getButton returns the buttons only after show(). The listener is set on the button
			// itself, so a tap does not dismiss the dialog automatically. Both buttons stay hidden
			// until the dialog content is ready.
			alertDialog2.show();

			// buttons stay hidden until the dialog content is ready
			try {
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
	
	/**
	 * privacyDialogRequested is static and never reset here, so one request stays pending until
	 * consentDialog2 exists. Any failure while updating the views is ignored.
	 */
	public final void updatePrivacyDialog(boolean requested) {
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
				
				// startTime is used as the delay in milliseconds before contentObserver runs.
				handler.postDelayed(contentObserver, startTime);
				consentDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
			} catch (Exception e) { }
		}
	}

	public final void updateBackupLocation() {
		final ArrayList screens = this.preferenceScreens;
        // Backup exists only on API 29+. An empty stored URI disables backup and restore, and the
        // location summary falls back to the generic text.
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
					if (pathSegments.size() > 0) {
						name = pathSegments.get(pathSegments.size() - 1);
					}
				}
				
				Preference lp = ((PreferenceScreenManager) screens.get(0)).findPreference("backupLocation");
				Preference bb = ((PreferenceScreenManager) screens.get(0)).findPreference("backupBackup");
				Preference br = ((PreferenceScreenManager) screens.get(0)).findPreference("backupRestore");
				
				bb.setEnabled(currBool);
				br.setEnabled(currBool);
				
				lp.setSummary(uriEmpty ? getString(R.string.pref_backup_location_summary) : name);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	
	public final void updateSecurityPatchWarning() {
		ExecutorService ex2 = WeatherSettings.backgroundExecutor;
		SharedPreferences globalPrefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",Context.MODE_PRIVATE);
		String fName = globalPrefs.getString("timeFont","Xperia.ttf");
		// The warning is shown only when all three conditions hold for the current time font.
		boolean showWarn = ClockLayouts.getFontStyle(fName, this, Boolean.TRUE) == ClockLayouts.FontStyle.MORTAL &&
				ClockLayouts.isPlatformAffected(this) &&
				ClockLayouts.isPatchDue(this);
		PreviewView previewView = (PreviewView) findViewById(R.id.previewView);
		previewView.state.activity.findViewById(R.id.buttonSecurityPatchWarning).setVisibility(
				showWarn ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the current letter case of the AM/PM marker in the switch's summary.
	 */
	@TargetApi(14)
	public final void updateAmPmSummary() {
		final CharSequence summary = ((SwitchPreference) ((PreferenceScreenManager) this.preferenceScreens.get(1))
				.findPreference("amCapital")).isChecked() ? "AM PM" : "am pm";
		((PreferenceScreenManager) this.preferenceScreens.get(1)).findPreference("amCapital")
				.setSummary(String.format(getString(R.string.pref_general_current),summary));
	}
	
	public final void updateAlarmAppSummary() {
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		AppTarget alarmApp = new AppTarget();
		ClockUtils.resolveDefaultAlarmApp(this, alarmApp);
		
		// a user choice overrides the detected default
		String pkg = settings.getString("alm_pkg", null);
		String act = settings.getString("alm_act", null);
		if (pkg == null || act == null) {
			pkg = alarmApp.packageName;
			act = alarmApp.activityName;
		}
		
		String summary = getString(R.string.pref_alarmAppNone);
		if (act != null && pkg != null) {
			try {
				ComponentName componentName = new ComponentName(pkg, act);
				PackageManager mgr = PackageNames.getPackages(this);
		        // This lookup throws if the activity no longer exists, and the summary then falls
		        // back to the "none" text.
		        mgr.getActivityInfo(componentName, PackageManager.GET_META_DATA);
				summary = mgr.getActivityInfo(componentName, 0).loadLabel(mgr).toString();
			} catch (Exception e) {
				summary = getString(R.string.pref_alarmAppNone);
			}
		}
		final Preference aap = ((PreferenceScreenManager) this.preferenceScreens.get(4)).findPreference("setAlarmApp");
		aap.setSummary(String.format(getString(R.string.pref_general_current), summary));
	}
	
    public final void updateNumericSummary(Preference pref) {
    	// A missing value shows as 24.
    	Integer currVal = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",Context.MODE_PRIVATE)
    			.getInt(pref.getKey(), 24);
    	pref.setSummary(String.format(getString(R.string.pref_general_current), currVal));
    }
	
	public final void updateCalendarAppSummary() {
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		AppTarget calendarApp = new AppTarget();
		ClockUtils.resolveDefaultCalendarApp(this, calendarApp);
		
		// a user choice overrides the detected default
		String pkg = settings.getString("cal_pkg", null);
		String act = settings.getString("cal_act", null);
		if (pkg == null || act == null) {
			pkg = calendarApp.packageName;
			act = calendarApp.activityName;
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
		final Preference aap = ((PreferenceScreenManager) this.preferenceScreens.get(4)).findPreference("setCalendarApp");
		aap.setSummary(String.format(getString(R.string.pref_general_current), summary));
	}
	
	/**
	 * Unlike alarm and calendar, there is no detected default here, so nothing stored means
	 * "none".
	 */
	public final void updateWeatherAppSummary() {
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
		final Preference aap = ((PreferenceScreenManager) this.preferenceScreens.get(4)).findPreference("setWeatherApp");
		aap.setSummary(String.format(getString(R.string.pref_general_current), summary));
	}
	
	public final void updateMinutesAlignSummary(Preference pref) {
		try {
			String currVal = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",Context.MODE_PRIVATE)
	    			.getString("smallMinutesAlign", "0");
			final CharSequence[] entryValues = ((ListPreference) pref).getEntryValues();
			final CharSequence[] entries = ((ListPreference) pref).getEntries();
			final int entryValuesCount = entryValues.length;
			int iEntryValuesIndex = 0;
	        String accum = currVal;
	        // This is a linear search for the stored value. If no entry matches, the index equals
	        // the array length, the lookup throws, the exception is caught, and the old summary is
	        // kept.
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
			// When default opacity applies, the summary shows 255 whatever value is stored.
			boolean premium = defaultAllowed && WeatherSettings.useDefaultOpacity(this);
			int timeS = 255;
			if (!premium) {
				ExecutorService ex2 = WeatherSettings.backgroundExecutor;
				timeS = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
						.getInt("appLinksOpacity", 255);
			}
			// Locale.ROOT keeps the digits ASCII. For example, 128 shows as "128 (#80)" and 5 as
			// "5 (#05)".
			pref.setSummary(getString(R.string.pref_general_current, String.format(Locale.ROOT,"%1$d (#%1$02X)", timeS))); 
		}
	}
}
