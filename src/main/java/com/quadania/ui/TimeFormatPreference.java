/*
 * A dialog preference that persists the chosen clock format as an int index (0, 1 or 2) and keeps
 * two checkbox flags under "tmft_ampm" and "tmft_ld_z" in shared preferences. onCreateDialogView
 * first loads the stored index, checks the matching radio and restores the checkboxes, and only
 * then attaches listeners, so this setup writes nothing. After that, a radio change resets both
 * checkboxes to the defaults for the new format and saves everything at once, while a checkbox
 * change saves only its own flag. Because the negative button is removed, every change takes
 * effect as soon as it is made.
 */
package com.quadania.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.sonyericsson.digitalclockwidget2.R;

/**
 * A preference that allows the user to select a clock format.
 */
public final class TimeFormatPreference extends DialogPreference implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

  public final int defaultValue;
  public int selectedIndex;

  /**
   * These views are null until onCreateDialogView runs, so updateCheckBoxes and the listeners
   * depend on the dialog view having been created first.
   */
  public RadioGroup formatGroup;
  public CheckBox ampmCheck;
  public CheckBox leadZeroCheck;

  public final void updateCheckBoxes(boolean isRadio) {

    // A format index of 0 counts as automatic, and it behaves like the 12-hour choice (index 1)
    // when the system clock is not in 24-hour mode.
    final boolean isAuto = selectedIndex == 0 && !DateFormat.is24HourFormat(getContext());
    // These values only pick the default checked states. With index 1 the AM/PM box is on and the
    // leading-zero box is off. With index 2 it is the reverse. With index 0 the result follows the
    // system 12/24-hour setting.
    final boolean isVisible = selectedIndex == 1 || isAuto;
    final boolean isEnabled = selectedIndex != 1 && !isAuto;

    boolean ampm = isVisible;
    int lzero = isEnabled ? 1 : 0;
    // When the dialog opens, the stored flags take priority and the computed defaults apply only
    // if nothing is stored yet. After a radio change, the defaults always win.
    if (!isRadio) {
      ampm = getSharedPreferences().getBoolean("tmft_ampm", ampm);
      lzero = getSharedPreferences().getBoolean("tmft_ld_z", lzero != 0) ? 1 : 0;
    }

    ampmCheck.setChecked(ampm);
    leadZeroCheck.setChecked(lzero != 0);
  }

  public TimeFormatPreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The attribute is read with no namespace; 0 is used when it is absent. This value is also the
    // fallback when nothing has been persisted.
    defaultValue = attrs.getAttributeIntValue(null, "defaultValue1", 0);
  }

  @Override
  public final void onCheckedChanged(CompoundButton amb, boolean b) {

    // Only the two checkboxes register this listener, so any button other than ampmCheck is
    // treated as the leading-zero box. commit() writes synchronously.
    if (amb.equals(ampmCheck)) {
      final SharedPreferences.Editor edit = getSharedPreferences().edit();
      edit.putBoolean("tmft_ampm", b);
      edit.commit();
    } else {
      final SharedPreferences.Editor edit = getSharedPreferences().edit();
      edit.putBoolean("tmft_ld_z", b);
      edit.commit();
    }
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {

    // Unknown ids fall back to index 0.
    switch (checkedId) {
      case R.id.radio1:
        selectedIndex = 1;
        break;

      case R.id.radio2:
        selectedIndex = 2;
        break;

      case R.id.radio0:
      default:
        selectedIndex = 0;
        break;
    }

    // setChecked notifies the checkbox listener only when a state actually changes. The explicit
    // writes below therefore also store the flags that stayed the same.
    updateCheckBoxes(true);

    final SharedPreferences.Editor edit = getSharedPreferences().edit();
    edit.putBoolean("tmft_ampm", ampmCheck.isChecked());
    edit.putBoolean("tmft_ld_z", leadZeroCheck.isChecked());
    edit.commit();

    // The value is persisted before listeners are notified, and the result of callChangeListener
    // is ignored, so a listener cannot veto the change.
    persistInt(selectedIndex);
    callChangeListener(selectedIndex);
  }

  @Override
  public final View onCreateDialogView() {

    // Re-read every time the dialog is built, so a reopened dialog shows the latest stored format.
    selectedIndex = getPersistedInt(defaultValue);

    final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
    final View v = inflater.inflate(R.layout.preference_time_format, null);

    formatGroup = (RadioGroup) v.findViewById(R.id.timeFormat);
    ampmCheck = (CheckBox) v.findViewById(R.id.checkAmPm);
    leadZeroCheck = (CheckBox) v.findViewById(R.id.checkLeadZero);

    // An out-of-range stored index checks radio0, but selectedIndex keeps the stored value until a
    // radio is changed.
    switch (selectedIndex) {
      case 0:
      default:
        formatGroup.check(R.id.radio0);
        break;

      case 2:
        formatGroup.check(R.id.radio2);
        break;

      case 1:
        formatGroup.check(R.id.radio1);
        break;
    }

    // Listeners are attached only after the initial check and setChecked calls, so restoring the
    // saved state does not trigger writes.
    formatGroup.setOnCheckedChangeListener(this);
    updateCheckBoxes(false);
    ampmCheck.setOnCheckedChangeListener(this);
    leadZeroCheck.setOnCheckedChangeListener(this);

    return v;
  }

  @Override
  public final void onPrepareDialogBuilder(AlertDialog.Builder alphaDialogBuilder) {
    // With no negative button, the dialog offers no way to undo the selections that were already
    // saved.
    alphaDialogBuilder.setNegativeButton(null, null);
  }
}
