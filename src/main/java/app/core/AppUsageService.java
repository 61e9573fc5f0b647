/*
 * Measures how long each app stays in the foreground from accessibility window-state events, and
 * keeps the clock widget's app link icons up to date. onAccessibilityEvent passes each window
 * change to recordWindowChange. That method charges the time since the previous change to the
 * previous package, in the "settings" preferences and in the static usageTracker, then refreshes
 * the links and widgets. onServiceConnected registers a screen on/off receiver and rebuilds
 * usageTracker from the stored per-package totals. The static updaters fill up to six icon slots
 * from favourites or tracker entries, caching bitmaps in ClockRenderer and saving each slot's
 * package and class.
 */
package app.core;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.quadania.clock.ClockRenderer;
import com.sonyericsson.digitalclockwidget2.ClockApplication;
import com.sonyericsson.digitalclockwidget2.DigitalClockService;
import com.sonyericsson.digitalclockwidget2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;

public class AppUsageService extends AccessibilityService {
	/**
	 * Registered in onServiceConnected only while null, and unregistered and nulled in onDestroy
	 * and onInterrupt, so a reconnect registers it again without a double registration.
	 */
	public ScreenStateReceiver screenReceiver = null;

	/**
	 * Shared by the static updaters; it stays null until onServiceConnected runs, and
	 * updateMostUsedAppLinks dereferences it inside its catch-all try.
	 */
	public static UsageTracker usageTracker = null;

	/**
	 * View ids of the six icon slots; both updaters loop over exactly six slot indexes to match
	 * this list.
	 */
	public static final ArrayList<Integer> appIconIds = new ArrayList<Integer>() {{
		add(R.id.AppIcon1);
		add(R.id.AppIcon2);
		add(R.id.AppIcon3);
		add(R.id.AppIcon4);
		add(R.id.AppIcon5);
		add(R.id.AppIcon6);
	}};

	/**
	 * While timeAdjustPending is true, the next charged interval that is at least pausedDuration
	 * long has pausedDuration taken off it, and both fields are then reset.
	 */
	public boolean timeAdjustPending = false;
	public long windowStateTime = 0;
	public long screenOffTime = 0;
	public long pausedDuration = 0;

	/**
	 * Keeps one pending start point, the last package and its event time, in preferences. Each new
	 * event closes the interval for the stored package and becomes the new start point. Example: A
	 * stored at 10000 and B arrives at 25000, so A is charged 15000; with 4000 of pending pause it
	 * is charged 11000. A null package or a zero time is ignored, and nothing changes.
	 */
	public final void recordWindowChange(AppUsageService service, String pkgName, long windowStateTime) {
		if (pkgName == null)
			return;
		if (0 == windowStateTime)
			return;
		String lastWindowStateChangePackage = service.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("lastWindowStateChangePackage", null);
		long lastWindowStateChangeTstamp = service.getSharedPreferences("settings", Context.MODE_PRIVATE).getLong("lastWindowStateChangeTstamp", 0);
		// Until a first package and time are stored, nothing is charged and only the new start
		// point is saved.
		if (null != lastWindowStateChangePackage && 0 != lastWindowStateChangeTstamp) {
			// An event time earlier than the stored one charges nothing but still replaces the
			// start point below.
			if (lastWindowStateChangeTstamp <= windowStateTime) {
				// Same app still in the foreground: keep the original start time
				if (lastWindowStateChangePackage.equals(pkgName)) {
					// Returning before the save keeps the first timestamp, so repeated events from
					// one app add up to one interval.
					return;
				}
				long usageTime = windowStateTime - lastWindowStateChangeTstamp;
				// A shorter interval keeps the pause pending for a later one; for example, an
				// interval of 3000 with 4000 paused is charged in full.
				if (timeAdjustPending && usageTime >= pausedDuration) {
					usageTime -= pausedDuration;
					pausedDuration = 0;
					timeAdjustPending = false;
				}
				// usageTime takes the value that addUsageTime returns, and that value is what the
				// tracker receives.
				usageTime = AppUsagePrefs.addUsageTime(service, lastWindowStateChangePackage, usageTime);
				// The open count of the package being left rises by one for each charged switch
				// away from it.
				int pkgOpenCount = service.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("pkgOpnCnt_" + lastWindowStateChangePackage, 0);
				SharedPreferences.Editor editor = service.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
				editor.putInt("pkgOpnCnt_" + lastWindowStateChangePackage, pkgOpenCount + 1);
				editor.apply();
				long duration = usageTracker.applyUsage(service, lastWindowStateChangePackage, usageTime);
				// When the tracker returns a different duration, the gap is also stored; for
				// example, 5000 passed in and 7000 returned adds another 2000.
				long diff = duration - usageTime;
				if (diff != 0) {
					AppUsagePrefs.addUsageTime(service, lastWindowStateChangePackage, diff);
				}
				updateMostUsedAppLinks(this);
			}
		}
		// The new start point is saved as two separate edits, package first and then timestamp,
		// each applied on its own.
		SharedPreferences.Editor editor = service.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
		editor.putString("lastWindowStateChangePackage", pkgName);
		editor.apply();
		editor = service.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
		editor.putLong("lastWindowStateChangeTstamp", windowStateTime);
		editor.apply();
		// Widgets are redrawn after every saved start point, but not on the early-return paths.
		DigitalClockService.updateAllWidgets(this);
	}

	/**
	 * Refills the app link slots for the current links type: the favourites or the most used apps.
	 * Each updater returns at once in the other mode.
	 */
	public static void updateAppLinks(ContextWrapper contextWrapper) {
		updateFavoriteAppLinks(contextWrapper);
		updateMostUsedAppLinks(contextWrapper);
	}

	/**
	 * Fills slots below the link count with the saved favourite component's activity icon and
	 * clears the saved names of the other slots. It returns at once unless favourites mode is
	 * active, and it prints any exception.
	 */
	public static void updateFavoriteAppLinks(ContextWrapper contextWrapper) {
		try {
			// The mode is read through WeatherSettings.getWeatherPrefs here, while
			// updateMostUsedAppLinks reads it from the widget preferences file.
			if (AppLinksMode.LinksType.FAVORITE_APPS != AppLinksMode.getLinksType(WeatherSettings.getWeatherPrefs(contextWrapper))) {
				return;
			}
			SharedPreferences prefs = contextWrapper.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
			ClockRenderer clockRenderer = ((ClockApplication)contextWrapper.getApplicationContext()).getClockRenderer();
			int appCount = AppLinksMode.getLinkCount(prefs);
			int iconSize = AppLinksMode.getIconSize(contextWrapper, prefs);
			HashMap<String, String> sampleTimes = ClockRenderer.sampleTimes;
			// From API 24 the icon size is used directly as the bitmap size; below that it is
			// scaled by display density, so 48 at density 2.0 gives a 96-pixel bitmap.
			int iconDim = Build.VERSION.SDK_INT >= 24 ? iconSize : Math.round(contextWrapper.getResources().getDisplayMetrics().density * iconSize);
			// A size that differs from the one stored at the last update forces every filled slot
			// to redraw; the new size is stored after the loop.
			boolean iconSizeChanged = iconSize != contextWrapper.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("appLinksUsedIconSize", 0);
			int iconCount = 0;
			for (int appSlotIndex = 0; appSlotIndex < 6; appSlotIndex++) {
				// Here every slot below appCount is counted, even one without an icon, so slots 0
				// to appCount-1 stay filled and later slots are cleared.
				if (iconCount >= appCount) {
					AppLinksMode.setSavedPackage(appSlotIndex, contextWrapper, null);
					AppLinksMode.setSavedClass(appSlotIndex, contextWrapper, null);
				}
				else {
					String savedPkgName = AppLinksMode.getSavedPackage(contextWrapper, appSlotIndex);
					String savedClsName = AppLinksMode.getSavedClass(contextWrapper, appSlotIndex);
					String favoritePkgName = AppLinksMode.getFavoritePackage(contextWrapper, appSlotIndex);
					String favoriteClsName = AppLinksMode.getFavoriteClass(contextWrapper, appSlotIndex);
					Drawable favoriteIcon = null;
					// Any exception from the icon lookup leaves favoriteIcon null, which goes to
					// the branch that clears the cached icon.
					try {
						favoriteIcon = PackageNames.getPackageManager(contextWrapper).getActivityIcon(new ComponentName(favoritePkgName, favoriteClsName));
					}
					catch (Exception e) {
					}
					// The cached icon is reused unless the size changed, the favourite component
					// differs from the saved one, or the renderer has no bitmap for this slot.
					if (iconSizeChanged || !Objects.equals(savedPkgName, favoritePkgName) || !Objects.equals(savedClsName, favoriteClsName) || clockRenderer.getIconBitmap(appSlotIndex) == null) {
						if (favoriteIcon != null) {
							// The icon is stretched onto a square of iconDim pixels and saved for
							// the slot, while the renderer draws it with the unscaled iconSize.
							Bitmap bitmap = Bitmap.createBitmap(iconDim, iconDim, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							favoriteIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
							favoriteIcon.draw(canvas);
							ClockRenderer.saveIcon(contextWrapper, bitmap, appSlotIndex);
							clockRenderer.drawIcon(favoriteIcon, iconSize, appSlotIndex);
						}
						else {
							// No icon available: drop the cached icon of this slot
							switch (appSlotIndex) {
								case 1:
									clockRenderer.iconBitmapOne = null;
									break;
								case 2:
									clockRenderer.iconBitmapTwo = null;
									break;
								case 3:
									clockRenderer.iconBitmapThree = null;
									break;
								case 4:
									clockRenderer.iconBitmapFour = null;
									break;
								case 5:
									clockRenderer.iconBitmapFive = null;
									break;
								// Slot 0 has no case of its own and clears iconBitmapDefault.
								default:
									clockRenderer.iconBitmapDefault = null;
									break;
							}
						}
						// The saved names are updated whether or not an icon was found.
						AppLinksMode.setSavedPackage(appSlotIndex, contextWrapper, favoritePkgName);
						AppLinksMode.setSavedClass(appSlotIndex, contextWrapper, favoriteClsName);
					}
					iconCount += 1;
				}
			}
			// Stored so later reads know whether at least one slot was counted in this pass.
			boolean pendingAnyLinkIcon = iconCount > 0;
			SharedPreferences.Editor editor = WeatherSettings.getSettingsPrefs(contextWrapper).edit();
			editor.putBoolean("appLinksPendingAnyIcon", pendingAnyLinkIcon);
			editor.apply();
			SharedPreferences.Editor editor2 = WeatherSettings.getSettingsPrefs(contextWrapper).edit();
			editor2.putInt("appLinksUsedIconSize", iconSize);
			editor2.apply();
			for (int i = iconCount; i < appCount; i++){
				AppLinksMode.setSavedPackage(i, contextWrapper, null);
				AppLinksMode.setSavedClass(i, contextWrapper, null);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills slots from the tracker's entries in their iteration order. Entries the user left out, or
	 * without a resolvable activity icon, are skipped. Exceptions are dropped silently, including
	 * when the tracker is still null.
	 */
	public static void updateMostUsedAppLinks(ContextWrapper contextWrapper) {
		try {
			ExecutorService executor = WeatherSettings.backgroundExecutor;
			if (AppLinksMode.LinksType.MOST_USED_APPS != AppLinksMode.getLinksType(contextWrapper.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE))) {
				return;
			}
			SharedPreferences prefs = contextWrapper.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
			ClockRenderer clockRenderer = ((ClockApplication)contextWrapper.getApplicationContext()).getClockRenderer();
			// The tracker's entries are copied into a list so they can be read by index in the
			// tracker's own iteration order.
			Set<? extends Map.Entry<?, ?>> entries = usageTracker.entrySet();
			ArrayList<Map.Entry<?, ?>> arrayList = new ArrayList<>(entries);
			int appDataLen = arrayList.size();
			int appCount = AppLinksMode.getLinkCount(prefs);
			int sampleTime = AppLinksMode.getIconSize(contextWrapper, prefs);
			HashMap<String, String> sampleTimes = ClockRenderer.sampleTimes;
			// The size is scaled the same way as in the favourites updater.
			int iconDim = Build.VERSION.SDK_INT >= 24 ? sampleTime : Math.round(contextWrapper.getResources().getDisplayMetrics().density * sampleTime);
			boolean iconSizeChanged = sampleTime != contextWrapper.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("appLinksUsedIconSize", 0);
			int appSlotIndex = 0;
			int iconCount0 = 0;
			// Position in the usage list, shared by all slots
			int itemIndex = 0;
			while (appSlotIndex < 6) {
				if (iconCount0 >= appCount) {
					AppLinksMode.setSavedPackage(appSlotIndex, contextWrapper, null);
					AppLinksMode.setSavedClass(appSlotIndex, contextWrapper, null);
				}
				else {
					String savedPkgName = AppLinksMode.getSavedPackage(contextWrapper, appSlotIndex);
					String savedClsName = AppLinksMode.getSavedClass(contextWrapper, appSlotIndex);
					// itemIndex is not reset for each slot, so each entry is tried at most once in
					// the whole pass. When the list runs out, this slot and every later one stay
					// unfilled, which keeps the filled slots at 0 to iconCount0-1.
					while (itemIndex < appDataLen) {
						Map.Entry<?, ?> entry = arrayList.get(itemIndex);
						// Each entry's value gives the package in displayName and the activity
						// class in displayValue.
						DurationFormatter durationFormatter = (DurationFormatter)entry.getValue();
						itemIndex += 1;
						// Entries for which isLinkInUse is true are skipped and consumed.
						if (AppLinksMode.isLinkInUse(contextWrapper, durationFormatter.displayName, durationFormatter.displayValue) == false) {
							Drawable incomingLinkIcon;
							try {
								PackageManager packageManager = PackageNames.getPackageManager(contextWrapper);
								incomingLinkIcon = packageManager.getActivityIcon(new ComponentName(durationFormatter.displayName, durationFormatter.displayValue));
							}
							catch (Exception e) {
								incomingLinkIcon = null;
							}
							if (null != incomingLinkIcon) {
								// Redraw happens only when the size changed, the slot held a
								// different component, or the renderer has no bitmap for the slot.
								if (iconSizeChanged || !Objects.equals(savedPkgName, durationFormatter.displayName) || !Objects.equals(savedClsName, durationFormatter.displayValue) || clockRenderer.getIconBitmap(appSlotIndex) == null) {
									Bitmap bitmap = Bitmap.createBitmap(iconDim, iconDim, Bitmap.Config.ARGB_8888);
									Canvas canvas = new Canvas(bitmap);
									incomingLinkIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
									incomingLinkIcon.draw(canvas);
									ClockRenderer.saveIcon(contextWrapper, bitmap, appSlotIndex);
									clockRenderer.drawIcon(incomingLinkIcon, sampleTime, appSlotIndex);
									AppLinksMode.setSavedPackage(appSlotIndex, contextWrapper, durationFormatter.displayName);
									AppLinksMode.setSavedClass(appSlotIndex, contextWrapper, durationFormatter.displayValue);
								}
								// A slot counts as filled even when its cached icon is reused;
								// break moves on to the next slot.
								iconCount0 += 1;
								break;
							}
						}
					}
				}
				appSlotIndex += 1;
			}
			boolean pendingAnyLinkIcon = iconCount0 > 0;
			SharedPreferences.Editor editor = WeatherSettings.getSettingsPrefs(contextWrapper).edit();
			editor.putBoolean("appLinksPendingAnyIcon", pendingAnyLinkIcon);
			editor.apply();
			SharedPreferences.Editor editor2 = WeatherSettings.getSettingsPrefs(contextWrapper).edit();
			editor2.putInt("appLinksUsedIconSize", sampleTime);
			editor2.apply();
			// Clears stale slots left when the list ran out; for example, appCount 4 with two
			// usable entries fills slots 0 and 1 and clears 2 and 3 here, while 4 and 5 were
			// cleared in the loop.
			for (int i = iconCount0; i < appCount; i++){
				AppLinksMode.setSavedPackage(i, contextWrapper, null);
				AppLinksMode.setSavedClass(i, contextWrapper, null);
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Only window-state changes are forwarded. A null package or class name throws on toString,
	 * and that exception is caught and printed.
	 */
	@Override
	public final void onAccessibilityEvent(AccessibilityEvent event) {
		try {
			String pkgName = event.getPackageName().toString();
			String cls = event.getClassName().toString();
			int type = event.getEventType();
			long time = event.getEventTime();
			if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == type) {
				recordWindowChange(this, pkgName, time);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulling the receiver after unregistering keeps onInterrupt and a later connect from acting
	 * on a stale registration.
	 */
	@Override
	public final void onDestroy() {
		if (null != screenReceiver) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Unregisters the screen receiver without calling the superclass method.
	 */
	@Override
	public final void onInterrupt() {
		if (null != screenReceiver) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
	}

	@Override
	public final void onServiceConnected() {
		super.onServiceConnected();
		// Registers the receiver only when none is held, so repeated connects do not register it
		// twice.
		if (null == screenReceiver) {
			IntentFilter screenOnOffFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			screenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
			screenReceiver = new ScreenStateReceiver(this);
			registerReceiver(screenReceiver, screenOnOffFilter);
		}
		// The tracker is built aside and published to the static field only after it is filled;
		// usageMap stays null when no packages are stored.
		UsageTracker newTracker = new UsageTracker(new DescendingLongComparator());
		newTracker.usageMap = null;
		HashSet<String> pkgNames = null;
		try {
			// The package list is comma-separated, and StringTokenizer skips empty tokens; the set
			// removes duplicates, so "a,b,,a" gives {a, b}. An empty or missing list gives an
			// empty set.
			String allPkgs = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("appUsageAllPkgs", "");
			StringTokenizer stringTokenizer = new StringTokenizer(allPkgs, ",");
			pkgNames = new HashSet<>();
			while (stringTokenizer.hasMoreTokens()) {
				pkgNames.add(stringTokenizer.nextToken());
			}
		}
		catch (Exception e) {
			pkgNames = new HashSet<>();
		}
		if (pkgNames.size() > 0) {
			newTracker.usageMap = new HashMap<>(pkgNames.size());
			for (String packageName : pkgNames) {
				// Each stored package's total time is fed into the new tracker.
				long duration = getSharedPreferences("settings", Context.MODE_PRIVATE).getLong("pkgUsgTime_" + packageName, 0);
				int pkgOpenCount = getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("pkgOpnCnt_" + packageName, 0);
				duration = newTracker.applyUsage(this, packageName, duration);
			}
		}
		// After publishing the tracker, the most-used links and all widgets are refreshed.
		usageTracker = newTracker;
		updateMostUsedAppLinks(this);
		DigitalClockService.updateAllWidgets(this);
	}
}
