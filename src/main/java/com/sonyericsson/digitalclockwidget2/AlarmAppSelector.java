/*
 * Lists every launcher activity on the device, sorted by display name, and loads each one's icon
 * and label in advance into lists with the same indices as resolveInfos. In pick mode, a tap
 * stores the activity's package and class under the prefix chosen from the intent extras, redraws
 * all widgets and finishes with RESULT_OK. In switch mode, a tap only flips the row's switch, and
 * setChecked keeps checkedStates and the stored comma-joined package set in step. AlarmAppAdapter
 * gets this activity to build the rows.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.core.PackageNames;
import app.core.UpgradeHelper;

/**
 * Picks the app a widget tap opens: the alarm app (default), the calendar app
 * (APP_SELECTOR_EXTRA_CALENDAR) or the weather app (APP_SELECTOR_EXTRA_WEATHER), stored in
 * "settings" as alm_, cal_ or wea_ pkg/act. With APP_SELECTOR_EXTRA_FAKE_ALARM_PKGS each app has a
 * switch instead, and the switched-on packages are stored as "fakeAlarmPkgs".
 */
@SuppressWarnings("deprecation")
public class AlarmAppSelector extends ListActivity {
    /**
     * Sorted in onCreate. List positions, icons, labels and checkedStates all index into it, so it
     * must not be reordered once those lists are filled.
     */
    public List<ResolveInfo> resolveInfos;
    public LayoutInflater inflater;
    public final ArrayList<Drawable> icons = new ArrayList<Drawable>();
    public final ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
    /**
     * One entry per row, true when its package is among the fake alarm packages. It is filled once
     * in onCreate and changed by setChecked.
     */
    public final ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
    public boolean showSwitches;
    /** Key prefix of the stored choice: "alm", "cal" or "wea". */
    public String keyPrefix = "alm";

    public static final class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public Switch toggle;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.preference_alarm_app_sel);

        final Intent intent = getIntent();
        // When both extras are true, calendar wins over weather; when neither is set, "alm" stays.
        if (intent.getBooleanExtra("APP_SELECTOR_EXTRA_CALENDAR", false)) {
            keyPrefix = "cal";
        } else if (intent.getBooleanExtra("APP_SELECTOR_EXTRA_WEATHER", false)) {
            keyPrefix = "wea";
        }
        showSwitches = intent.getBooleanExtra("APP_SELECTOR_EXTRA_FAKE_ALARM_PKGS", false);
        inflater = getLayoutInflater();

        final PackageManager pm = PackageNames.getPackageManager(this);
        final Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        resolveInfos = pm.queryIntentActivities(launcher, 0);
        // The list is sorted before the loop, so the icon, label and checked lists follow the
        // sorted order.
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(pm));
        final HashSet<String> fakePkgs = getFakeAlarmPackages();
        for (ResolveInfo info : resolveInfos) {
            icons.add(info.loadIcon(pm));
            labels.add(info.loadLabel(pm));
            // Rows match by package, so all launcher activities of one package start with the same
            // checked state.
            checkedStates.add(fakePkgs.contains(info.activityInfo.packageName));
        }
        setListAdapter(new AlarmAppAdapter(this));
        findViewById(android.R.id.progress).setVisibility(View.GONE);
    }

    public final HashSet<String> getFakeAlarmPackages() {
        // The set is stored as one comma-separated string. For example "pkg.one,pkg.two" gives
        // {pkg.one, pkg.two}, and a missing or empty value gives an empty set.
        final String stored = getSharedPreferences("settings", MODE_PRIVATE).getString("fakeAlarmPkgs", "");
        final HashSet<String> pkgs = new HashSet<String>();
        if (!TextUtils.isEmpty(stored)) {
            pkgs.addAll(Arrays.asList(stored.split(",")));
        }
        return pkgs;
    }

    /** Stores a row's switch: its package joins or leaves the fake alarm packages. */
    public final void setChecked(int position, boolean checked) {
        checkedStates.set(position, checked);
        // The set is read again from storage on every call, not rebuilt from checkedStates, so
        // stored packages that have no row here are kept.
        final HashSet<String> pkgs = getFakeAlarmPackages();
        final String pkg = resolveInfos.get(position).activityInfo.packageName;
        if (checked) {
            pkgs.add(pkg);
        } else {
            pkgs.remove(pkg);
        }
        // A HashSet has no fixed order, so the joined string may list the packages in any order;
        // getFakeAlarmPackages only cares which ones are there.
        getSharedPreferences("settings", MODE_PRIVATE).edit()
                .putString("fakeAlarmPkgs", TextUtils.join(",", pkgs)).apply();
        // Sets the result to OK from the first change on, but does not finish the activity.
        setResult(RESULT_OK);
    }

    /** Stores the picked app as the tap target and returns to the caller. */
    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        if (showSwitches) {
            ((ViewHolder) v.getTag()).toggle.toggle();
            return;
        }
        final ResolveInfo info = resolveInfos.get(position);
        final SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        // For example, with keyPrefix "cal" the keys are cal_pkg and cal_act.
        editor.putString(keyPrefix + "_pkg", info.activityInfo.packageName);
        editor.putString(keyPrefix + "_act", info.activityInfo.name);
        editor.apply();
        // apply has already updated the in-memory preferences, so this redraw uses the new tap
        // target even before the disk write ends.
        DigitalClockService.updateAllWidgets(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
