/*
 * Lists every launcher activity, sorted by label, with a checkbox showing whether AppLinksMode
 * treats it as ignored. Tapping a row flips that flag, stores it in the weather preferences,
 * recomputes the most used app links and refreshes the widgets. Loading runs in AppLoadTask.
 * doInBackground queries and sorts into resolvedApps; onPostExecute builds the adapter and hides
 * the progress view. Both steps do nothing once the activity is gone or finishing. onDestroy
 * cancels the task and clears the list, and onStop finishes the activity.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import app.core.AppLinksMode;
import app.core.AppUsageService;
import app.core.PackageNames;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;

/**
 * UI for selecting the launcher apps which are ignored for the most used app links
 */
@SuppressWarnings("deprecation")
public class AppListMultiSelection extends ListActivity {
	//LAYOUT: preference_alarm_app_sel is a viewport which shows loading progress,
	//or the list of preference_alarm_app_sel_item_check, added to this ListView datasource

    public static final int defaultCode = 0;

	/**
	 * Null until AppLoadTask.onPostExecute sets it, so rows and clicks exist only after loading.
	 */
	public CheckableAppAdapter adapter = null;
	public List<ResolveInfo> resolvedApps = null;

	public AppLoadTask loadTask = null;

	public static final class AppLoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Weak reference so a pending task does not keep a closed activity in memory.
		 */
		public final WeakReference<AppListMultiSelection> activityRef;

		public AppLoadTask(final AppListMultiSelection activity) {
			activityRef = new WeakReference<AppListMultiSelection>(activity);
		}

		@Override
		public final Void doInBackground(final Void... params) {
			final AppListMultiSelection activity = activityRef.get();
			if (activity != null)  {
				try {
					// A finishing activity skips the package query entirely.
					if (!activity.isFinishing()) {
						final PackageManager pm = PackageNames.getPackageManager(activity);
						final Intent intent = new Intent(Intent.ACTION_MAIN, null);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);

						// Written on the background thread and read in onPostExecute on the main
						// thread; AsyncTask orders these two steps.
						activity.resolvedApps = pm.queryIntentActivities(intent, 0);

						// DisplayNameComparator orders by each activity's loaded label.
						Collections.sort(
                                activity.resolvedApps, new ResolveInfo.DisplayNameComparator(pm));
					}
				} catch (final Exception ignored) { }
			}
			return null;
		}

		@Override
		public final void onPostExecute(final Void result) {
			final AppListMultiSelection activity = activityRef.get();
			if (activity != null)  {
				try {
					if (!activity.isFinishing()) {
                        final PackageManager pm = PackageNames.getPackageManager(activity);
						activity.adapter = activity.new CheckableAppAdapter(pm, activity.resolvedApps);
						activity.setListAdapter(activity.adapter);

						// The progress view stays visible until the adapter is in place.
						activity.findViewById(android.R.id.progress).setVisibility(View.GONE);
					}
				} catch (final Exception ignored) { }
			}
		}
	}

	public final class CheckableAppAdapter extends ArrayAdapter<ResolveInfo> {
		public final PackageManager packageManager;

		public CheckableAppAdapter(final PackageManager pm, final List<ResolveInfo> resolvedApps) {
			super(AppListMultiSelection.this, R.layout.preference_alarm_app_sel_item_check, resolvedApps);
			packageManager = pm;
		}

		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent) {
			//fill individual item for ArrayAdapter
            final View rowView;
			// A recycled row is reused as is; text, icon and checkbox are all overwritten below,
			// so no stale data from its previous item remains.
			if (convertView != null) {
				//reuse
				rowView = convertView;
			} else {
				//create new
                final LayoutInflater inflater = getLayoutInflater();
				rowView = inflater.inflate(R.layout.preference_alarm_app_sel_item_check, parent, false);
			}

			//fill data:

			final ResolveInfo app = (ResolveInfo) getItem(position);
            final TextView textView =
                rowView.findViewById(android.R.id.text1);
			textView.setText(app.loadLabel(packageManager));

            final ImageView imageView =
                rowView.findViewById(android.R.id.icon);
			imageView.setImageDrawable(app.loadIcon(packageManager));

            final CheckBox checkBox =
                rowView.findViewById(android.R.id.checkbox);
			// The checkbox is read from stored state on every bind rather than kept in the view,
			// so recycled rows always show the right state.
			checkBox.setChecked(AppLinksMode.isAppIgnored(getContext(),
                    app.activityInfo.packageName, app.activityInfo.name));

			return rowView;
		}
	}

	/**
	 * Initialize the ListView loading apps in background with activity indicator
	 * @param savedInstanceState data
	 */
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.preference_alarm_app_sel);

        findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
        loadTask = new AppLoadTask(this);
        loadTask.execute((Void[])null);
	}

	@Override
	public final void onDestroy() {
		if (loadTask != null) {
            // After cancel, AsyncTask does not call onPostExecute, so a late load no longer
            // touches this destroyed activity.
            loadTask.cancel(true);
        }
		loadTask = null;
		if (resolvedApps != null) {
            resolvedApps.clear();
        }
		resolvedApps = null;

		super.onDestroy();
	}

	/**
	 * Update the checkbox state in the single item view and save the new ignored state
     * in the preferences
	 * @param l the parent App list view
	 * @param v the view of the list item
	 * @param position the selected record position
	 * @param id index
	 */
	@Override
	public final void onListItemClick(final ListView l, final View v, final int position, final long id) {
		// adapter is non-null here because rows appear only after onPostExecute set it.
		final ResolveInfo activityInfo = (ResolveInfo) adapter.getItem(position);

        //save immediate changes to preference holding the ignored apps list
        //flip value to enabled/disabled
        boolean ignoredState =
        AppLinksMode.isAppIgnored(getBaseContext(),
                activityInfo.activityInfo.packageName,
                activityInfo.activityInfo.name);
        final View itemview = v;
        final CheckBox cb = itemview.findViewById(android.R.id.checkbox);
        // Only the tapped row's checkbox is updated directly; other rows refresh from preferences
        // when they are rebound.
        cb.setChecked(!ignoredState);
        ignoredState = !ignoredState;
        final Context ctx = getBaseContext();
        final String pkgname = activityInfo.activityInfo.packageName;
        final String clsname = activityInfo.activityInfo.name;
		final SharedPreferences prefs =
			WeatherSettings.getWeatherPrefs(ctx);
		final SharedPreferences.Editor edit = prefs.edit();
		// The key joins package and class name, so each launcher activity, not each package, has
		// its own flag.
		edit.putBoolean("appIgnored__" + pkgname +
                "__" + clsname, ignoredState);
		// apply writes to memory at once and saves to disk in the background, without blocking the
		// click.
		edit.apply();

		//update the most used app links
        AppUsageService.updateMostUsedAppLinks(this);

		//trigger refresh
		DigitalClockService.updateAllWidgets(this);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id == android.R.id.home) {
			setResult(RESULT_CANCELED);
			// Home cancels and goes back, then falls through to the superclass call.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Finishing on stop means returning to this screen starts over with a fresh load.
		finish();
	}
}
