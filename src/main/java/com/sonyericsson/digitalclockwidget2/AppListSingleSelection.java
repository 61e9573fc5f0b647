package com.sonyericsson.digitalclockwidget2;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.core.AppLinksMode;
import app.core.AppUsageService;
import app.core.PackageNames;
import app.core.UpgradeHelper;

/**
 * UI for single app selection
 */
@SuppressWarnings("deprecation")
public class AppListSingleSelection extends ListActivity {
	//LAYOUT: preference_alarm_app_sel is a viewport which shows loading progress,
	//or the list of preference_alarm_app_sel_item, added to this ListView datasource

    public static final int defaultCode = 0;

	public SingleAppAdapter adapter = null;
	/**
	 * Index of the slot the picked app is written to. It is set to the number of existing
	 * favorites in onCreate().
	 */
	public int slotIndex = 0;
	public ArrayList apps = null;

	public SingleAppLoadTask loadTask = null;

	public final static class SingleAppLoadTask extends AsyncTask<Void, Void, Void> {
		public final WeakReference<AppListSingleSelection> activityRef;
		/**
		 * Keys are "package___class" of apps already in a favorite slot. These are left out of the
		 * list.
		 */
		public final HashSet installedKeys;

		public SingleAppLoadTask(final AppListSingleSelection activity, final HashSet preinstalled) {
			activityRef = new WeakReference<AppListSingleSelection>(activity);
			installedKeys = preinstalled;
		}

		@Override
		public final Void doInBackground(final Void... params) {
			final AppListSingleSelection activity = activityRef.get();
			if (activity != null) {
				try {
					if (!activity.isFinishing()) {
						final PackageManager pm = PackageNames.getPackageManager(activity);
						final Intent intent = new Intent(Intent.ACTION_MAIN, null);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);

						final List<ResolveInfo> resolvedApps = pm.queryIntentActivities(intent, 0);

						Collections.sort(
                            resolvedApps, new ResolveInfo.DisplayNameComparator(pm));

						//skip the apps which are already favorites
						activity.apps = new ArrayList();
						for (final ResolveInfo info : resolvedApps) {
							// Must use the same "___" key format as onCreate(). Otherwise existing
							// favorites would show up again.
							if (!installedKeys.contains(
                                    info.activityInfo.packageName + "___" + info.activityInfo.name)) {
								activity.apps.add(info);
							}
						}
					}
				} catch (final Exception ignored) { }
			}
			return null;
		}

		@Override
		public final void onPostExecute(final Void result) {
			final AppListSingleSelection activity = activityRef.get();
			if (activity != null) {
				try {
					if (!activity.isFinishing()) {
                        final PackageManager pm = PackageNames.getPackageManager(activity);
						activity.adapter = activity.new SingleAppAdapter(pm, activity.apps);
						activity.setListAdapter(activity.adapter);

						activity.findViewById(android.R.id.progress).setVisibility(View.GONE);
					}
				} catch (final Exception ignored) { }
			}
		}
	}

	public final class SingleAppAdapter extends ArrayAdapter<ResolveInfo> {
		public final PackageManager packageManager;

		public SingleAppAdapter(final PackageManager pm, final List<ResolveInfo> resolvedApps) {
			super(AppListSingleSelection.this, R.layout.preference_alarm_app_sel_item, resolvedApps);
			packageManager = pm;
		}

		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent) {
			//fill individual item for ArrayAdapter
            final View rowView;
			if (convertView != null) {
				//reuse
				rowView = convertView;
			} else {
				//create new
                final LayoutInflater inflater = getLayoutInflater();
				rowView = inflater.inflate(R.layout.preference_alarm_app_sel_item, parent, false);
			}

			//fill data:

			final ResolveInfo app = (ResolveInfo) getItem(position);
            final TextView textView =
                rowView.findViewById(android.R.id.text1);
			textView.setText(app.loadLabel(packageManager));

            final ImageView imageView =
                rowView.findViewById(android.R.id.icon);
			imageView.setImageDrawable(app.loadIcon(packageManager));

			return rowView;
		}
	}

	/**
	 * A favorite app slot: package name and class name of the activity,
	 * identified by an id in the list
	 */
	public static final class AppSlot {
		public final long slotId;

		public final String packageName;
		public final String className;

		/**
		 * slotId only identifies the item in the drag list. It is unrelated to the stored slot
		 * index.
		 */
		public AppSlot(final long id, final String pkg, final String cls) {
			packageName = pkg;
			className = cls;

			this.slotId = id;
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

        //collect the apps which are already favorites
        final HashSet installedKeys = new HashSet();

        //number of app links enabled by the user
        final int maxlimit = AppLinksMode.getAppLinksNumber(
                getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0));

        for (int i = 0; i < 6; ++i) {
            String pname = AppLinksMode.getFavoritePackage(this, i);
            String cname = AppLinksMode.getFavoriteClass(this, i);
            if (pname != null && cname != null) {
                // Identical package/class pairs collapse into one key, so a duplicated favorite
                // counts once.
                installedKeys.add(pname + "___" + cname);
            }
        }
        // Counts filled slots. As the next free index, this relies on slots being filled from 0
        // without gaps, as AppListManageFavApps.persistFavorites() writes them.
        final int limit = installedKeys.size();
        //check if the maximum number of favorite apps is reached
        if (limit >= maxlimit) {
            String res = "";
            // Below the hard limit of six, the message names the current count and points to the
            // setting that raises it. Otherwise the six-slot maximum is reported.
            if (maxlimit < 6 && limit < 6) {
                res = getString(R.string.pref_appLinks_favorite_addNew_error_currentMaxReached,
                        limit, getString(R.string.pref_section_applinks),
                        getString(R.string.pref_appLinks_number));
            } else {
                res = getString(R.string.pref_appLinks_favorite_addNew_error_maxReached);
            }
            final Toast toast = Toast.makeText(this, res, Toast.LENGTH_LONG);
            toast.show();

            //quit and return to previous activity
            setResult(RESULT_CANCELED);
            // Finishes during onCreate() without starting a load. loadTask stays null, so
            // onDestroy() has nothing to cancel.
            finish();
        } else {
            //OK, proceed with app list (filter already added)
            slotIndex = limit;
            loadTask = new SingleAppLoadTask(this, installedKeys);
            loadTask.execute((Void[])null);
        }
	}

	@Override
	public final void onDestroy() {
		if (loadTask != null) {
            loadTask.cancel(true);
        }
		loadTask = null;
		if (apps != null) {
            apps.clear();
        }
		apps = null;

		super.onDestroy();
	}

	/**
	 * Stores the selected app in the next free favorite slot and returns it to the caller
	 * @param l the parent App list view
	 * @param v the view of the list item
	 * @param position the selected record position
	 * @param id index
	 */
	@Override
	public final void onListItemClick(final ListView l, final View v, final int position, final long id) {
		final ResolveInfo activityInfo = (ResolveInfo) adapter.getItem(position);

        //activityInfo has packageName and className for storing
        AppLinksMode.setFavoritePackage(this, slotIndex, activityInfo.activityInfo.packageName);
        AppLinksMode.setFavoriteClass(this, slotIndex, activityInfo.activityInfo.name);

        //update service data
        AppUsageService.updateAppLinks(this);

        //trigger refresh
        DigitalClockService.updateAllWidgets(this);

		final Bundle bundle = new Bundle();
		bundle.putString("pkg", activityInfo.activityInfo.packageName);
		bundle.putString("cls", activityInfo.activityInfo.name);
		// The slot index is returned as "id". AppListManageFavApps uses it as the insert position.
		bundle.putInt("id", slotIndex);
		final Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id == android.R.id.home) {
			setResult(RESULT_CANCELED);
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Leaving the screen ends it, so no picker is left open with a slotIndex that no longer
		// matches.
		finish();
	}
}
