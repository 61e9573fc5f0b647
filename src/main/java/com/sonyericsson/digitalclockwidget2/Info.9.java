package com.sonyericsson.digitalclockwidget2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.HandlerThread;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;
import com.quadania.clock.ClockLayouts;
import com.quadania.ui.SeekBarPreference;
import com.quadania.ui.TimeFontPreference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import app.core.BackgroundHandler;
import app.core.BackupExclusionCheck;
import app.core.BillingManager;
import app.core.PackageNames;
import app.core.PagerAdapterBase;
import app.core.PermissionCompat;
import app.core.StringAppender;
import app.core.TextBuilder;
import app.core.TextConcat;
import app.core.TextUtils3;
import app.core.WeatherSettings;
import app.core.WeatherUpdater;

/**
 * Configuration activity - displays preference tabs in a ViewPager
 */
public class Info extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ViewPager.u1fbe,
		CompoundButton.OnCheckedChangeListener, BillingManager.Callback, SeekBarPreference.InfoLink {
	/** Handler thread for performing internal tasks in background */
	public HandlerThread handlerThread = null;
	/** Message handler for performing internal tasks in background */
	public BackgroundHandler backgroundHandler = null;

	/** This activity's ViewPager */
	public ViewPager viewPager;

	/** Allows the tick receiver to be registered */
	public static boolean backupInProgress = false;

	public boolean setupPending;

	/** Connects preferences in PreferenceScreen to respective UI clients */
	public static class PreferenceScreenManager extends TabViewManager {
		/** This manager's parent Acy - an Info instance */
		private final WeakReference<Info> mActy;
		/** Underlying android.preference.PreferenceManager instance */
		PreferenceManager mManager;

		/** Initial request code for startActivityForResult call */
		private static final int FIRST_REQUEST_CODE = 0x6F;

		boolean success = false;

		/**
		 * This constructor is used for Preference Screens
		 *
		 * @param acy reference to parent Info activity
		 * @param prefXmlId Res.xml ID of the parsed preferences-layout
		 * @param titleRes string resource ID of this tab's title - to be shown at the top
		 */
		@SuppressLint("InflateParams")
		public PreferenceScreenManager(Info acy, int prefXmlId, int titleRes) {
			super(titleRes);

			// Must be assigned before createPreferenceManager runs, because that method reads
			// mActy to build the manager.
			mActy = new WeakReference<>(acy);

			// === Initialize hidden platform-dependent PreferenceManager ========
			mManager = createPreferenceManager();

			// == Initialize views ==============================================

			LayoutInflater vi = LayoutInflater.from(acy);
			// inflate the preference list layout
			mList = vi.inflate(R.layout.preference_list_content, null);

			mList.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			// == Inflate preferences ===========================================

			addPreferencesFromResource(prefXmlId);
		}

		private PreferenceManager createPreferenceManager() {
			try {
				// Reaches a non-public PreferenceManager constructor by reflection. If this fails,
				// mManager stays null. findPreference then returns null and every other reflective
				// call here throws and is caught, so the tab shows no preferences instead of
				// crashing.
				Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(Activity.class,
						Integer.TYPE);
				c.setAccessible(true);
				return c.newInstance(mActy.get(), FIRST_REQUEST_CODE);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		public void addPreferencesFromResource(int preferencesResId) {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("inflateFromResource", Context.class, int.class, PreferenceScreen.class);
				m.setAccessible(true);
				// noinspection ConstantConditions
				setPreferenceScreen((PreferenceScreen)m.invoke(mManager, mActy.get(), preferencesResId, getPreferenceScreen()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void bindPreferences() {
			if (success) {
				PreferenceScreen pScreen = getPreferenceScreen();
				if (pScreen != null) {
					// The inflated preference_list_content root must be a ListView, or this cast
					// throws.
					pScreen.bind((ListView)mList);
				}
			}
		}

		public Preference findPreference(CharSequence key) {
			if (mManager == null) {
				return null;
			}
			return mManager.findPreference(key);
		}

		public PreferenceScreen getPreferenceScreen() {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("getPreferenceScreen");
				m.setAccessible(true);
				return (PreferenceScreen)m.invoke(mManager);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public void onDestroy() {
			// Releases this reference only. TabManager still holds the same view in its own
			// tabViews list.
			mList = null;

			try {
				Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityDestroy");
				m.setAccessible(true);
				m.invoke(mManager);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStop() {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityStop");
				m.setAccessible(true);
				m.invoke(mManager);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("dispatchActivityResult", int.class, int.class, Intent.class);
				m.setAccessible(true);
				m.invoke(mManager, requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
			success = false;
			try {
				Method m = PreferenceManager.class.getDeclaredMethod("setPreferences", PreferenceScreen.class);
				m.setAccessible(true);
				// setPreferences is called by reflection, so its Boolean result is unboxed. A null
				// return throws and is caught, leaving success false. success becomes true only
				// when the call accepts a non-null screen, and bindPreferences binds nothing
				// otherwise.
				if ((Boolean)m.invoke(mManager, preferenceScreen) && preferenceScreen != null) {
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
		}
	}

	/** Manages this Activity's tabs */
	public final ArrayList preferenceScreens = new ArrayList<>();
	/** Manages ViewPager contents */
	public TabManager tabManager = null;

	public int currentPage;

	public AlertDialog alertDialog2 = null;

	public boolean mSecondsSetupDone;

	public static final class ConsentLoadTask extends AsyncTask<String, Void, Boolean> {
		public final WeakReference<Info> infoRef;

		public ConsentLoadTask(Info parent) {
			infoRef = new WeakReference<>(parent);
		}

		@Override
		public final Boolean doInBackground(String... params) {
			Info objInfo = infoRef.get();
			if (objInfo != null) {
				// Returns FALSE once the activity has been collected. The weak reference keeps the
				// task from holding it alive.
				return BackupExclusionCheck.checkPackage(objInfo, params[0]);
			}
			return Boolean.FALSE;
		}

		@Override
		public final void onPostExecute(Boolean result) {
			// Only a positive result changes state: it sets the static adsRestricted, applies
			// premium state, ends the progress display and refreshes the privacy dialog. A false
			// result leaves everything as it was.
			if (result) {
				try {
					Info objInfo = infoRef.get();
					if (objInfo != null) {
						Info.adsRestricted = true;
						objInfo.applyPremiumState(true);
						objInfo.finishProgress();
						objInfo.updatePrivacyDialog(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static final class FlagUpdateTask extends AsyncTask<Boolean, Void, Void> {
		public final WeakReference<Info> infoRef;

		public FlagUpdateTask(Info parent) {
			infoRef = new WeakReference<>(parent);
		}

		@Override
		public final Void doInBackground(Boolean... params) {
			try {
				Info objInfo = infoRef.get();
				if (objInfo != null) {
					BackupExclusionCheck.updateFlag(objInfo, params[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static final class ConsentCheckTask extends AsyncTask<String, Void, Boolean> {
		public final WeakReference<Info> infoRef;

		public ConsentCheckTask(Info parent) {
			infoRef = new WeakReference<>(parent);
		}

		@Override
		public final Boolean doInBackground(String... params) {
			try {
				Info objInfo = infoRef.get();
				if (objInfo != null) {
					// The package check runs only when the first check fails and a package name
					// was passed. Any exception yields FALSE.
					boolean result = BackupExclusionCheck.check(objInfo, true);
					if (!result && params[0] != null) {
						result = BackupExclusionCheck.checkPackage(objInfo, params[0]);
					}
					return result;
				}

				return Boolean.FALSE;
			} catch (Exception e) {
				e.printStackTrace();
				return Boolean.FALSE;
			}
		}

		@Override
		public final void onPostExecute(Boolean result) {
			try {
				Info objInfo = infoRef.get();
				if (objInfo != null) {
					// Unlike ConsentLoadTask, a false result is applied too.
					objInfo.setPremiumState(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Button actionButton = null;

	public static boolean fontChangePending;

	/**
	 * Reopens the time font dialog on the fonts tab when requested.
	 */
	public final void restoreTimeFontSelection() {
		if (fontChangePending) {
			try {
				// Tab 1 is the fonts tab. It is shown without animation and scrolled to the top
				// before the dialog reopens.
				viewPager.setCurrentItem(1, false);
				((ListView) ((PreferenceScreenManager) preferenceScreens.get(1)).mList).setSelectionFromTop(0, 0);
			} catch (Exception ignored) {
			}

			try {
				TimeFontPreference.fontsFiltered = locationGranted;
				TimeFontPreference pref = (TimeFontPreference) ((PreferenceScreenManager) preferenceScreens.get(1))
						.findPreference("timeFont");
				// close a dialog that may still be open
				try {
					Dialog dialog = pref.getDialog();
					if (dialog != null) {
						// The listener is cleared first so that closing the stale dialog does not
						// run its dismiss handling before showDialog opens a fresh one.
						dialog.setOnDismissListener(null);
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				pref.showDialog(null);
			} catch (Exception ignored) {
			}
		}

		// Both flags are cleared whether or not a reopen was requested, so each request is served
		// once. locationGranted is copied into fontsFiltered above, before this reset.
		fontChangePending = false;
		locationGranted = false;
	}

	/**
	 * Enables the preference for MORTAL time fonts, or when systemFontsAmpmPos is "0"
	 */
	public final void updateTimeFontEnabled(Preference showTextShadow) {
		if (showTextShadow != null) {
			try {
				SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
				String fontName = prefs.getString("timeFont", "Xperia.ttf");
				boolean systemFontsAmpmPos = "0".equals(prefs.getString("systemFontsAmpmPos", "1"));
				ClockLayouts.FontStyle currentValue = ClockLayouts.getFontStyle(fontName, this, true);
				// Enabled for MORTAL fonts, or when systemFontsAmpmPos is "0". With nothing stored
				// the defaults are "Xperia.ttf" and "1", so it is enabled only if that font maps
				// to MORTAL.
				showTextShadow.setEnabled(ClockLayouts.FontStyle.MORTAL == currentValue || systemFontsAmpmPos);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Disables the system fonts AM/PM position setting for MORTAL time fonts
	 */
	public final void updateSystemFontsEnabled(Preference ampmSystemFont) {
		if (ampmSystemFont != null) {
			try {
				SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
				String fontName = prefs.getString("timeFont", "Xperia.ttf");
				ClockLayouts.FontStyle currentValue = ClockLayouts.getFontStyle(fontName, this, true);
				// The opposite rule applies here: the AM/PM position setting is disabled exactly
				// when the current time font is MORTAL.
				ampmSystemFont.setEnabled(ClockLayouts.FontStyle.MORTAL != currentValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			if (ampmSystemFont != null) {
				removePreferenceKeepOrder(((PreferenceScreenManager) preferenceScreens.get(1)).getPreferenceScreen(),
						"systemFontsAmpmPos");
			}
		}
	}

	public final void setTextShadowChecked(boolean b) {
		try {
			((TwoStatePreference) ((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("showTextShadow")).setChecked(b);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Act upon receiving broadcasts in this Activity.
	 */
	public BroadcastReceiver backupListener;

	public final void setTickReceiverEnabled(boolean activityStarted) {
		if (activityStarted) {
			// Registers only while backupInProgress is set and no receiver is held, so repeated
			// calls never register twice.
			if (backupListener != null || !backupInProgress) {
				return;
			}

			IntentFilter intentFilter = new IntentFilter("com.quadania.digitalclockxperia.TICK");
			intentFilter.addAction("com.quadania.digitalclockxperia.TICK_ACTVY");
			backupListener = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					populateSecondaryWidgets(false);
				}
			};

			// 4: receiver not exported
			PermissionCompat.registerReceiver(this, backupListener, intentFilter, 4);
			// Fills the widgets once right away rather than waiting for the first tick broadcast.
			populateSecondaryWidgets(false);
		}
		else {
			// unregisterReceiver throws for a receiver that is not registered. So only the held
			// one is removed, and the field is cleared so a later call can register again.
			if (backupListener != null) {
				unregisterReceiver(backupListener);
				backupListener = null;
			}
		}
	}

	public boolean consentGiven;
	public boolean analyticsConsent;
	public boolean adsConsent;
	public boolean locationConsent;

	public static boolean adsRestricted;
	public boolean consentGiven560;
	public AlertDialog consentDialog2 = null;
	public View consentView = null;
	public AlertDialog consentDialog = null;
	public static boolean locationGranted;

	/**
	 * Disables the tab 0 screen and shows the progress indicator, then reads the stored consent
	 * flags. With nothing stored, consentGiven and consentGiven560 are false, while the analytics,
	 * ads and location consents are true.
	 */
	public final void loadConsentPreferences() {
		((PreferenceScreenManager) preferenceScreens.get(0)).getPreferenceScreen().setEnabled(false);
		//noinspection deprecation
		setProgressBarIndeterminateVisibility(true);

		ExecutorService backgroundExecutor = WeatherSettings.backgroundExecutor;
		consentGiven = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGiven", false);
		consentGiven560 = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGiven560", false);
		analyticsConsent = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGivenAnalytics",
				true);
		adsConsent = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGivenPrsnlAds", true);
		locationConsent = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("consentGivenLocation", true);
	}

	/**
	 * Fills the about entry on tab 6. The title is the app label, the version name and, if
	 * requested, the premium suffix. The summary holds the build code, the build date and, on
	 * newer platforms, the security patch and restricted fonts. If the package info cannot be
	 * read, the version and build code are left out.
	 */
	public final void updateAboutPreference(boolean updatePremiumTranslations) {
		Preference aboutPreference = ((PreferenceScreenManager) preferenceScreens.get(6)).
		findPreference("about");
		ApplicationInfo appInfo = getApplicationInfo();
		PackageInfo pInfo = null;
		try {
			pInfo = PackageNames.getPackageManager(this).getPackageInfo(PackageNames.getPackageName(this), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String summaryLeft = getResources().getString(appInfo.labelRes);
		String summaryRight = "";
		if (pInfo != null) {
			summaryLeft = TextConcat.builder(summaryLeft, " ").append(pInfo.versionName).toString();
			StringBuilder builder = new StringBuilder("Build: ");
			summaryRight = StringAppender.append(pInfo.versionCode, "  ", builder);
		}
		if (updatePremiumTranslations) {
			summaryLeft = TextConcat.builder(summaryLeft, " ").append(
					getString(R.string.previewPremium)).toString();
		}
		String buildDate = "";
		try {
			buildDate = DateFormat.getDateInstance().format(new Date(1787146746266L));
		} catch (Exception ignored) {
		}
		String summary = TextBuilder.of(summaryRight).append(buildDate).toString();

		String extraInfo = "";
		try {
			String androidSecurityPatch = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				final String SECURITY_PATCH = Build.VERSION.SECURITY_PATCH;
				String securityPatchDateFormatted = "";
				if (!android.text.TextUtils.isEmpty(SECURITY_PATCH)) {
					// SECURITY_PATCH is parsed as yyyy-MM-dd in Locale.US and reformatted in the
					// default locale. A parse failure jumps to the outer catch, so extraInfo stays
					// empty and the restricted fonts line is dropped as well.
					SimpleDateFormat datePatternFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					Date securityPatchDate = datePatternFormatter.parse(SECURITY_PATCH);
					securityPatchDateFormatted = DateFormat.getDateInstance().format(securityPatchDate);
				}
				androidSecurityPatch = "Android security patch: " + securityPatchDateFormatted;
			}

			// restricted fonts
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try {
					ClockLayouts.RestrictedFonts restrictedFontsChecked = ClockLayouts.getRestrictedFonts(this);
					if (restrictedFontsChecked != null && !restrictedFontsChecked.unrestricted) {
						androidSecurityPatch = androidSecurityPatch + "\nRestricted fonts: " + restrictedFontsChecked.names;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Assigned only after every step above succeeds, so a partial result is never shown.
			extraInfo = androidSecurityPatch;
		} catch (Exception ignored) {
		}

		if (!android.text.TextUtils.isEmpty(extraInfo)) {
			summary = TextUtils3.concat(summary, "\n\n", extraInfo);
		}

		aboutPreference.setTitle(summaryLeft);
		aboutPreference.setSummary(summary);
	}

	public final void applyWeatherConsent(boolean state) {
		ExecutorService backgroundExecutor = WeatherSettings.backgroundExecutor;
		boolean showWeather = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getBoolean("showWeather", false);
		if (showWeather) {
			WeatherUpdater.start(this, state);
		}
		else {
			WeatherUpdater.stop(this);
		}
	}

	public final void updateClickActionSummary(Preference clickActionW) {
		String clickAction = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getString("clickActionW", "0");
		((PreferenceScreenManager) preferenceScreens.get(4)).findPreference("setWeatherApp").setEnabled(
				clickAction.equals("2"));
		String clickActionReadable = "";
		try {
			// The stored value is an index into clickActionsWeather. A non-numeric or out-of-range
			// value leaves the name empty, but the summary is still set.
			clickActionReadable = getResources().getStringArray(R.array.clickActionsWeather)[Integer.parseInt(
					clickAction)];
		} catch (Exception ignored) {
		}
		clickActionW.setSummary(String.format(getString(R.string.pref_general_current), clickActionReadable));
	}

	/**
	 * Shows the two stored font size values in the preference summary
	 */
	public final void updateFontSizeSummary(Preference preference, String firstKey, String secondKey, int firstDefault,
			int secondDefault) {
		SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE);
		int firstValue = prefs.getInt(firstKey, firstDefault);
		int secondValue = prefs.getInt(secondKey, secondDefault);
		preference.setSummary(String.format(getString(R.string.pref_fontSizeSummary), Integer.valueOf(firstValue),
				Integer.valueOf(secondValue)));
	}

	public static final class TabManager extends PagerAdapterBase {
		public final WeakReference<Info> infoRef;
		public final ArrayList<TabViewManager> tabManagers;
		public final ArrayList<Object> tabViews;

		public TabManager(Info viewPager, ArrayList preferenceScreens) {
			infoRef = new WeakReference<>(viewPager);
			tabManagers = new ArrayList<>();
			// Tab positions follow the order of preferenceScreens. The views are captured here, so
			// tabs added to that list later do not appear.
			tabManagers.addAll(preferenceScreens);
			tabViews = new ArrayList<>();
			for (TabViewManager manager : tabManagers) {
				tabViews.add(manager.mList);
			}
		}

		@Override
		public final Object createItem(ViewPager container, int position){
			View view = (View)tabViews.get(position);
			// The view may already be attached from an earlier createItem. Adding a view that
			// already has a parent throws, so it is added only when missing.
			if(!container.equals(view.getParent())) {
				container.addView(view);
			}
			return view;
		}

		@Override
		public final int getCount() {
			return tabManagers.size();
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == (View)object;
		}

		@Override
		public final void removeItem(ViewPager container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			Info objInfo = infoRef.get();
			if (objInfo != null) {
				return objInfo.getString(tabManagers.get(position).titleRes);
			}
			else {
				return null;
			}
		}

		@Override
		public final int getItemPosition(Object object) {
			// Identity lookup in the captured views. The page position equals the view's index in
			// tabViews.
			int index = this.tabViews.indexOf(object);

			// -2: the view is no longer part of the adapter
			if (index == -1)
				return -2;
			else
				return index;
		}
	}

	/**
	 * Base for one pager tab: a title resource and its root view, plus the lifecycle hooks each
	 * tab must handle.
	 */
	public abstract static class TabViewManager {
		final int titleRes;
		View mList;

		public TabViewManager(int titleRes) {
			this.titleRes = titleRes;
		}

		public abstract void onDestroy();

		public abstract void onStop();

		public abstract void onPause();

		public abstract void onResume();

		public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	}

}
