/*
 * Drives a list preference for colour variants whose dialog commits a choice the moment an item is
 * tapped, rather than when the dialog closes. onPrepareDialogBuilder wires the single-choice list
 * and buttons, and showDialog then appends a footer with two switches. Those switches mirror the
 * "showBackplate" and "showTextShadow" preferences on the host Info activity's first two
 * preference screens, through syncPreferences. On API 31 and later, picking any entry past index 0
 * resets the "appTheme" preference to its default when the stored theme differs.
 */
package com.quadania.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.TwoStatePreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.SecondsSettings;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.core.WeatherSettings;
import app.core.PostLayoutRunnable;

public class M3ColorsVariantPreference extends ReshowableListPreference implements CompoundButton.OnCheckedChangeListener {

    /**
     * Used as the default stored value, the string "0", which is matched against entryValues
     * rather than list positions.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned only in showDialog, so both are null until the dialog has been shown once;
     * onCheckedChanged reads both of them.
     */
    public CompoundButton backplateSwitch, textShadowSwitch;

    public M3ColorsVariantPreference(Context context) {
        super(context);
        // Ensures WeatherSettings is initialized
        ExecutorService service = WeatherSettings.backgroundExecutor;
        setDefaultValue(String.valueOf(DEFAULT_INDEX));
    }
    public M3ColorsVariantPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ensures WeatherSettings is initialized
        ExecutorService service = WeatherSettings.backgroundExecutor;
        setDefaultValue(String.valueOf(DEFAULT_INDEX));
    }
    public M3ColorsVariantPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Ensures WeatherSettings is initialized
        ExecutorService service = WeatherSettings.backgroundExecutor;
        setDefaultValue(String.valueOf(DEFAULT_INDEX));
    }
    public M3ColorsVariantPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Ensures WeatherSettings is initialized
        ExecutorService service = WeatherSettings.backgroundExecutor;
        setDefaultValue(String.valueOf(DEFAULT_INDEX));
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        if (entries == null || entryValues == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }

        // findIndexOfValue returns -1 when the stored value matches no entry, so the list then
        // opens with nothing checked.
        int selectedValueIndex = findIndexOfValue(getValue());

        // AlertDialog does not dismiss on a single-choice tap, so every tap while the dialog is
        // open commits a new value.
        builder.setSingleChoiceItems(entries, selectedValueIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int clickedIndex) {
                CharSequence[] values = getEntryValues();
                if (clickedIndex >= 0 && clickedIndex < values.length) {
                    String value = values[clickedIndex].toString();
                    // A change listener that returns false vetoes the tap: nothing is stored and
                    // the theme reset below is skipped.
                    if (notifyChangeListener(M3ColorsVariantPreference.this, value)) {
                        setValue(value);
                        // Update sibling preference
                        if (clickedIndex > 0 && Build.VERSION.SDK_INT >= 31) {
                            try {
                                Context context = getContext();
                                if (context instanceof Info) {
                                    String defaultValue = context.getString(R.string.prefAppThemeDefaultValue);
                                    // Ensures WeatherSettings is initialized
                                    ExecutorService service = WeatherSettings.backgroundExecutor;
                                    // Reset the app theme to its default if it was changed
                                    if (!defaultValue.equals(context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("appTheme", defaultValue))) {
                                        Info.adsConsentShown = true;
                                        // Any empty screen list, missing preference or failed cast
                                        // throws here and is swallowed by the catch below.
                                        ListPreference appTheme = (ListPreference) ((Info) context).preferenceScreens.get(0).findPreference("appTheme");
                                        appTheme.setValue(defaultValue);
                                    }
                                }
                            } catch (Exception ignore) {} // could be null
                        }
                    }
                }
            }
        });

        // The positive button is removed and the negative one is relabelled OK; it only dismisses,
        // because onDialogClosed commits nothing.
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(android.R.string.ok, null);
    }

    public static boolean notifyChangeListener(M3ColorsVariantPreference preference, String newValue) {
        return preference.callChangeListener(newValue);
    }

    /**
     * Left empty so ListPreference's usual commit-on-close does not run; values are already stored
     * in the tap handler.
     */
    @Override
    public final void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public final void showDialog(Bundle state) {
        // The super call must come first, so that getDialog returns the dialog it has just built.
        super.showDialog(state);

        try {

            AlertDialog dlg = (AlertDialog) getDialog();
            View dlgListContainer = dlg.getListView();
            ViewGroup listParent = (ViewGroup) dlgListContainer.getParent();

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View footerView = inflater.inflate(R.layout.preference_m3_colors_footer, null);

            backplateSwitch = footerView.findViewById(android.R.id.button1);
            // The listener is cleared before restoring the stored state, so setChecked cannot fire
            // onCheckedChanged. One explicit sync follows, and the listeners are re-attached only
            // after it.
            backplateSwitch.setOnCheckedChangeListener(null);
            backplateSwitch.setChecked(getSharedPreferences().getBoolean("showBackplate", false));

            textShadowSwitch = footerView.findViewById(android.R.id.button2);
            textShadowSwitch.setOnCheckedChangeListener(null);
            textShadowSwitch.setChecked(getSharedPreferences().getBoolean("showTextShadow", true));

            // Pushes the stored switch states into the sibling preferences once, before any user
            // toggling.
            syncPreferences(backplateSwitch.isChecked(), textShadowSwitch.isChecked());

            backplateSwitch.setOnCheckedChangeListener(this);
            textShadowSwitch.setOnCheckedChangeListener(this);

            TextView noteView = footerView.findViewById(android.R.id.text1);
            String showBackplateTitle = getContext().getString(R.string.pref_showBackplateTitle);
            String notesText = getContext().getString(R.string.pref_wallpaperColorsSummary, showBackplateTitle);
            // The backplate title is embedded in the summary text and made bold inside it.
            noteView.setText(SecondsSettings.applyBoldSpans(notesText, showBackplateTitle));

            // In a vertical LinearLayout the footer goes below the list. Height 0 with weight 1
            // lets the list take only the leftover space, so the footer is not pushed off-screen.
            if (listParent instanceof LinearLayout && ((LinearLayout) listParent).getOrientation() == LinearLayout.VERTICAL) {

                listParent.addView(footerView);
                // Fix list size
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dlgListContainer.getLayoutParams();
                lp.height = 0;
                lp.weight = 1;
                dlgListContainer.setLayoutParams(lp);
                listParent.requestLayout();

            } else if (listParent instanceof FrameLayout) {

                ((FrameLayout) listParent).addView(footerView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                listParent.requestLayout();
                // In a FrameLayout the footer is overlaid at the bottom, and the list adjustment
                // is posted so it runs on a later turn of the UI loop instead of inside this call.
                footerView.post(new PostLayoutRunnable(dlgListContainer, 1, footerView));
            }

        } catch (Exception e) {
            // On any failure the dialog stays shown, without the footer.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads both switches rather than just buttonView, so either toggle rewrites both sibling
        // preferences.
        syncPreferences(backplateSwitch.isChecked(), textShadowSwitch.isChecked());
    }

    /**
     * The states are stored through the sibling TwoStatePreferences, never written directly here.
     * If screen 0 or its backplate preference fails, the text-shadow update on screen 1 is skipped
     * as well.
     */
    public final void syncPreferences(boolean showBackplate, boolean showTextShadow) {
        Context context = getContext();
        if (context instanceof Info) {
            ArrayList<Info.PreferenceScreenManager> preferenceScreens = ((Info) context).preferenceScreens;
            try {
                TwoStatePreference backpPref = (TwoStatePreference) preferenceScreens.get(0).findPreference("showBackplate");
                backpPref.setChecked(showBackplate);
                TwoStatePreference textShadowPref = (TwoStatePreference) preferenceScreens.get(1).findPreference("showTextShadow");
                textShadowPref.setChecked(showTextShadow);
            } catch (Exception ignore) {}
        }
    }

    /**
     * Exposes ListPreference.onClick, which opens the dialog, to code outside the subclass.
     */
    public final void superOnClick() {
        super.onClick();
    }

}
