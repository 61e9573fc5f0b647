/*
 * A list preference for choosing the weather provider. Its entries switch between two resource
 * arrays depending on whether an API key is stored under "fkti_akti". The dialog rows come from
 * WeatherProviderAdapter. Clicking index 3 or 4 opens WeatherApiKeyDialog instead of selecting the
 * row. Indexes 50 and above require premiumUnlocked, and otherwise open the upgrade dialog. Any
 * other index is stored, closes the dialog and notifies listeners. selectEntry applies an index
 * from code.
 */
package com.quadania.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import app.core.WeatherApiKeyDialog;
import app.core.WeatherSettings;

/**
 * List preference for selecting weather provider.
 */
public class WeatherProviderPreference extends ListPreference {
  public WeatherProviderPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A snapshot of Info.adsRestricted, refreshed each time the dialog is prepared.
    premiumUnlocked = Info.adsRestricted;
  }

  @Override
  public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {

    final SharedPreferences prefs = WeatherSettings.getSettingsPrefs(getContext());
    // A missing key and an empty string both count as having no key.
    final boolean hasApiKey = !TextUtils.isEmpty(prefs.getString("fkti_akti", null));

    // Entries and values are switched together, so their indices stay aligned.
    setEntries(hasApiKey ? R.array.weatherProviders_noWunderground : R.array.weatherProviders_noForecastIo_noWunderground);
    setEntryValues(hasApiKey ? R.array.weatherProviders_values_noWunderground : R.array.weatherProviders_values_noForecastIo_noWunderground);

    // Called after setEntries so the base builder uses the new arrays; setSingleChoiceItems below
    // then replaces its item list with the adapter.
    super.onPrepareDialogBuilder(builder);
    premiumUnlocked = Info.adsRestricted;

    final CharSequence[] entries = getEntries();
    // Gives -1 when the stored value is not in the active array, for example after the key was
    // removed, and then no row starts checked.
    final int i = findIndexOfValue(getValue());

    builder.setSingleChoiceItems(new WeatherProviderAdapter(this, entries, i), findIndexOfValue(getValue()), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dlg, int which) {

        // Indexes 3, 4, -4 and -5 go to the key dialog with the index passed along. For example,
        // clicking 3 constructs WeatherApiKeyDialog(context, this, 3), and the stored value and
        // the list dialog stay as they are.
        if (which != 3 && which != 4 && which != -4 && which != -5) {
          if (which >= 50 && !premiumUnlocked) {
            try {
              final Context context = getContext();
              // The Info activity is taken either from the context itself or from the base of a
              // ContextWrapper. If the cast fails, the exception is printed and the list stays
              // open.
              Info info = (Info) (context instanceof Activity ? context : ((ContextWrapper) context).getBaseContext());
              info.showUpgradeDialog();
              dlg.dismiss();
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            // The choice is stored before listeners are notified, so a listener's return value
            // does not undo it.
            WeatherProviderPreference.this.setValueIndex(which);
            dlg.dismiss();
            notifyChange(WeatherProviderPreference.this, WeatherProviderPreference.this.getEntryValues()[which]);
          }
        } else {
          Context context = WeatherProviderPreference.this.getContext();
          new WeatherApiKeyDialog(context, WeatherProviderPreference.this, which);
        }
      }
    });
  }

  /**
   * Caches one row's icon and checked text.
   */
  public static final class ProviderRowHolder {
    public ImageView icon;
    public CheckedTextView checkedText;
  }

  /**
   * Stores the index, notifies listeners and closes the open dialog. If no dialog is showing,
   * getDialog() returns null and the exception is caught after the value has already been stored.
   */
  public final void selectEntry(int which) {
    try {
      setValueIndex(which);
      callChangeListener(getEntryValues()[which]);
      getDialog().dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards to callChangeListener and drops its result.
   */
  public static void notifyChange(WeatherProviderPreference preference, CharSequence selValue) {
    preference.callChangeListener(selValue);
  }

  public boolean premiumUnlocked = false;
}
