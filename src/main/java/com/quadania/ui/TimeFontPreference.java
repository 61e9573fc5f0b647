/*
 * Builds and runs a font picker for the clock's time display on top of the platform ListPreference
 * dialog. The constructor fills static, index-aligned lists of names, files, bold files and style
 * IDs from resources, then inserts any system font families it finds and shifts the index
 * boundaries to match. onPrepareDialogBuilder loads preview typefaces and installs a row handler
 * that saves the choice, offers an upgrade, or starts custom-font handling depending on the tapped
 * index. showDialog then adds a footer under the list. The exact-alarm permission, rechecked
 * before each opening, decides whether the list is cut to its first entryCount rows, and onClick
 * and onDismiss chain helper dialogs and reopen the picker when needed.
 */
package com.quadania.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.clock.ClockLayouts;
import com.quadania.clock.FontUtils;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.SecondsSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.core.FontSearchDialog2;
import app.core.PendingIntentFlags;
import app.core.PermissionCompat;
import app.core.PermissionDialogs;
import app.core.PermissionRequester;
import com.quadania.clock.FontLoader;
import app.core.WeatherSettings;

/**
 * Acts as the listener for both the picker dialog and the helper dialogs it opens, telling them
 * apart in onClick and onDismiss by comparing against getDialog().
 */
public class TimeFontPreference extends ListPreference
		implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

	/** Regular and bold font style IDs, in the same order as the fonts are. */
	public static FontStyleIds fontStyles;

	/**
	 * Refreshed from the "smallMinutes" preference each time the dialog is prepared.
	 */
	public static boolean smallMinutes;
	/**
	 * Static, so shared by every instance; a new instance's constructor resets fontsFiltered and
	 * hasExactAlarmPermission. showAllFonts is true when the list is cut short, because it is
	 * filtered or exact alarms are not allowed, and then the neutral button offers the full list.
	 */
	public static boolean fontsFiltered, showAllFonts, pendingRestart, hasExactAlarmPermission;
	/**
	 * Index boundaries into the font lists. Rows up to firstBoldIndex are stored directly,
	 * lastBuiltinIndex is the custom-font row, and entryCount is both the insertion point for
	 * system fonts and the row count of a shortened list. Each font that addFont inserts moves all
	 * three up by one.
	 */
	public static int firstBoldIndex, lastBuiltinIndex, entryCount;
	/**
	 * Together with the API level, this decides whether previews are loaded, whether the neutral
	 * button appears and whether a footer is added.
	 */
	public static boolean isFontSupported;
	// Arrays of all known available fonts for this app.
	public static ArrayList<CharSequence> fontNames, fontFiles, boldFontFiles;
	/**
	 * Copied from Info.adsRestricted in the constructor and again when the dialog is prepared.
	 * While false, tapping a row past firstBoldIndex opens the upgrade dialog instead of selecting
	 * it.
	 */
	public boolean infoAvailable = false;
	/**
	 * The stored "timeFont" value, defaulting to "Xperia.ttf". addFont keeps a font listed when
	 * its file matches this, even if its family is not found.
	 */
	public final String selectedFont;
	/**
	 * Holds the FontUtils flags set in the constructor plus bit 1 << index for each system font
	 * that addFont inserts.
	 */
	public int fontFlags = 0;
	/**
	 * Set when a helper dialog's button started its own follow-up screen, so onDismiss does not
	 * reopen the picker over it; onDismiss clears it again.
	 */
	public boolean dismissHandled = false;

	@Override
	public final int findIndexOfValue(final String value) {
		// While filtering is active below Android 12 (S), no row matches. The list then opens with
		// nothing checked, because onPrepareDialogBuilder passes this result as the checked index.
		if (!fontsFiltered || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			return super.findIndexOfValue(value);
		else
			return -1;
	}

	@Override
	public final CharSequence[] getEntries() {
		final CharSequence[] entries, full;
		full = new CharSequence[fontNames.size()];
		entries = fontNames.toArray(full);
		// Returns every row only when unfiltered and exact alarms are allowed; otherwise it
		// returns the first entryCount rows. For example, with entryCount 6 it returns rows 0-5.
		if (!fontsFiltered && hasExactAlarmPermission)
			return entries;
		else
			return Arrays.copyOf(entries, entryCount);
	}

	public TimeFontPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Statics are reset here, so each new instance rebuilds the shared lists from scratch.
		hasExactAlarmPermission = PendingIntentFlags.canScheduleExactAlarms(context);
		fontsFiltered = false;
		infoAvailable = Info.adsRestricted;
		// These are the boundaries before any system font is inserted; addFont shifts all three.
		firstBoldIndex = 17;
		lastBuiltinIndex = 43;
		entryCount = 4;
		// A fresh FontStyleIds, so insertions change its lists and never the static arrays it
		// copies.
		fontStyles = new FontStyleIds();
		fontNames = new ArrayList<>(0);
		fontFiles = new ArrayList<>(0);
		boldFontFiles = new ArrayList<>(0);
		final Resources res = getContext().getResources();
		// The three resource arrays are read by the same index here, in FontStyleIds and in the
		// dialog code, so they must stay aligned.
		fontNames.addAll(Arrays.asList(res.getStringArray(R.array.time_fonts)));
		fontFiles.addAll(Arrays.asList(res.getStringArray(R.array.time_fonts_vals)));
		boldFontFiles.addAll(Arrays.asList(res.getStringArray(R.array.time_fonts_bold_vals)));
		isFontSupported = FontUtils.isSupportedOnDevice(context);
		fontFlags |= FontUtils.FLAG_SST_REGULAR | FontUtils.FLAG_SST_BASE;
		if (FontUtils.hasSstFeature("x-sst-ultralight"))
			fontFlags |= FontUtils.FLAG_SST_ULTRALIGHT;
		if (FontUtils.hasSstFeature("x-sst-light"))
			fontFlags |= FontUtils.FLAG_SST_LIGHT;
		// When neither bit 4 nor bit 8 is set and previews are possible (below API 26, or fonts
		// supported), system fonts are inserted after row 2 instead of row 4, and a shortened list
		// shows 2 rows plus them.
		if ((fontFlags & 4) == 0 && (fontFlags & 8) == 0
				&& (Build.VERSION.SDK_INT < 26 || isFontSupported))
			entryCount = 2;
		// Read before the addFont calls, which compare against it.
		selectedFont = WeatherSettings.getWeatherPrefs(getContext()).getString("timeFont", "Xperia.ttf");
		// Each call inserts at entryCount, so found families appear in call order right after the
		// first rows. For example, with entryCount 4 and only "serif" and "casual" found, they
		// land at rows 4 and 5, entryCount becomes 6, and firstBoldIndex becomes 19.
		addFont("miclock-thin", R.style.TimeFormatNS_Xiaomi_MiClockThin, "MiClockThin", R.style.TimeFormatNS_Xiaomi_MiClockThinBold);
		addFont("miclock", R.style.TimeFormatNS_Xiaomi_MiClock, "MiClock", R.style.TimeFormatNS_Xiaomi_MiClockBold);
		addFont("miclock-mono", R.style.TimeFormatNS_Xiaomi_MiClockMono, "MiClockMono", R.style.TimeFormatNS_Xiaomi_MiClockMonoBold);
		addFont("clock2021", R.style.TimeFormatNS_Samsung_Clock2021, "Clock2021", R.style.TimeFormatNS_Samsung_Clock2021Bold);
		addFont("clock2021-fixed", R.style.TimeFormatNS_Samsung_Clock2021Fixed, "Clock2021_Fixed", R.style.TimeFormatNS_Samsung_Clock2021FixedBold);
		addFont("clock2019L-RM", R.style.TimeFormatNS_Samsung_Clock2019LRM, "Clock2019L-RM", R.style.TimeFormatNS_Samsung_Clock2019LRMBold);
		addFont("sans-serif", R.style.TimeFormat_SansSerif, "RobotoRegular", R.style.TimeFormat_SansSerifBold);
		addFont("sans-serif-condensed", R.style.TimeFormatNS_RobotoCondensed, "RobotoCondensed", R.style.TimeFormatNS_RobotoCondensedBold);
		addFont("serif", R.style.TimeFormatNS_NotoSerif, "NotoSerif", R.style.TimeFormatNS_NotoSerifBold);
		addFont("monospace", R.style.TimeFormatNS_DroidSansMono, "DroidSansMono", R.style.TimeFormatNS_DroidSansMonoBold);
		addFont("serif-monospace", R.style.TimeFormatNS_CutiveMono, "CutiveMono", R.style.TimeFormatNS_CutiveMonoBold);
		addFont("casual", R.style.TimeFormatNS_ComingSoon, "ComingSoon", R.style.TimeFormatNS_ComingSoonBold);
		addFont("cursive", R.style.TimeFormatNS_DancingScript, "DancingScript", R.style.TimeFormatNS_DancingScriptBold);
		addFont("sans-serif-smallcaps", R.style.TimeFormatNS_CarroisGothicSC, "CarroisGothicSC", R.style.TimeFormatNS_CarroisGothicSCBold);
		addFont("source-sans-pro", R.style.TimeFormatNS_SourceSansPro, "SourceSansPro", R.style.TimeFormatNS_SourceSansProBold);
		final CharSequence[] newFontNames = new CharSequence[fontNames.size()],
				newFontFiles = new CharSequence[fontFiles.size()];
		// Pushed into the ListPreference only after all insertions so the system fonts are
		// included.
		setEntries(fontNames.toArray(newFontNames));
		setEntryValues(fontFiles.toArray(newFontFiles));
	}

	/** Adds the font to the font picker list if its family is installed
	 * on the system or if it is the currently selected font. */
	public final void addFont(final String fontFamily, final int fontStyleId,
			final String fontFile, final int boldStyleId) {
		boolean fontInstalled = false;
		try {
			// Reads the platform's private system font map by reflection. If the field is absent
			// or inaccessible, the exception is printed and the family counts as not installed.
			final Field systemFontMap = Typeface.class.getDeclaredField("sSystemFontMap");
			systemFontMap.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<String, Typeface> systemFonts = (Map<String, Typeface>) systemFontMap.get(null);
			fontInstalled = systemFonts.containsKey(fontFamily);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The second test keeps a saved choice listable even when its family cannot be found.
		if (fontInstalled || selectedFont != null && selectedFont.equals(fontFile + ".ttf")) {
			// Every system font row is labelled "12:34" and goes to the same index in all five
			// parallel lists, so indexes stay aligned.
			fontNames.add(entryCount, "12:34");
			fontFiles.add(entryCount, fontFile + ".ttf");
			boldFontFiles.add(entryCount, fontFile + "Bold.ttf");
			fontStyles.regular.add(entryCount, fontStyleId);
			fontStyles.bold.add(entryCount, boldStyleId);
			// Rows after the insertion point move down one place, so both boundaries move with
			// them.
			firstBoldIndex++;
			lastBuiltinIndex++;
			fontFlags |= 1 << entryCount;
			entryCount++;
		}
	}

	/** Notifies listeners that the font preference value has been changed. */
	public static void notifyFontChanged(final TimeFontPreference pref, final CharSequence newValue) {
		// The result of callChangeListener is ignored; the row handler has already stored the
		// value with setValueIndex before calling this.
		pref.callChangeListener(newValue);
	}

	/** Notifies listeners that the font preference value has been changed. */
	public static void notifyBoldFontChanged(final TimeFontPreference pref, final CharSequence newValue) {
		// Same call as notifyFontChanged, used for rows past firstBoldIndex.
		pref.callChangeListener(newValue);
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Lets ListPreference record the pressed button before the handling below.
		super.onClick(dialog, which);
		if (dialog.equals(getDialog())) {
			if (which == DialogInterface.BUTTON_NEUTRAL) {
				// Full list already shown: explain system fonts and offer a contact button, with
				// both buttons and the dismissal reported back to this object.
				if (!showAllFonts) {
					final Context context = getContext();
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(context.getString(R.string.pref_systemFontDescription)
							+ "\n\n" + context.getString(R.string.pref_systemFontDescription2));
					builder.setPositiveButton(android.R.string.ok, null);
					builder.setNeutralButton(R.string.pref_menu_contact, this);
					builder.setOnDismissListener(this);
					builder.create();
					builder.show();
				} else if ((hasExactAlarmPermission = PendingIntentFlags.
						canScheduleExactAlarms(getContext()))) {
					pendingRestart = true;
					dialog.dismiss();
				} else {
					// Still not allowed: show the rationale with the permission name in bold; its
					// OK button leads to the rationale handling below.
					final Context context = getContext();
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					final String permName = PermissionDialogs.getAlarmPermissionName(context);
					builder.setMessage(SecondsSettings.applyBoldSpans(context.getString(
							R.string.pref_scheduleExactAlarmsPermission_rationale, permName), permName));
					builder.setPositiveButton(android.R.string.ok, this);
					builder.setOnDismissListener(this);
					builder.create();
					builder.show();
				}
			}
		} else {
			// Buttons of the helper dialogs mark the dismissal as handled so onDismiss does not
			// reopen the picker over the next screen.
			if (which == DialogInterface.BUTTON_NEUTRAL) {
				dismissHandled = true;
				Info.showContactDialog(getContext());
			} else if (which == DialogInterface.BUTTON_POSITIVE) {
				dismissHandled = true;
				PendingIntentFlags.showExactAlarmRationale(getContext(), true);
			}
		}
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		try {
			// A helper dialog closing reopens the picker unless one of its buttons already moved
			// on.
			if (!dialog.equals((AlertDialog) getDialog())) {
				super.onDismiss(dialog);
				if (dismissHandled)
					dismissHandled = false;
				else
					showDialog(null);
			} else {
				super.onDismiss(dialog);
				// Reopening rebuilds the list and footer for the new permission state; otherwise
				// the WeatherSettings warning is shown and its failures are ignored.
				if (pendingRestart) {
					pendingRestart = false;
					showDialog(null);
				} else
					try {
						WeatherSettings.showSecPatchWarning(getContext());
					} catch (Exception e) {
						// Probably no errors here.
					}
			}
		} catch (Exception e) {
			// On any failure the dismissal still reaches ListPreference.
			e.printStackTrace();
			super.onDismiss(dialog);
		}
	}

	@Override
	public final void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		// Refreshed so the neutral label and the getEntries call below use the current permission
		// state.
		hasExactAlarmPermission = PendingIntentFlags.canScheduleExactAlarms(getContext());
		showAllFonts = fontsFiltered || !hasExactAlarmPermission;
		super.onPrepareDialogBuilder(builder);
		// The neutral button exists only where previews are possible.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || isFontSupported)
			builder.setNeutralButton(!showAllFonts ? R.string.pref_systemFontMoreInfoButton
					: R.string.pref_systemShowAllFontsButton, this);
		infoAvailable = Info.adsRestricted;
		final CharSequence[] entries = getEntries();
		int index = findIndexOfValue(getValue());
		SharedPreferences prefs = getContext().getSharedPreferences(
				"com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
		boolean showColons = prefs.getBoolean("showColon", true);
		boolean boldHours = prefs.getBoolean("boldHours", false);
		boolean boldMinutes = prefs.getBoolean("boldMinutes", false);
		smallMinutes = prefs.getBoolean("smallMinutes", false);
		final ArrayList<Typeface> hourStyles = new ArrayList<>(), minutStyles = new ArrayList<>();
		// With colons on, the preview reads ":34"; otherwise " 34" with small minutes, or else
		// "34".
		final String previewText = showColons ? ":34" : smallMinutes ? " 34" : "34";
		// The loop stops one short of the last row, which gets SANS_SERIF after the loop, so both
		// lists match entries in length. For example, 6 entries load rows 0-4 and give row 5
		// SANS_SERIF. Otherwise both lists stay empty.
		if (Build.VERSION.SDK_INT < 26 || isFontSupported) {
			// Pre-load the typefaces of the listed fonts for the previews.
			for (int i = 0; i < entries.length - 1; i++) {
				final String hourStyle = (String) getEntryValues()[i];
				final String minutStyle = (String) boldFontFiles.get(i);
				Typeface hourTf = FontLoader.load(getContext(), hourStyle);
				Typeface minutTf = FontLoader.load(getContext(), minutStyle);
				// boldHours and boldMinutes pick the bold or the regular typeface independently
				// for the two parts of the preview.
				if (!boldHours) // Normal style
					hourStyles.add(hourTf);
				else // Bold style
					hourStyles.add(minutTf);
				if (!boldMinutes) // Normal style
					minutStyles.add(hourTf);
				else // Bold style
					minutStyles.add(minutTf);
			}
			minutStyles.add(Typeface.SANS_SERIF);
			hourStyles.add(Typeface.SANS_SERIF);
		}
		builder.setSingleChoiceItems(
				new TimeFontAdapter(this, entries,
						hourStyles, minutStyles, boldHours, boldMinutes, previewText, index),
				findIndexOfValue(getValue()), new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				// With no system fonts added (firstBoldIndex 17, lastBuiltinIndex 43), rows 0-17
				// are stored directly, rows 18-42 need infoAvailable, and row 43 starts
				// custom-font handling. Each inserted font moves 17 and 43 up by one.
				if (which <= firstBoldIndex) {
					// The bold file is saved under "timeFontBold" before setValueIndex stores the
					// font. Then "timeFontUpdated" is set in the weather preferences and listeners
					// are notified.
					getSharedPreferences().edit()
							.putString("timeFontBold", (String) boldFontFiles.get(which)).apply();
					TimeFontPreference.this.setValueIndex(which);
					dialog.dismiss();
					SharedPreferences.Editor editor = WeatherSettings.
							getWeatherPrefs(TimeFontPreference.this.getContext()).edit();
					editor.putBoolean("timeFontUpdated", true);
					editor.apply();
					TimeFontPreference.notifyFontChanged(TimeFontPreference.this,
							TimeFontPreference.this.getEntryValues()[which]);
				} else if (!infoAvailable) {
					try {
						Context context = TimeFontPreference.this.getContext();
						((Info)(!(context instanceof Activity) ? ((ContextWrapper)context)
								.getBaseContext() : context)).showUpgradeDialog();
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (which != lastBuiltinIndex) {
					getSharedPreferences().edit()
							.putString("timeFontBold", (String) boldFontFiles.get(which)).apply();
					TimeFontPreference.this.setValueIndex(which);
					dialog.dismiss();
					SharedPreferences.Editor editor = WeatherSettings.
							getWeatherPrefs(TimeFontPreference.this.getContext()).edit();
					editor.putBoolean("timeFontUpdated", true);
					editor.apply();
					TimeFontPreference.notifyBoldFontChanged(TimeFontPreference.this,
							TimeFontPreference.this.getEntryValues()[which]);
				} else if (Build.VERSION.SDK_INT < 29) {
					// Before API 29 the font search dialog needs the storage permission.
					if (PermissionCompat.checkSelfPermission(
							TimeFontPreference.this.getContext(), Manifest.permission.
									READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						try {
							(new FontSearchDialog2(TimeFontPreference.this.getContext())).show();
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else
						PermissionRequester.requestPermissions(4006,
								(Activity) TimeFontPreference.this.getContext(),
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE});
				} else {
					// From API 29 the Info activity's custom-font message is shown instead.
					// Failures are ignored, and the picker closes either way.
					try {
						((Info) TimeFontPreference.this.getContext()).checkCustomFontMessage();
					} catch (Exception e) {
						// Probably no errors here.
					}
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public final void showDialog(final Bundle state) {
		// super builds and shows the dialog, running onPrepareDialogBuilder, so getDialog() below
		// returns the live dialog.
		super.showDialog(state);
		hasExactAlarmPermission = PendingIntentFlags.canScheduleExactAlarms(getContext());
		final boolean isFixedListLayout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				&& !isFontSupported;
		try {
			final AlertDialog dialog = (AlertDialog) getDialog();
			final ListView listView = dialog.getListView();
			// The footer layout depends on whether the full list is shown and on font support.
			// Parents other than the two handled below get no footer.
			if (!isFixedListLayout) {
				final ViewGroup parent = (ViewGroup) listView.getParent();
				final LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View footerLayout = inflater.inflate(!fontsFiltered && hasExactAlarmPermission ?
						isFontSupported ?
								R.layout.preference_time_font_footer_security :
								R.layout.preference_time_font_footer :
						R.layout.preference_time_font_footer_system_only, null);
				// The list gets height 0 and weight 1, so it shrinks to leave room for the footer
				// added after it.
				if (parent instanceof LinearLayout
						&& ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL) {
					parent.addView(footerLayout);
					final LinearLayout.LayoutParams params =
							(LinearLayout.LayoutParams) listView.getLayoutParams();
					params.height = 0;
					params.weight = 1;
					listView.setLayoutParams(params);
					parent.requestLayout();
				} else if (parent instanceof FrameLayout) {
					final FrameLayout frame = (FrameLayout) parent;
					final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
					frame.addView(footerLayout, layoutParams);
					parent.requestLayout();
					// The footer's height is known only after layout, so the list's bottom margin
					// is enlarged in a posted task to keep the last rows above the footer.
					footerLayout.post(new Runnable() {
						@Override public void run() {
							try {
								FrameLayout.LayoutParams params =
										(FrameLayout.LayoutParams) listView.getLayoutParams();
								params.bottomMargin += footerLayout.getHeight();
								listView.setLayoutParams(params);
							} catch (Exception e) {
								// Probably no errors here.
							}
						}
					});
				}
			}
			if (isFontSupported)
				listView.setSelectionFromTop(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Updated after the dialog is up; the neutral label was already chosen in
		// onPrepareDialogBuilder, and onClick reads this value.
		showAllFonts = fontsFiltered || !hasExactAlarmPermission;
	}

	/** Container for the lists of font style IDs of regular or bold fonts,
	 * in the same order as the fonts. */
	public static class FontStyleIds {

		/**
		 * Copies of the arrays below, grown by addFont at the same indexes as the font lists.
		 */
		public final ArrayList<Integer> regular, bold;

		/**
		 * 44 style IDs at indexes 0-43 as marked; index 43 matches the starting lastBuiltinIndex.
		 */
		public static final Integer[] regularStyles = new Integer[] { R.style.TimeFormat_Fallback_Xperia, // 0
				R.style.TimeFormat_Fallback_Xperia_Bold, R.style.TimeFormat_SansSerifThin, R.style.TimeFormat_SansSerifLight, R.style.TimeFormat_OpenSans_Light, // 1-4
				R.style.TimeFormat_Tuffy, R.style.TimeFormat_BebasNeue, R.style.TimeFormat_Quicksand, R.style.TimeFormat_Leafy, // 5-8
				R.style.TimeFormat_Sophia, R.style.TimeFormat_Betty, R.style.TimeFormat_BlackBetty, R.style.TimeFormat_Cutepunk, // 9-12
				R.style.TimeFormat_NickainleyNormal, R.style.TimeFormat_Clock3, R.style.TimeFormat_Clock4, R.style.TimeFormat_Clock5, R.style.TimeFormat_Clock6, // 13-17
				R.style.TimeFormat_Premium1, R.style.TimeFormat_Premium2, R.style.TimeFormat_Premium3, R.style.TimeFormat_Premium4, // 18-21
				R.style.TimeFormat_Premium5, R.style.TimeFormat_Premium6, R.style.TimeFormat_Premium7, R.style.TimeFormat_Premium8, R.style.TimeFormat_Premium9, // 22-26
				R.style.TimeFormat_Premium10, R.style.TimeFormat_Premium11, R.style.TimeFormat_Premium12, R.style.TimeFormat_GrenadierNF, // 27-30
				R.style.TimeFormat_Bodonitown, R.style.TimeFormat_Anonymous_Pro, R.style.TimeFormat_Cuprum, R.style.TimeFormat_Cinzel, R.style.TimeFormat_Canter, // 31-35
				R.style.TimeFormat_Montserrat, R.style.TimeFormat_ChequeBlack, R.style.TimeFormat_ChequeRegular, R.style.TimeFormat_MomHalfblack, R.style.TimeFormat_MomOutline, // 36-40
				R.style.TimeFormat_BRUX_Regular, R.style.TimeFormat_ParalinesRegular, // 41-42
				R.style.TimeFormat_Sans }; // 43

		/**
		 * Bold counterparts at the same indexes. Some indexes reuse one style, and index 43 equals
		 * its regular entry.
		 */
		public static final Integer[] boldStyles = new Integer[] { R.style.TimeFormat_Fallback_XperiaF, // 0
				R.style.TimeFormat_Fallback_XperiaF, R.style.TimeFormat_SansSerif, R.style.TimeFormat_SansSerif, R.style.TimeFormat_OpenSans_Bold, // 1-4
				R.style.TimeFormat_TuffyB, R.style.TimeFormat_BebasNeueB, R.style.TimeFormat_QuicksandBold, R.style.TimeFormat_LeafyB, // 5-8
				R.style.TimeFormat_SophiaB, R.style.TimeFormat_BettyB, R.style.TimeFormat_BlackBettyB, R.style.TimeFormat_CutepunkBold, // 9-12
				R.style.TimeFormat_NickainleyNormalB, R.style.TimeFormat_Clock3B, R.style.TimeFormat_Clock4B, R.style.TimeFormat_Clock5B, R.style.TimeFormat_Clock6B, // 13-17
				R.style.TimeFormat_Premium1B, R.style.TimeFormat_Premium2B, R.style.TimeFormat_Premium3B, R.style.TimeFormat_Premium4B, // 18-21
				R.style.TimeFormat_Premium5B, R.style.TimeFormat_Premium6B, R.style.TimeFormat_Premium7Bold, R.style.TimeFormat_Premium8B, R.style.TimeFormat_Premium9B, // 22-26
				R.style.TimeFormat_Premium10Bold, R.style.TimeFormat_Premium11Bold, R.style.TimeFormat_Premium12Bold, R.style.TimeFormat_GrenadierNFB, // 27-30
				R.style.TimeFormat_BodonitownB, R.style.TimeFormat_Anonymous_Pro_Bold, R.style.TimeFormat_CuprumB, R.style.TimeFormat_CinzelB, R.style.TimeFormat_CanterB, // 31-35
				R.style.TimeFormat_MontserratRegular, R.style.TimeFormat_ChequeBlackB, R.style.TimeFormat_ChequeRegularB, R.style.TimeFormat_MomHalfblackB, R.style.TimeFormat_MomOutlineB, // 36-40
				R.style.TimeFormat_BRUX_RegularB, R.style.TimeFormat_ParalinesRegularB, // 41-42
				R.style.TimeFormat_Sans }; // 43

		/**
		 * Arrays.asList is fixed-size, so its contents are copied into ArrayLists that accept the
		 * insertions addFont makes.
		 */
		public FontStyleIds() {
			this.regular = new ArrayList<>(44);
			this.regular.addAll(Arrays.asList(regularStyles));
			this.bold = new ArrayList<>(44);
			this.bold.addAll(Arrays.asList(boldStyles));
		}
	}

	/** View holder for the rows of the font picker dialog list. */
	public static final class ItemViewHolder {

		/**
		 * Plain fields with no logic; they stay null until the code that builds a row assigns
		 * them.
		 */
		public RadioButton radio;
		public RelativeLayout row;
		public TextView title, summary;
		public LinearLayout container, content;
		public View divider, footer;
	}

}
