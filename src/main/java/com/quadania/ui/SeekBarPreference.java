/*
 * Edits one integer preference in a dialog through a primary seek bar. When type is above 1, it
 * also edits up to five more integers on secondary bars stored under their own SharedPreferences
 * keys, and it can show an optional checkbox. onCreateDialogView reads the stored values, builds
 * the bars and records the label views. onProgressChanged turns bar progress into values and
 * labels, and onStopTrackingTouch writes every value together. saveState resets all values to
 * their defaults. configure switches the instance into an inverted 25–255 hex alpha editor, and
 * must run before the dialog is built because onCreateDialogView reads the fields it sets. In hex
 * mode, showDialog may show an explanatory alert instead of the seek-bar dialog.
 */
package com.quadania.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.sonyericsson.digitalclockwidget2.ForecastWidgetSettings;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.SecondsSettings;

import java.util.Locale;

import app.core.ForecastColorsClickListener;
import app.core.NegativeButtonListener;
import app.core.WallpaperColorsChangeListener;
import app.core.WeatherSettings;

public final class SeekBarPreference extends android.preference.DialogPreference implements
        android.widget.SeekBar.OnSeekBarChangeListener, android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Primary bar, reassigned each time onCreateDialogView runs; onProgressChanged compares
     * incoming bars against it to route updates.
     */
    public android.widget.SeekBar seekBar;
    /**
     * Fallback for the primary value when nothing is persisted yet, and the value saveState writes
     * back.
     */
    public int defaultValue1;
    public int defaultValue2;
    public String title1;
    public String title2;
    /**
     * Storage key for the second value (bar 2); configure sets it to secondaryKeys[0], so bar 2 is
     * never written through secondaryKeys.
     */
    public String secondaryKey;
    public InfoLink infoListener;
    public SettingsLink settingsListener;
    /**
     * Controls whether onCreateDialogView shows the checkbox and binds it to checkKey.
     */
    public boolean checkable;
    public int minValue;
    public int maxValue;
    /**
     * Value shown by the primary bar, derived from progress through minValue/maxValue and the
     * invert flag.
     */
    public int currentValue;
    /**
     * Reverses the progress mapping on every bar: value = max - progress instead of progress +
     * min. For example, with 25..255, progress 0 gives 255.
     */
    public boolean invert;
    public String checkKey;
    public int checkText;
    public boolean checkDefault;
    /**
     * Divides displayed values by ten, so 35 shows as "3.5"; this formatting replaces the hex text
     * when both flags are set.
     */
    public final boolean floating;
    public final boolean percentage;
    public final boolean showNumbers;
    public int minValue2;
    public int maxValue2;
    /**
     * A value of 1 means a single bar and the one-bar layout; anything above 1 loads the two-bar
     * layout plus optional bars 3–6.
     */
    public int type;
    /**
     * Set only by configure. It switches labels to "value (#HEX)" and makes showDialog consider
     * the alert path.
     */
    public boolean hexFormat;
    public int currentValue2;
    /**
     * When set, index 0 mirrors secondaryKey and indexes 1..4 hold the keys for bars 3..6; the
     * array length decides how many extra bars appear.
     */
    public String[] secondaryKeys = null;
    /**
     * Per-bar titles indexed from bar 2 (index 0) upward; bars without an entry fall back to
     * title2.
     */
    public String[] secondaryTitles = null;
    /**
     * Bars 2–6 share the minValue2/maxValue2 range; each is null when its bar is unused.
     */
    public android.widget.SeekBar seekBar2;
    public android.widget.SeekBar seekBar3;
    public android.widget.SeekBar seekBar4;
    public android.widget.SeekBar seekBar5;
    public android.widget.SeekBar seekBar6;
    /**
     * Defaults for bars 3–6 are set only by configure and otherwise keep the int field default of
     * zero.
     */
    public int defaultValue3;
    public int defaultValue4;
    public int defaultValue5;
    public int defaultValue6;
    /**
     * Values for bars 3–6; onCreateDialogView sets -1 for a bar whose key is absent.
     */
    public int currentValue3;
    public int currentValue4;
    public int currentValue5;
    public int currentValue6;
    /**
     * Label beside the primary bar, set by onCreateDialogView before any progress callback can
     * reach it.
     */
    public android.widget.TextView currentValueView;
    public android.widget.TextView currentValueView2;
    public android.widget.TextView currentValueView3;
    public android.widget.TextView currentValueView4;
    public android.widget.TextView currentValueView5;
    public android.widget.TextView currentValueView6;
    /**
     * Label of the dialog's negative button, read once from resources at construction.
     */
    public final String negativeText;
    /**
     * The id arrays below are indexed 0..4 for bars 2..6 and must stay aligned with each other,
     * because setupSeekBar uses one index across all of them.
     */
    public final int[] minValueIds = {R.id.preference_seek_bar_pref_min_value_2,
            R.id.preference_seek_bar_pref_min_value_3, R.id.preference_seek_bar_pref_min_value_4,
            R.id.preference_seek_bar_pref_min_value_5, R.id.preference_seek_bar_pref_min_value_6};
    public final int[] maxValueIds = {R.id.preference_seek_bar_pref_max_value_2,
            R.id.preference_seek_bar_pref_max_value_3, R.id.preference_seek_bar_pref_max_value_4,
            R.id.preference_seek_bar_pref_max_value_5, R.id.preference_seek_bar_pref_max_value_6};
    public final int[] currentValueIds = {R.id.preference_seek_bar_pref_current_value_2,
            R.id.preference_seek_bar_pref_current_value_3, R.id.preference_seek_bar_pref_current_value_4,
            R.id.preference_seek_bar_pref_current_value_5, R.id.preference_seek_bar_pref_current_value_6};
    public final int[] seekBarIds = {R.id.preference_seek_bar_pref_seek_bar_2,
            R.id.preference_seek_bar_pref_seek_bar_3, R.id.preference_seek_bar_pref_seek_bar_4,
            R.id.preference_seek_bar_pref_seek_bar_5, R.id.preference_seek_bar_pref_seek_bar_6};
    public final int[] valuesIds = {R.id.preference_seek_bar_pref_values_2,
            R.id.preference_seek_bar_pref_values_3, R.id.preference_seek_bar_pref_values_4,
            R.id.preference_seek_bar_pref_values_5, R.id.preference_seek_bar_pref_values_6};
    public final int[] titleIds = {R.id.preference_seek_bar_pref_title_2,
            R.id.preference_seek_bar_pref_title_3, R.id.preference_seek_bar_pref_title_4,
            R.id.preference_seek_bar_pref_title_5, R.id.preference_seek_bar_pref_title_6};

    /*
     * Marker for the settings screen that owns this preference.
     */
    public interface SettingsLink {
    }

    /*
     * Marker for the info screen that receives checkbox changes.
     */
    public interface InfoLink {
    }

    /*
     * Constructor. Uses default display flags.
     */
    public SeekBarPreference(Context context) {
        // Without attributes, the ranges, defaults and type keep their field defaults (zero), so
        // configure is expected to supply them before the dialog is shown.
        super(context, null);

        this.floating = false;
        this.percentage = false;
        this.showNumbers = true;

        this.negativeText = context.getString(R.string.pref_TSuseDefaults);

    }

    /*
     * Constructor. Calculates range values.
     *
     * @param context the {@link Context}
     *
     * @param attrs the {@link AttributeSet}
     */
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each numeric attribute may be a resource reference or a literal; a nonzero resource id
        // wins and is read with getInteger, otherwise the literal is parsed with the fallback
        // shown.
        int minRes1 = attrs.getAttributeResourceValue(null, "minValue", 0);
        int maxRes1 = attrs.getAttributeResourceValue(null, "maxValue", 0);
        int defRes1 = attrs.getAttributeResourceValue(null, "defaultValue1", 0);
        int minRes2 = attrs.getAttributeResourceValue(null, "minValue2", 0);
        int maxRes2 = attrs.getAttributeResourceValue(null, "maxValue2", 0);
        int defRes2 = attrs.getAttributeResourceValue(null, "defaultValue2", 0);

        this.minValue = minRes1 == 0 ? attrs.getAttributeIntValue(null, "minValue", 0)
                : context.getResources().getInteger(minRes1);
        // A missing maxValue gives a range of 0..20, with a default value of 5 when defaultValue1
        // is also absent.
        this.maxValue = maxRes1 == 0 ? attrs.getAttributeIntValue(null, "maxValue", 20)
                : context.getResources().getInteger(maxRes1);
        this.minValue2 = minRes2 == 0 ? attrs.getAttributeIntValue(null, "minValue2", 0)
                : context.getResources().getInteger(minRes2);
        this.maxValue2 = maxRes2 == 0 ? attrs.getAttributeIntValue(null, "maxValue2", 20)
                : context.getResources().getInteger(maxRes2);

        // A missing type attribute means a single bar.
        this.type = attrs.getAttributeIntValue(null, "type", 1);

        // Hex display is never enabled from XML; only configure turns it on.
        this.hexFormat = false;

        // May be null here; onCreateDialogView and onStopTrackingTouch use it as a key only when
        // type > 1.
        this.secondaryKey = attrs.getAttributeValue(null, "secondaryKey");

        this.floating = attrs.getAttributeBooleanValue(null, "floating", false);
        this.percentage = attrs.getAttributeBooleanValue(null, "percentage", false);
        this.showNumbers = attrs.getAttributeBooleanValue(null, "showNumbers", true);

        this.invert = attrs.getAttributeBooleanValue(null, "invert", false);

        int titleRes1 = attrs.getAttributeResourceValue(null, "title1", 0);
        int titleRes2 = attrs.getAttributeResourceValue(null, "title2", 0);
        this.defaultValue1 = (defRes1 == 0 ? attrs.getAttributeIntValue(null, "defaultValue1", 5)
                : context.getResources().getInteger(defRes1));
        this.defaultValue2 = (defRes2 == 0 ? attrs.getAttributeIntValue(null, "defaultValue2", 5)
                : context.getResources().getInteger(defRes2));

        // Title resources are resolved only for multi-bar preferences, so a single-bar declaration
        // can omit title1 and title2.
        if (type > 1) {
            this.title1 = context.getString(titleRes1);
            this.title2 = context.getString(titleRes2);
        } else {
            this.title1 = "";
            this.title2 = "";
        }

        this.negativeText = context.getString(R.string.pref_TSuseDefaults);

    }

    /*
     * Customizes dialog builder. Sets button for setting default values.
     *
     * @param builder the {@link AlertDialog.Builder}
     */
    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        // create a negative button to show in the dialog
        NegativeButtonListener negativeListener = new NegativeButtonListener(this);

        // Only the button is added here; what it does is up to NegativeButtonListener, which
        // receives this preference.
        builder.setNegativeButton(this.negativeText, negativeListener);
    }

    /*
     * Called when progress is changed on one of the seek bars. Adjusts value
     * and updates assigned TextView.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // A single listener serves all six bars, so the bar is identified by equality with the
        // stored fields; a bar matching none of them is ignored.
        if (seekBar.equals(this.seekBar)) {
            if (!this.invert) {
                // Example: with minValue 25, progress 10 gives 35; with invert and maxValue 255,
                // the same progress gives 245.
                this.currentValue = progress + this.minValue;
            } else {
                this.currentValue = this.maxValue - progress;
            }

            String tempValue;

            // Example: 200 becomes "200 (#C8)"; Locale.ROOT keeps the digits ASCII whatever the
            // device locale.
            if (this.hexFormat) {
                tempValue = String.format(
                        Locale.ROOT, "%1$d (#%1$02X)", this.currentValue);
            } else {
                tempValue = Integer.toString(this.currentValue);
            }

            // Floating text replaces whatever was built above, including the hex form, so 35 shows
            // as "3.5".
            if (this.floating) {
                tempValue = "" + (float) this.currentValue / 10.0f;
            }
            // The suffix applies after floating, so the same value becomes "3.5%".
            if (this.percentage) {
                tempValue = tempValue + "%";
            }
            // When numbers are hidden, the label is collapsed rather than updated.
            if (this.showNumbers) {
                this.currentValueView.setText(tempValue);
            } else {
                this.currentValueView.setVisibility(View.GONE);
            }

        } else if (seekBar.equals(this.seekBar2)) {
            if (!this.invert) {
                this.currentValue2 = progress + this.minValue2;
            } else {
                this.currentValue2 = this.maxValue2 - progress;
            }

            String tempValue;

            if (this.hexFormat) {
                tempValue = String.format(
                        Locale.ROOT, "%1$d (#%1$02X)", this.currentValue2);
            } else {
                tempValue = Integer.toString(this.currentValue2);
            }

            if (this.floating) {
                tempValue = "" + (float) this.currentValue2 / 10.0f;
            }
            if (this.percentage) {
                tempValue = tempValue + "%";
            }
            if (this.showNumbers) {
                this.currentValueView2.setText(tempValue);
            } else {
                this.currentValueView2.setVisibility(View.GONE);
            }

        } else if (seekBar.equals(this.seekBar3)) {
            // Bars 3–6 map progress with the same minValue2/maxValue2 range that setupSeekBar used
            // to size them, so the value round-trips; the formatting steps match the primary bar.
            if (!this.invert) {
                this.currentValue3 = progress + this.minValue2;
            } else {
                this.currentValue3 = this.maxValue2 - progress;
            }

            String tempValue;

            if (this.hexFormat) {
                tempValue = String.format(
                        Locale.ROOT, "%1$d (#%1$02X)", this.currentValue3);
            } else {
                tempValue = Integer.toString(this.currentValue3);
            }

            if (this.floating) {
                tempValue = "" + (float) this.currentValue3 / 10.0f;
            }
            if (this.percentage) {
                tempValue = tempValue + "%";
            }
            if (this.showNumbers) {
                this.currentValueView3.setText(tempValue);
            } else {
                this.currentValueView3.setVisibility(View.GONE);
            }

        } else if (seekBar.equals(this.seekBar4)) {
            if (!this.invert) {
                this.currentValue4 = progress + this.minValue2;
            } else {
                this.currentValue4 = this.maxValue2 - progress;
            }

            String tempValue;

            if (this.hexFormat) {
                tempValue = String.format(
                        Locale.ROOT, "%1$d (#%1$02X)", this.currentValue4);
            } else {
                tempValue = Integer.toString(this.currentValue4);
            }

            if (this.floating) {
                tempValue = "" + (float) this.currentValue4 / 10.0f;
            }
            if (this.percentage) {
                tempValue = tempValue + "%";
            }
            if (this.showNumbers) {
                this.currentValueView4.setText(tempValue);
            } else {
                this.currentValueView4.setVisibility(View.GONE);
            }

        } else if (seekBar.equals(this.seekBar5)) {
            if (!this.invert) {
                this.currentValue5 = progress + this.minValue2;
            } else {
                this.currentValue5 = this.maxValue2 - progress;
            }

            String tempValue;

            if (this.hexFormat) {
                tempValue = String.format(
                        Locale.ROOT, "%1$d (#%1$02X)", this.currentValue5);
            } else {
                tempValue = Integer.toString(this.currentValue5);
            }

            if (this.floating) {
                tempValue = "" + (float) this.currentValue5 / 10.0f;
            }
            if (this.percentage) {
                tempValue = tempValue + "%";
            }
            if (this.showNumbers) {
                this.currentValueView5.setText(tempValue);
            } else {
                this.currentValueView5.setVisibility(View.GONE);
            }

        } else if (seekBar.equals(this.seekBar6)) {
            if (!this.invert) {
                this.currentValue6 = progress + this.minValue2;
            } else {
                this.currentValue6 = this.maxValue2 - progress;
            }

            String tempValue;

            if (this.hexFormat) {
                tempValue = String.format(
                        Locale.ROOT, "%1$d (#%1$02X)", this.currentValue6);
            } else {
                tempValue = Integer.toString(this.currentValue6);
            }

            if (this.floating) {
                tempValue = "" + (float) this.currentValue6 / 10.0f;
            }
            if (this.percentage) {
                tempValue = tempValue + "%";
            }
            if (this.showNumbers) {
                this.currentValueView6.setText(tempValue);
            } else {
                this.currentValueView6.setVisibility(View.GONE);
            }
        }
    }

    /*
     * Called when the dialog is closed.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

    }

    /*
     * Called when tracking finishes on seekbar (normal or secondary). Updates
     * persistent data.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Runs when the user lets go of any bar, and writes all values, not only the touched one,
        // so storage always matches the whole dialog state.
        if (shouldPersist()) {
            persistInt(this.currentValue);
            // Secondary values are stored only for multi-bar preferences; secondaryKey must be
            // non-null here for putInt to have a key.
            if (this.type > 1) {
                SharedPreferences.Editor prefsEdit = getSharedPreferences().edit();
                prefsEdit.putInt(this.secondaryKey, this.currentValue2);
                // Index 0 is skipped because bar 2 is already written under secondaryKey; each
                // later index is written only if the array is long enough.
                if (this.secondaryKeys != null) {
                    if (this.secondaryKeys.length > 1) {
                        prefsEdit.putInt(this.secondaryKeys[1], this.currentValue3);
                    }
                    if (this.secondaryKeys.length > 2) {
                        prefsEdit.putInt(this.secondaryKeys[2], this.currentValue4);
                    }
                    if (this.secondaryKeys.length > 3) {
                        prefsEdit.putInt(this.secondaryKeys[3], this.currentValue5);
                    }
                    if (this.secondaryKeys.length > 4) {
                        prefsEdit.putInt(this.secondaryKeys[4], this.currentValue6);
                    }
                }
                // apply writes asynchronously, so a read right after this may still see older
                // values from disk, though not from the in-memory preferences.
                prefsEdit.apply();
            }
        }

        // Listeners are notified only with the primary value, and their boolean result is ignored,
        // because the values are already persisted above.
        callChangeListener(this.currentValue);

    }

    /*
     * Creates seek bar and its labels for secondary settings.
     */
    public SeekBar setupSeekBar(View seekBarLayout, String minString2, String maxString2, int index,
            boolean use, int value) {

        // Index must be 2..6; any other value indexes outside the five-element id arrays.
        int tempIndex = index - 2; // 0-4 instead of 2-6

        // Only a used bar has its bar, value row and title made visible; an unused bar leaves
        // those views as the layout defines them.
        if (use) {
            seekBarLayout.findViewById(this.seekBarIds[tempIndex])
                    .setVisibility(View.VISIBLE);
            seekBarLayout.findViewById(this.valuesIds[tempIndex])
                    .setVisibility(View.VISIBLE);
            seekBarLayout.findViewById(this.titleIds[tempIndex])
                    .setVisibility(View.VISIBLE);
            if (this.showNumbers) {
                ((android.widget.TextView) seekBarLayout
                        .findViewById(this.minValueIds[tempIndex]))
                        .setText(minString2);
                ((android.widget.TextView) seekBarLayout
                        .findViewById(this.maxValueIds[tempIndex]))
                        .setText(maxString2);
            } else {
                seekBarLayout.findViewById(this.minValueIds[tempIndex])
                        .setVisibility(View.GONE);
                seekBarLayout.findViewById(this.maxValueIds[tempIndex])
                        .setVisibility(View.GONE);
            }

            android.widget.SeekBar tempSeekBar = (android.widget.SeekBar) seekBarLayout
                    .findViewById(this.seekBarIds[tempIndex]);
            // Example: range 25..255 gives a bar max of 230.
            tempSeekBar.setMax(this.maxValue2 - this.minValue2);
            if (!this.invert) {
                // Example: value 100 with min 25 gives progress 75; inverted with max 255, it
                // gives 155.
                tempSeekBar.setProgress(value - this.minValue2);
            } else {
                tempSeekBar.setProgress(this.maxValue2 - value);
            }
            // The bar shares this listener, so onProgressChanged must be able to match it to the
            // returned field.
            tempSeekBar.setOnSeekBarChangeListener(this);
            // Formatting here must match onProgressChanged so that the label does not change style
            // on the first drag.
            String tempValue;
            if (this.hexFormat) {
                tempValue = String.format(
                        Locale.ROOT, "%1$d (#%1$02X)", value);
            } else {
                tempValue = Integer.toString(value);
            }

            if (this.floating) {
                tempValue = "" + (float) value / 10.0f;
            }
            if (this.percentage) {
                tempValue = tempValue + "%";
            }
            android.widget.TextView tempTextView = (android.widget.TextView) seekBarLayout
                    .findViewById(this.currentValueIds[tempIndex]);
            if (this.showNumbers) {
                tempTextView.setText(tempValue);
            } else {
                tempTextView.setVisibility(View.GONE);
            }
            // Storing the label view lets onProgressChanged update it; the index mapping mirrors
            // the seekBarIds order.
            switch (tempIndex) {
                case 0: this.currentValueView2 = tempTextView; break;
                case 1: this.currentValueView3 = tempTextView; break;
                case 2: this.currentValueView4 = tempTextView; break;
                case 3: this.currentValueView5 = tempTextView; break;
                case 4: this.currentValueView6 = tempTextView; break;
                default: break;
            }

            android.widget.TextView tempTitle = (android.widget.TextView) seekBarLayout
                    .findViewById(this.titleIds[tempIndex]);
            // Example: with titles {"A","B"}, bar 2 gets "A", bar 3 gets "B", and bars 4–6 fall
            // back to title2.
            if (this.secondaryTitles != null && this.secondaryTitles.length > tempIndex) {
                tempTitle.setText(this.secondaryTitles[tempIndex]);
            } else {
                tempTitle.setText(this.title2);
            }

            return tempSeekBar;
        }

        // An unused bar gets its label cleared and a null return, so the caller's bar field
        // becomes null and onProgressChanged can never match it.
        switch (tempIndex) {
            case 0: this.currentValueView2 = null; break;
            case 1: this.currentValueView3 = null; break;
            case 2: this.currentValueView4 = null; break;
            case 3: this.currentValueView5 = null; break;
            case 4: this.currentValueView6 = null; break;
            default: break;
        }

        return null;

    }

    /*
     * Called when dialog is built. Sets up content with required values.
     */	
    @Override
    public View onCreateDialogView() {

        View view;

        // Stored values are read fresh each time the dialog is built, so changes made elsewhere,
        // such as by saveState, show up on the next open.
        this.currentValue = getPersistedInt(this.defaultValue1);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        if (this.type > 1) {
            // The second value falls back to defaultValue2 when its key has no entry yet.
            this.currentValue2 = getSharedPreferences().getInt(this.secondaryKey, this.defaultValue2);

            view = inflater.inflate(R.layout.preference_seek_bar_preference_2, null);

            if (this.secondaryKeys != null && this.secondaryKeys.length > 1) {
                this.currentValue3 = getSharedPreferences().getInt(this.secondaryKeys[1], this.defaultValue3);
            } else {
                // -1 marks a bar with no key; setupSeekBar receives use=false for it, so this
                // value is never shown.
                this.currentValue3 = -1;
            }
            if (this.secondaryKeys != null && this.secondaryKeys.length > 2) {
                this.currentValue4 = getSharedPreferences().getInt(this.secondaryKeys[2], this.defaultValue4);
            } else {
                this.currentValue4 = -1;
            }
            if (this.secondaryKeys != null && this.secondaryKeys.length > 3) {
                this.currentValue5 = getSharedPreferences().getInt(this.secondaryKeys[3], this.defaultValue5);
            } else {
                this.currentValue5 = -1;
            }
            if (this.secondaryKeys != null && this.secondaryKeys.length > 4) {
                this.currentValue6 = getSharedPreferences().getInt(this.secondaryKeys[4], this.defaultValue6);
            } else {
                this.currentValue6 = -1;
            }

        } else {
            // Single-bar mode marks the second value unused; bars 3–6 keep whatever values they
            // held before.
            this.currentValue2 = -1;

            view = inflater.inflate(R.layout.preference_seek_bar_preference, null);

        }

        // Any exception during checkbox setup is swallowed, so a layout without the checkbox view
        // just yields a dialog without one.
        try {
            CompoundButton checkBox = (CompoundButton) view
                    .findViewById(android.R.id.checkbox);
            checkBox.setVisibility(this.checkable ? View.VISIBLE : View.GONE);
            if (this.checkable) {
                checkBox.setText(this.checkText);
                // The saved state falls back to checkDefault, which configure sets to true.
                checkBox.setChecked(getSharedPreferences().getBoolean(this.checkKey, this.checkDefault));
                checkBox.setOnCheckedChangeListener(this);
            }
        } catch (Exception e) {
        }

        String minString = Integer.toString(this.minValue);
        String maxString = Integer.toString(this.maxValue);
        String minString2 = Integer.toString(this.minValue2);
        String maxString2 = Integer.toString(this.maxValue2);

        // Range labels follow the same divide-by-ten and percent rules as the value labels, for
        // both the primary and secondary ranges.
        if (this.floating) {
            minString = "" + (float) this.minValue / 10.0f;
            maxString = "" + (float) this.maxValue / 10.0f;
            minString2 = "" + (float) this.minValue2 / 10.0f;
            maxString2 = "" + (float) this.maxValue2 / 10.0f;
        }
        if (this.percentage) {
            minString = minString + "%";
            maxString = maxString + "%";
            minString2 = minString2 + "%";
            maxString2 = maxString2 + "%";
        }

        Context context = getContext();
        // In hex mode, the numeric endpoint labels are replaced by two text strings, and their
        // smaller text style is applied to every bar's range labels.
        if (this.hexFormat) {
            minString = context.getString(R.string.pref_textOpacity_opaque);
            maxString = context.getString(R.string.pref_textOpacity_transparent);
            ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_min_value))
                    .setTextAppearance(context, android.R.style.TextAppearance_Small);
            ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_max_value))
                    .setTextAppearance(context, android.R.style.TextAppearance_Small);
            if (this.type > 1) {
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_min_value_2))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_max_value_2))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_min_value_3))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_max_value_3))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_min_value_4))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_max_value_4))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_min_value_5))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_max_value_5))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_min_value_6))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
                ((android.widget.TextView) view.findViewById(R.id.preference_seek_bar_pref_max_value_6))
                        .setTextAppearance(context, android.R.style.TextAppearance_Small);
            }
            // Secondary bars use the same opaque/transparent labels in HEX mode
            minString2 = minString;
            // Assigned after the hex branch so that the secondary bars take the replaced text, not
            // the numeric labels.
            maxString2 = maxString;
        }

        // Hidden numbers collapse both endpoint labels instead of filling them.
        if (this.showNumbers) {
            ((android.widget.TextView) view
                    .findViewById(R.id.preference_seek_bar_pref_min_value))
                    .setText(minString);
            ((android.widget.TextView) view
                    .findViewById(R.id.preference_seek_bar_pref_max_value))
                    .setText(maxString);
        } else {
            view.findViewById(R.id.preference_seek_bar_pref_min_value)
                    .setVisibility(View.GONE);
            view.findViewById(R.id.preference_seek_bar_pref_max_value)
                    .setVisibility(View.GONE);
        }

        this.seekBar = (android.widget.SeekBar) view
                .findViewById(R.id.preference_seek_bar_pref_seek_bar);
        // The bar runs from 0 to the width of the range; values are recovered as progress plus
        // minValue, or maxValue minus progress.
        this.seekBar.setMax(this.maxValue - this.minValue);
        if (!this.invert) {
            // Example: a stored 255 with invert and range 25..255 gives progress 0, so the bar
            // starts at its left end.
            this.seekBar.setProgress(this.currentValue - this.minValue);
        } else {
            this.seekBar.setProgress(this.maxValue - this.currentValue);
        }
        this.seekBar.setOnSeekBarChangeListener(this);
        this.currentValueView = (android.widget.TextView) view
                .findViewById(R.id.preference_seek_bar_pref_current_value);

        // The same formatting chain as onProgressChanged, so the initial label matches later
        // updates.
        String tempValue;
        if (this.hexFormat) {
            tempValue = String.format(
                    Locale.ROOT, "%1$d (#%1$02X)", this.currentValue);
        } else {
            tempValue = Integer.toString(this.currentValue);
        }

        if (this.floating) {
            tempValue = "" + (float) this.currentValue / 10.0f;
        }
        if (this.percentage) {
            tempValue = tempValue + "%";
        }
        if (this.showNumbers) {
            this.currentValueView.setText(tempValue);
        } else {
            this.currentValueView.setVisibility(View.GONE);
        }

        // Bar 2 is always shown in multi-bar mode; bars 3–6 appear only for the keys present in
        // secondaryKeys.
        if (this.type > 1) {
            this.seekBar2 = setupSeekBar(view, minString2, maxString2, 2, true, this.currentValue2);
            if (this.secondaryKeys != null) {
                this.seekBar3 = setupSeekBar(view, minString2, maxString2, 3, this.secondaryKeys.length > 1,
                        this.currentValue3);
                this.seekBar4 = setupSeekBar(view, minString2, maxString2, 4, this.secondaryKeys.length > 2,
                        this.currentValue4);
                this.seekBar5 = setupSeekBar(view, minString2, maxString2, 5, this.secondaryKeys.length > 3,
                        this.currentValue5);
                this.seekBar6 = setupSeekBar(view, minString2, maxString2, 6, this.secondaryKeys.length > 4,
                        this.currentValue6);
            }

            ((android.widget.TextView) view
                    .findViewById(R.id.preference_seek_bar_pref_title))
                    .setText(this.title1);
        } else {
            // Clearing these keeps stale views from an earlier multi-bar build from being matched
            // in onProgressChanged.
            this.seekBar2 = null;
            this.currentValueView2 = null;
        }

        return view;

    }

    /*
     * Persists checkbox setting.
     */	
    @Override
    public final void onCheckedChanged(android.widget.CompoundButton checkBox, boolean setting) {
        // With an empty or null key, the change is neither stored nor forwarded.
        if (!TextUtils.isEmpty(this.checkKey)) {
            SharedPreferences.Editor prefsEdit = getSharedPreferences().edit();
            prefsEdit.putBoolean(this.checkKey, setting);
            prefsEdit.apply();
            // The listener is cast to Info, the type configure stores in this field.
            if (this.infoListener != null) {
                ((Info) this.infoListener).setTextShadowChecked(setting);
            }
        }
    }

    /*
     * Called when tracking begins on seek bar (normal or secondary). Empty.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Resets every value to its default and persists it with the same key layout as
     * onStopTrackingTouch; only fields and storage change, so bars in an open dialog keep their
     * positions.
     */
    public static void saveState(SeekBarPreference settingPref) {

        settingPref.currentValue = settingPref.defaultValue1;
        settingPref.currentValue2 = settingPref.defaultValue2;
        settingPref.currentValue3 = settingPref.defaultValue3;
        settingPref.currentValue4 = settingPref.defaultValue4;
        settingPref.currentValue5 = settingPref.defaultValue5;
        settingPref.currentValue6 = settingPref.defaultValue6;

        settingPref.persistInt(settingPref.currentValue);

        if (settingPref.type > 1) {
            SharedPreferences.Editor prefsEdit = settingPref.getSharedPreferences().edit();
            prefsEdit.putInt(settingPref.secondaryKey, settingPref.currentValue2);
            if (settingPref.secondaryKeys != null) {
                if (settingPref.secondaryKeys.length > 1) {
                    prefsEdit.putInt(settingPref.secondaryKeys[1], settingPref.currentValue3);
                }
                if (settingPref.secondaryKeys.length > 2) {
                    prefsEdit.putInt(settingPref.secondaryKeys[2], settingPref.currentValue4);
                }
                if (settingPref.secondaryKeys.length > 3) {
                    prefsEdit.putInt(settingPref.secondaryKeys[3], settingPref.currentValue5);
                }
                if (settingPref.secondaryKeys.length > 4) {
                    prefsEdit.putInt(settingPref.secondaryKeys[4], settingPref.currentValue6);
                }
            }
            prefsEdit.apply();
        }

        // The checkbox is reset to checkDefault only when it has a key; failures while storing or
        // notifying are ignored.
        if (!TextUtils.isEmpty(settingPref.checkKey)) {
            try {
                SharedPreferences.Editor prefsEdit = settingPref.getSharedPreferences().edit();
                prefsEdit.putBoolean(settingPref.checkKey, settingPref.checkDefault);
                prefsEdit.apply();
                if (settingPref.infoListener != null) {
                    ((Info) settingPref.infoListener).setTextShadowChecked(settingPref.checkDefault);
                }
            } catch (Exception e) {
            }
        }

        // As with dragging, listeners receive only the primary value.
        settingPref.callChangeListener(settingPref.currentValue);

    }

    /**
     * Turns this preference into an inverted hex alpha editor; it must run before
     * onCreateDialogView and showDialog, which read these fields.
     */
    public void configure(String preferenceText, String[] addressSecondaryKeys, String[] addressSecondaryTitles,
            boolean setCheckable, Info infoSetting, ForecastWidgetSettings wallpaperColorsSettings,
            String addressCheckKey, int addressCheckText, int shadowDefaultAlpha) {
        // A null or empty key array gives one bar; otherwise bars 2 and up follow the keys.
        this.type = addressSecondaryKeys != null && addressSecondaryKeys.length != 0 ? 2 : 1;
        this.hexFormat = true;
        this.invert = true;
        this.checkable = setCheckable;
        this.infoListener = infoSetting;
        this.settingsListener = wallpaperColorsSettings;
        this.checkKey = addressCheckKey;
        this.checkText = addressCheckText;
        this.checkDefault = true;
        // Example: with invert, the range 25..255 puts 255 at the left end, where the hex branch
        // of onCreateDialogView shows the first replacement label.
        this.minValue = 25;
        this.maxValue = 255;
        this.defaultValue1 = 255;
        this.minValue2 = 25;
        this.maxValue2 = 255;
        // Every secondary bar shares one default, which saveState writes back.
        this.defaultValue6 = shadowDefaultAlpha;
        this.defaultValue5 = shadowDefaultAlpha;
        this.defaultValue4 = shadowDefaultAlpha;
        this.defaultValue3 = shadowDefaultAlpha;
        this.defaultValue2 = shadowDefaultAlpha;
        this.title1 = preferenceText;
        // Bar 2 takes the first title and the first key, which keeps secondaryKey and
        // secondaryKeys[0] the same.
        this.title2 = addressSecondaryTitles == null ? "" : addressSecondaryTitles[0];
        this.secondaryTitles = addressSecondaryTitles;
        this.secondaryKey = addressSecondaryKeys == null ? null : addressSecondaryKeys[0];
        this.secondaryKeys = addressSecondaryKeys;
    }

    @Override
    public void showDialog(Bundle state) {
        // The alert check applies only to instances set up by configure; other preferences always
        // open their dialog.
        if (hexFormat) {
            Context context = getContext();
            boolean isM3Compatible;
            // Without a settings screen, compatibility depends only on the time font check for
            // this context.
            if (settingsListener == null) {
                isM3Compatible = WeatherSettings.isTimeFontM3Compatible(context);
            } else {
                // With a settings screen, a nonzero stored "forecastWidgetColors" choice or a
                // compatible time font both count as compatible.
                Context settingsContext = (ForecastWidgetSettings) settingsListener;
                isM3Compatible = Integer.parseInt(settingsContext.getSharedPreferences(
                        "com.sonyericsson.digitalclockwidget2_preferences", 0)
                        .getString("forecastWidgetColors", "0")) != 0
                        || WeatherSettings.isTimeFontM3Compatible(settingsContext);
            }
            // When compatible, an alert replaces the seek-bar dialog, and the method returns
            // without calling super even if the context matches none of the types below.
            if (isM3Compatible) {
                // The hosting screen is picked by its runtime type, and Info and SecondsSettings
                // build their own alerts.
                if (context instanceof Info) {
                    ((Info) context).showWallpaperColorsAlert(getTitle().toString());
                } else if (context instanceof SecondsSettings) {
                    ((SecondsSettings) context).showWallpaperColorsAlert(getTitle().toString());
                } else if (context instanceof ForecastWidgetSettings) {
                    ForecastWidgetSettings settings = (ForecastWidgetSettings) context;
                    String title = getTitle().toString();
                    Dialog dialog = settings.dialog;
                    // Dismissing first keeps at most one such alert held in settings.dialog.
                    if (dialog != null && dialog.isShowing()) {
                        settings.dialog.dismiss();
                    }
                    // This choice sets both the named colour source and which listener the neutral
                    // button gets.
                    boolean forecastColors = Integer.parseInt(settings.getSharedPreferences(
                            "com.sonyericsson.digitalclockwidget2_preferences", 0)
                            .getString("forecastWidgetColors", "0")) != 0;
                    // The default name is the wallpaper-colours string; when forecast colours are
                    // on, the second entry of the "forecastWidgetColors" list is tried instead,
                    // and any failure keeps the default.
                    String colorsName = settings.getString(R.string.pref_wallpaperColors);
                    if (forecastColors) {
                        try {
                            colorsName = (String) ((ListPreference) settings.findPreference("forecastWidgetColors"))
                                    .getEntries()[1];
                        } catch (Exception e) {
                        }
                    }
                    // The message names the colour source and the preference title, both shown in
                    // bold.
                    SpannableString message = SecondsSettings.applyBoldSpans(
                            settings.getString(R.string.pref_wallpaperColorsAlert, colorsName, title), colorsName,
                            title);
                    AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                    builder.setMessage(message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    // The neutral button opens the matching colour setting: wallpaper colours when
                    // forecast colours are off, forecast colours otherwise.
                    if (!forecastColors) {
                        builder.setNeutralButton(settings.getString(R.string.pref_wallpaperColorsChange),
                                new WallpaperColorsChangeListener(settings));
                    } else {
                        builder.setNeutralButton(settings.getString(R.string.pref_wallpaperColorsChange),
                                new ForecastColorsClickListener(settings));
                    }
                    // Storing the alert lets the next call find it and dismiss it first.
                    settings.dialog = builder.create();
                    settings.dialog.show();
                }
                return;
            }
        }
        // Normal path: the seek-bar dialog is built through onCreateDialogView and
        // onPrepareDialogBuilder.
        super.showDialog(state);
    }
}
