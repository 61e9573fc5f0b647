/*
 * Hosts the seconds-display preference screen of the clock widget, built from R.xml.prefs_seconds
 * and backed by the com.sonyericsson.digitalclockwidget2_preferences store. While the screen is
 * resumed it reacts to preference changes. Turning showSeconds on pops a battery warning, list
 * changes refresh their summaries, and every change sends ClockUtils' tick broadcast.
 * showUnsupportedDialog checks the launcher, font and display-method conditions and explains why
 * seconds cannot be shown. The three public dismiss flags then tell onDismiss whether to flip the
 * showSeconds switch or close the screen. Pausing the screen ends the activity with RESULT_OK.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;

import com.quadania.clock.ClockLayouts;
import com.quadania.clock.ClockUtils;
import com.quadania.ui.ShowSecondsSwitchPreference;

import app.core.SecondsSettingsClickListener;
import app.core.WidgetMethodClickListener;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;

public class SecondsSettings extends PreferenceActivity
implements
	SharedPreferences.OnSharedPreferenceChangeListener,
	DialogInterface.OnDismissListener
{
	/**
	 * DEFAULT_VALUE is turned into a boolean by DEFAULT_VALUE != 0, so every getBoolean fallback
	 * in this class is false.
	 */
	public static final int DEFAULT_VALUE = 0;

	/**
	 * batteryDialog is built once, on first need, and then reused. unsupportedDialog and
	 * wallpaperDialog are rebuilt on each show and keep only the latest instance.
	 */
	public AlertDialog
		batteryDialog = null,
		unsupportedDialog = null,
		wallpaperDialog = null;

	/**
	 * These flags are read by onDismiss. showUnsupportedDialog clears turnOnOnDismiss and
	 * finishOnDismiss and sets turnOffOnDismiss before it shows its dialog. All three are public,
	 * so they can also be set from outside this class.
	 */
	public boolean
		turnOnOnDismiss;
    
    public boolean turnOffOnDismiss;
	
	public boolean finishOnDismiss;
	
	@SuppressWarnings("deprecation")
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that the light or dark style applies to
		// the views the preference screen inflates.
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
    	super.onCreate(savedInstanceState);
    	// Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.prefs_seconds);
        
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The note summaries go through getStyledString, so each inserted argument appears bold in
		// the formatted text.
		String sSeconds = getString(R.string.pref_section_seconds);
		findPreference("noteSecondsWidgetType")
			.setSummary(getStyledString(
				R.string.pref_seconds_note_widgetType,
				sSeconds,
				getString(R.string.previewWidgetSmall),
				getString(R.string.previewWidgetBig)
			));
		findPreference("noteSecondsFontSize")
			.setSummary(getStyledString(R.string.pref_seconds_note_fontSize, sSeconds));
		
		updateListSummary("secondsTimeAlignment");
		updateListSummary("min_sec_separator");
		// Passing null makes updateColorSecEnabled read the preference store itself, because no
		// listener callback has supplied one yet.
		updateColorSecEnabled(null);
		// If seconds are already on when the screen opens, the unsupported-setup check runs with
		// preEnabling false. Dismissing any dialog it shows therefore turns the switch back off.
		if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("showSeconds", false))
			showUnsupportedDialog(false);
    }
	
    @Override
    public final void onResume() {
        super.onResume();

        // Set up a listener whenever a key changes            
        SharedPreferences prefs = getSharedPreferences(
        		"com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
        // The listener is registered here and removed in onPause, so changes are handled only
        // while the screen is in front.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

 
    @Override
    public final void onPause() {
        super.onPause();

        // Unregister the preference change listener            
        SharedPreferences prefs = getSharedPreferences(
        		"com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // Any pause, including a move to the background, closes the screen and sets RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

	/**
	 * Runs for every dismissal of the unsupported dialog, whether by a button or by back.
	 * turnOnOnDismiss takes priority over turnOffOnDismiss. finishOnDismiss is checked separately
	 * and closes the screen with RESULT_CANCELED.
	 */
	public final void onDismiss(DialogInterface dialog) {
		if (turnOnOnDismiss) syncShowSecondsSwitch(true);
		else if (turnOffOnDismiss) syncShowSecondsSwitch(false);
		if (finishOnDismiss) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar up arrow behaves like back, but it marks the result as cancelled first.
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_CANCELED);
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called for each change in the preference store while the screen is resumed. It updates only
	 * the UI that depends on the changed key.
	 */
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		prefs.edit().apply();
		
		if ("showSeconds".equals(key)) {
			updateColorSecEnabled(prefs);
	        boolean showSeconds = prefs.getBoolean(key, DEFAULT_VALUE != 0);
	    	if (showSeconds) { 
	    		// Create our AlertDialog
	    		if (batteryDialog == null) {
		            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		            dlg.setMessage(getStyledString(R.string.pref_seconds_warn_battery, getString(R.string.pref_section_seconds)));
		            dlg.setIconAttribute(android.R.attr.alertDialogIcon);
		            dlg.setTitle(R.string.pref_section_seconds);
		            dlg.setPositiveButton(android.R.string.ok, null);
		            dlg.setCancelable(true);
		            batteryDialog = dlg.create();
		            batteryDialog.setCanceledOnTouchOutside(false);
	    		}
	            // Shown each time the stored showSeconds value changes to true, not only the first
	            // time.
	            batteryDialog.show();
	        }
		}
		if ("secondsTimeAlignment".equals(key)) {
			updateListSummary(key);
		}
		if ("min_sec_separator".equals(key)) {
			updateListSummary(key);
		}
		// The tick broadcast is sent for every key, including keys not handled above.
		ClockUtils.sendTickBroadcast(this);
	}
	
	/**
	 * colorSec is enabled only when seconds are shown and single-colour mode is off. For example,
	 * showSeconds true with useSingleColor true leaves it disabled. A missing key counts as false.
	 */
	public final void updateColorSecEnabled(SharedPreferences prefs) {
		if (prefs == null)
			prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
		boolean isShowSeconds = prefs.getBoolean("showSeconds", DEFAULT_VALUE != 0);
		boolean isSingleColor = prefs.getBoolean("useSingleColor", DEFAULT_VALUE != 0);
		findPreference("colorSec").setEnabled(isShowSeconds && !isSingleColor);
	}

	/**
	 * Does nothing unless restore is true. Otherwise it writes display method "0", refreshes all
	 * widgets, submits the weather background task, and records in the settings store that the
	 * font was changed via a button. TimeSyncServiceInfo's first button repeats the same steps.
	 */
	public final void resetDisplayMethod(boolean restore) {
		if (!restore)
			return;
		SharedPreferences.Editor prefsEdit = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).edit();
		prefsEdit.putString("widgetDisplayMethod", "0");
		prefsEdit.apply();
		DigitalClockService.updateAllWidgets(this);
		WeatherSettings.submitBackgroundTask(this, null);
		getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("timeFontChangedViaButton", true).apply();
	}
	
	public final void showWallpaperColorsAlert(String currentValue) {
		// An earlier wallpaper alert still on screen is closed first, so two alerts never stack.
		if (wallpaperDialog != null && wallpaperDialog.isShowing()) {
			wallpaperDialog.dismiss();
		}
		String sWallpaperColors = getString(R.string.pref_wallpaperColors);
        // Both the setting title and currentValue are made bold where they first appear in the
        // formatted message.
        CharSequence message = applyBoldSpans(getString(R.string.pref_wallpaperColorsAlert, sWallpaperColors, currentValue), sWallpaperColors, currentValue);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    	alertDialog.setMessage(message);
    	alertDialog.setPositiveButton(android.R.string.ok, null);
    	wallpaperDialog = alertDialog.create();
    	wallpaperDialog.show();
	}
	
	/**
	 * Bolds the first occurrence of each span text within string. For string "Show Seconds now"
	 * and span "Seconds", indexOf returns 5 and the bold span covers 5 to 12. If a span is not a
	 * String, or is absent so that indexOf gives -1, the cast or setSpan throws. The exception is
	 * printed and that span is skipped.
	 */
	public static SpannableString applyBoldSpans(String string, Object... spans) {
		SpannableString result = new SpannableString(string);
		for (Object span : spans) {
			try {
				result.setSpan(new StyleSpan(Typeface.BOLD), string.indexOf((String) span),
						string.indexOf((String) span) + ((String) span).length(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Calls superOnClick on the showSeconds switch only when its checked state differs from
	 * newValue. A switch that already matches is left alone.
	 */
	public final void syncShowSecondsSwitch(boolean newValue) {
		ShowSecondsSwitchPreference switchRef = (ShowSecondsSwitchPreference) findPreference("showSeconds");
		boolean oldValue = switchRef.isChecked();
		if (newValue && !oldValue) {
			switchRef.superOnClick();
		}
		else if (!newValue && oldValue) {
			switchRef.superOnClick();
		}
	}
	
	/**
	 * Formats the resource with args, then bolds each argument in the result. Non-String arguments
	 * end in applyBoldSpans' catch and stay plain.
	 */
	public final SpannableString getStyledString(int resId, Object... args) {
		return applyBoldSpans(getString(resId, args), args);
	}
	
	/**
	 * Returns whether a dialog was shown. The checks are exclusive and tried in order: the
	 * launcher check, then a non-system font whose style is MORTAL, then the font file Custom.ttf,
	 * then display method "2" on releases before Android 12. Only the first match decides the
	 * message and the buttons.
	 */
	public final boolean showUnsupportedDialog(boolean preEnabling) {
		boolean unsupportedLauncher = ClockLayouts.isNovaLauncher(this);
		boolean systemSuggested = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE)
			.getString("widgetDisplayMethod", "0").equals("2") &&
			Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
		boolean unsupportedFont = ClockLayouts.hasNonSystemFont(this);
		String sFont = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getString("timeFont", "Xperia.ttf");
		ClockLayouts.FontStyle style = ClockLayouts.getFontStyle(sFont, this, false);
		// This is true for any font style other than MORTAL. The non-system-font branch below
		// needs it to be false.
		boolean unsupportedMortalFont = ClockLayouts.FontStyle.MORTAL != style;
		boolean customFont = "Custom.ttf".equals(sFont);

		boolean showDialog = false;
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setIconAttribute(android.R.attr.alertDialogIcon);
        dlg.setTitle(R.string.pref_seconds_error_unsupported);
        String sSeconds = getString(R.string.pref_section_seconds);
        CharSequence launcherMessage = getStyledString(R.string.pref_seconds_error_launcher, sSeconds, "Nova Launcher");
        CharSequence displayingMessage = getStyledString(
			R.string.pref_seconds_error_displayingMethod, sSeconds,
			getString(R.string.pref_widgetDisplayMethodTitle),
			getString(R.string.pref_widgetDisplayMethod_new));
        CharSequence fontNonSystemMessage = getStyledString(R.string.pref_seconds_error_fontNonSystem, sSeconds);
        CharSequence fontCustomMessage = getStyledString(R.string.pref_seconds_error_fontCustom,
        		sSeconds, getString(R.string.pref_font_custom));
        
        String sTSSB1A = getString(R.string.pref_timeSyncServiceButton1chooseSystem);
        String sTSSB1B = getString(
    		R.string.pref_timeSyncServiceButton1wdmOld,
			getString(R.string.pref_widgetDisplayMethodTitle)
        );
        String sFontTitle = getString(R.string.pref_timeFontTitle);

	    if (unsupportedLauncher) {
	    	showDialog = true;
	    	dlg.setMessage(launcherMessage);
	    	dlg.setPositiveButton(android.R.string.ok, null);
	    }
	    else if (unsupportedFont && !unsupportedMortalFont) {
	    	showDialog = true;
	    	dlg.setMessage(fontNonSystemMessage);
	    	dlg.setPositiveButton(sTSSB1A,
	    		new SecondsSettingsClickListener(this, systemSuggested, preEnabling));
	    	dlg.setNegativeButton(android.R.string.cancel, null);
	    }
	    else if (customFont) {
	    	showDialog = true;
	    	dlg.setMessage(fontCustomMessage);
	    	dlg.setPositiveButton(sFontTitle,
	    		new SecondsSettingsClickListener(this, systemSuggested, preEnabling));
	    	dlg.setNegativeButton(android.R.string.cancel, null);
	    }
	    else if (systemSuggested) {
	    	showDialog = true;
	    	dlg.setMessage(displayingMessage);
	    	dlg.setPositiveButton(sTSSB1B,
	    		new WidgetMethodClickListener(this, preEnabling));
	    	dlg.setNegativeButton(android.R.string.cancel, null);
	    }

        if (showDialog) {
			finishOnDismiss = false;
			// showDialog is always true at this point, so turnOffOnDismiss equals !preEnabling.
			// With preEnabling true, dismissing the dialog leaves the switch untouched.
			turnOffOnDismiss = showDialog && !preEnabling;
	        turnOnOnDismiss = false;
	        dlg.setOnDismissListener(this);
	    	unsupportedDialog = dlg.create();
	    	// Touching outside cannot dismiss the dialog, so onDismiss is reached only through a
	    	// button or back.
	    	unsupportedDialog.setCanceledOnTouchOutside(false);
	    	unsupportedDialog.show();
        }
    	return showDialog;
	}

	/**
	 * Shows the chosen entry of a ListPreference inside the pref_general_current template. The key
	 * must name a ListPreference, or the cast fails.
	 */
	public final void updateListSummary(String key) {
		ListPreference listPref = (ListPreference) findPreference(key);
		listPref.setSummary(getString(R.string.pref_general_current, listPref.getEntry()));
	}
}
