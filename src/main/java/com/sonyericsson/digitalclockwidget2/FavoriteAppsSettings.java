/*
 * Shows the favorite app-links preference screen in a light or dark theme, with a disclaimer
 * summary built from two joined strings and an up button that behaves like Back.
 */
package com.sonyericsson.digitalclockwidget2;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import app.core.UpgradeHelper;

public class FavoriteAppsSettings extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so the preference views are built with it.
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs_applinks_favorite);
        // Enable the action bar button to go back
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Setting disclaimer text
        Preference disclaimer = findPreference("appLinksDisclaimer");
        disclaimer.setSummary(getString(R.string.pref_appLinks_disclaimer) + "\n\n" + getString(R.string.pref_appLinks_disclaimer2));
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case android.R.id.home:
            // The result is set before onBackPressed finishes the activity, so the caller receives
            // RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            onBackPressed();
            break;
		}
		return super.onOptionsItemSelected(item);
	}
}
