/*
 * Preference screen for the most used app links, built from R.xml.prefs_applinks_mostused. Its
 * disclaimer entry shows two strings with a blank line between them. The action bar's up arrow
 * sets RESULT_CANCELED and goes back, the same way the back key does.
 */
package com.sonyericsson.digitalclockwidget2;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import app.core.UpgradeHelper;

/**
 * Settings of the most used app links: the apps left out of them (AppListMultiSelection) and the
 * disclaimer.
 */
public class MostUsedAppsSettings extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs_applinks_mostused);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		Preference disclaimer = findPreference("appLinksDisclaimer");
		// The XML must contain a preference keyed appLinksDisclaimer, because findPreference
		// returns null for a key it cannot find.
		disclaimer.setSummary(getString(R.string.pref_appLinks_disclaimer) + "\n\n" + getString(R.string.pref_appLinks_disclaimer2));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The result is set before leaving; the item is not consumed here, so the call still
			// goes on to super with the same item.
			setResult(RESULT_CANCELED);
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
