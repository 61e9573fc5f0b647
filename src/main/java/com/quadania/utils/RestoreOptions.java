/*
 * Lists the backup entries passed in by the caller, lets the user pick one to restore, and then
 * writes selected settings back. onCreate turns each key starting with "backup__" from the
 * "options" string-list extra into a clickable, non-persistent preference, sorted by key. A click
 * hands that key to BackupRestoreUtils.RestoreTask. finishRestore re-enables the screen; when
 * notificationPosted is true it also rewrites settings, returns RESULT_OK and closes.
 */
package com.quadania.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.view.Window;

import com.sonyericsson.digitalclockwidget2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import app.core.AppUsageService;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;

@SuppressWarnings("deprecation")
public class RestoreOptions extends PreferenceActivity implements Preference.OnPreferenceClickListener
{
	/**
	 * These four fields supply the values finishRestore writes into the settings after a restore;
	 * null and false are written if nothing assigns them.
	 */
	public String backupLocation = null;
	public String fontDirLocation = null;
	public boolean weatherYahooWarn = false, secPatchWarn = false;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The theme and the progress feature are set before super.onCreate because both must be in
		// place before the window content is created; requestWindowFeature throws if called after
		// that.
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs_restore);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		boolean foundSettings = false;
		final ArrayList<String> preferenceKeys = getIntent().getStringArrayListExtra("options");
		try
		{
			if (preferenceKeys != null && preferenceKeys.size() > 0)
			{
				// Sorting orders the entries alphabetically by key, which is also the title the
				// user sees.
				Collections.sort(preferenceKeys);
				for (String key : preferenceKeys)
				{
					if (key.startsWith("backup__"))
					{
						final Preference preference = new Preference(this);
						preference.setKey(key);
						preference.setTitle(key);
						preference.setPersistent(false);
						preference.setOnPreferenceClickListener(this);
						getPreferenceScreen().addPreference(preference);
						foundSettings = true;
					}
				}
			}
			// With no matching key, or with a null or empty extra, a placeholder entry without a
			// click listener is shown instead of a blank screen.
			if (!foundSettings)
			{
				final Preference preference = new Preference(this);
				preference.setKey("bl");
				preference.setTitle(R.string.preferences_text_restore_no_backup);
				preference.setPersistent(false);
				getPreferenceScreen().addPreference(preference);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// RESULT_CANCELED is set before leaving so the caller sees that no restore
				// happened; the item is still passed on to super afterwards.
				setResult(Activity.RESULT_CANCELED);
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		new BackupRestoreUtils.RestoreTask(this, preference.getKey(), this);
		return true;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}

	public final void finishRestore(int result, boolean notificationPosted)
	{
		// The spinner is hidden and the list re-enabled whatever the outcome; when
		// notificationPosted is false the activity stays open.
		setProgressBarIndeterminateVisibility(false);
		getPreferenceScreen().setEnabled(true);

		if (notificationPosted)
		{
			// reset settings page number
			final ExecutorService backgroundExecutor = WeatherSettings.backgroundExecutor;
			getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("settingsPage", 0).apply();

			// save backup location
			getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("backupLocationUri", backupLocation).apply();

			// save fonts folder location
			getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("customFontDirLocationUri", fontDirLocation).apply();

			WeatherSettings.initWeatherSource(this);

			// restore the Yahoo weather warning flag
			getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("weatherInitialChangedFromYahooShowWarning", weatherYahooWarn).apply();

			// restore the secPatch warning flag
			WeatherSettings.getSettingsPrefs(this).edit().putBoolean("secPatchShouldWarn", secPatchWarn).apply();

			// reset app links icon size
			WeatherSettings.getSettingsPrefs(this).edit().putInt("appLinksUsedIconSize", 0).apply();

			// refresh app links
			AppUsageService.updateAppLinks(this);
			AppUsageService.updateMostUsedAppLinks(this);

			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
