/*
 * A list preference for the widget display method that shows each entry with an optional
 * description taken from the "descriptions" XML attribute. Picking an entry stores it and, unless
 * the key is "secondsTimeAlignment", may show an older-API warning and then the automatic warning
 * from showWarningIfNeeded before notifying listeners. Both warnings share the static
 * warningDialog, which is shown again rather than rebuilt while its activity is still alive.
 * Whether the automatic warning appears depends on the API level, the stored method, a stop flag,
 * the presence of a small widget and, below API 26, the time font style. showDialog posts a
 * ListViewHeightFixer once the list is showing.
 */
package com.quadania.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.clock.ClockLayouts;
import com.quadania.clock.FontUtils;
import com.sonyericsson.digitalclockwidget2.R;

import java.util.StringTokenizer;

import app.core.DisplayMethodWarningDismissListener;
import app.core.DisplayMethodWarningStopListener;
import app.core.ListViewHeightFixer;
import app.core.WeatherSettings;

/**
 * A ListPreference that shows warning dialogs when the widget display method changes.
 */
public class WidgetDisplayMethodPreference extends ListPreference {

  public final CharSequence[] descriptions;

  public static final class MethodRowHolder {
    public TextView titleText;
    public TextView summaryText;
    public CheckedTextView checkedText;
  }

  /**
   * Shows the automatic display method warning when it applies.
   */
  public static void showWarningIfNeeded(final Context context) {

    final SharedPreferences mainPrefs = WeatherSettings.getWeatherPrefs(context);
    // The stop flag is read from the "settings" file, while the stop button below writes it
    // through WeatherSettings.getSettingsPrefs.
    final SharedPreferences p = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

    // True only when the stored method is "0", which is also the default when nothing is stored.
    final boolean isGfxAccelerated = "0".equals(mainPrefs.getString("widgetDisplayMethod", "0"));
    final boolean showWarning = p.getBoolean("widgetDisplayMethod_showWarningAuto", true);
    final boolean hasSmallWidget = FontUtils.hasSmallWidget(context);
    final boolean isOreo = Build.VERSION.SDK_INT >= 26;
    final boolean isSdk31 = Build.VERSION.SDK_INT >= 31;

    ClockLayouts.FontStyle fontStyle = null;

    // The font style is looked up only below API 26; otherwise it stays null and is never
    // consulted.
    if (!isOreo) {
      final SharedPreferences smPrefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
      final String timeFontName = smPrefs.getString("timeFont", "Xperia.ttf");
      fontStyle = ClockLayouts.getFontStyle(timeFontName, context, Boolean.FALSE);
    }


    // On API 31 and up the warning needs the stop flag unset and
    // FontUtils.needsDisplayMethodWarning to agree. On API 26 to 30 it needs method "0", the flag
    // unset and no small widget. Below 26 it also needs a font style other than MORTAL. Every
    // other case returns without a dialog.
    if (isSdk31) {

      // Android 12+
      if (!showWarning) return;
      if (!FontUtils.needsDisplayMethodWarning(context)) return;
    } else if (isOreo) {
      if (isGfxAccelerated) {
        if (!showWarning) return;
        if (hasSmallWidget) return;
      } else return;
    } else if (isGfxAccelerated) {
      if (!showWarning) return;
      if (hasSmallWidget) return;
      if (fontStyle == ClockLayouts.FontStyle.MORTAL) return;
    } else return;

    // An existing dialog is shown again rather than rebuilt, unless its screen has gone. The
    // dismiss listener clears the field, so the next call builds a new dialog with its own context.
    if (warningDialog != null && isScreenGone(warningDialog)) {
      warningDialog = null;
    }
    if (warningDialog == null) {
      final AlertDialog.Builder dlg = new AlertDialog.Builder(context);
      dlg.setTitle(R.string.pref_widgetDisplayMethod_warning1_title);
      String msgString = context.getString(R.string.pref_widgetDisplayMethod_warning1);

      if (isSdk31) {
        try {
          // Split on the newline characters and display only the last part.
          StringTokenizer strTok = new StringTokenizer(msgString, "\n\n");
          // StringTokenizer treats each newline as a delimiter and skips empty tokens. So "A\n\nB"
          // yields "A" and then "B", and "B" is kept.
          while (strTok.hasMoreTokens()) {
            msgString = strTok.nextToken();
          }
        } catch (Exception ignored) {
          // If tokenizing fails, the full message is restored.
          msgString = context.getString(R.string.pref_widgetDisplayMethod_warning1);
        }
      }

      dlg.setMessage(msgString);
      dlg.setCancelable(false);

      dlg.setNegativeButton(R.string.pref_smallWidgetWarningStop, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          final SharedPreferences prefs = WeatherSettings.getSettingsPrefs(context);
          // apply() writes asynchronously. Clicking the button also dismisses the dialog, and the
          // dismiss listener below then clears the field.
          prefs.edit().putBoolean("widgetDisplayMethod_showWarningAuto", false).apply();
        }
      });

      dlg.setPositiveButton(android.R.string.ok, null);

      warningDialog = dlg.create();
      warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
          warningDialog = null;
        }
      });
    }

    warningDialog.show();
  }

  public WidgetDisplayMethodPreference(Context context, AttributeSet attrs, int defStyle) {
    // Delegates with defStyleRes 0.
    this(context, attrs, defStyle, 0);
  }

  public WidgetDisplayMethodPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    // The attribute is read with no namespace, and -1 marks it as absent, which leaves
    // descriptions null for the adapter.
    final int descrs = attrs.getAttributeResourceValue(null, "descriptions", -1);
    descriptions = -1 != descrs ? context.getResources().getStringArray(descrs) : null;
  }

  public WidgetDisplayMethodPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    final int descrs = attrs.getAttributeResourceValue(null, "descriptions", -1);
    descriptions = -1 != descrs ? context.getResources().getStringArray(descrs) : null;
  }

  public WidgetDisplayMethodPreference(Context context) {
    super(context);
    // Instances created in code have no descriptions.
    descriptions = null;
  }

  @Override
  public final void onPrepareDialogBuilder(AlertDialog.Builder alphaDialogBuilder) {
    // Called first so the entries are ready; the adapter then replaces the base item list.
    super.onPrepareDialogBuilder(alphaDialogBuilder);

    final CharSequence[] entries = getEntries();
    final int i = findIndexOfValue(getValue());

    alphaDialogBuilder.setSingleChoiceItems(
        new WidgetDisplayMethodAdapter(this, entries, descriptions, i),
        findIndexOfValue(getValue()), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dlg, int which) {
            // The choice is stored before any warning is shown, so a warning never blocks the
            // change.
            WidgetDisplayMethodPreference.this.setValueIndex(which);

            // For the "secondsTimeAlignment" key both warnings are skipped; the choice is only
            // stored and listeners notified.
            if (!"secondsTimeAlignment".equals(WidgetDisplayMethodPreference.this.getKey())) {

              final Context context = WidgetDisplayMethodPreference.this.getContext();
              // A local snapshot; a dialog built below goes into the static field and is shown
              // from there.
              final AlertDialog warningDialog = WidgetDisplayMethodPreference.warningDialog;

              final boolean isOldApi = Build.VERSION.SDK_INT < 31;
              // This test looks for "2", while showWarningIfNeeded looks for "0". Below API 31
              // that means at most one of the two warnings is built for a given click.
              final boolean isGfxAccelerated = "2".equals(WeatherSettings.getWeatherPrefs(context).getString("widgetDisplayMethod", "0"));
              final SharedPreferences p = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
              final boolean showWarning = p.getBoolean("widgetDisplayMethod_showWarningOld", true);

              // Show warning on old versions of Android only
              if (isGfxAccelerated && isOldApi && showWarning) {
                // A dialog whose activity is finishing or destroyed is replaced; a live one is
                // shown again as it is.
                if (warningDialog == null || isScreenGone(warningDialog)) {
                  final AlertDialog.Builder warningBuilder = new AlertDialog.Builder(context);
                  warningBuilder.setMessage(R.string.pref_widgetDisplayMethod_warning2);
                  warningBuilder.setCancelable(false);

                  warningBuilder.setNegativeButton(R.string.pref_smallWidgetWarningStop, new DisplayMethodWarningStopListener(context));

                  warningBuilder.setPositiveButton(android.R.string.ok, null);

                  WidgetDisplayMethodPreference.warningDialog = warningBuilder.create();
                  WidgetDisplayMethodPreference.warningDialog.setOnDismissListener(new DisplayMethodWarningDismissListener());
                }

                WidgetDisplayMethodPreference.warningDialog.show();
              }

              WidgetDisplayMethodPreference.showWarningIfNeeded(WidgetDisplayMethodPreference.this.getContext());
            }

            dlg.dismiss();
            // Dismissing before notifying closes the list even if a warning is now on screen.
            notifyChange(WidgetDisplayMethodPreference.this, WidgetDisplayMethodPreference.this.getEntryValues()[which]);
          }
        });
  }

  @Override
  public final void showDialog(Bundle state) {
    super.showDialog(state);

    final ListView lv = ((AlertDialog) getDialog()).getListView();
    // Posted so the fixer runs on the UI thread after showDialog returns and the list is attached.
    lv.post(new ListViewHeightFixer(lv));
  }

  public static void notifyChange(WidgetDisplayMethodPreference preference, CharSequence selValue) {
    preference.callChangeListener(selValue);
  }

  /**
   * Follows the ContextWrapper chain until it reaches an Activity or a context that is not a
   * wrapper. A base that is not an Activity returns false, so the dialog is treated as still
   * usable.
   */
  private static boolean isScreenGone(AlertDialog dialog) {
    Context c = dialog.getContext();
    while (c instanceof ContextWrapper && !(c instanceof Activity)) {
      c = ((ContextWrapper) c).getBaseContext();
    }
    return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
  }

  /**
   * Shared by both warnings across all instances. The automatic warning's dismiss listener sets it
   * back to null.
   */
  public static AlertDialog warningDialog;
}
