/*
 * A list preference whose dialog renders each choice through WeatherIconsAdapter, passing it the
 * upgrade status and the current index. Picking a row stores the index, closes the dialog,
 * notifies listeners and refreshes the weather notification with weather data from slot 0, so the
 * new icons appear straight away. iconSets holds four sample drawables for each of two icon sets.
 */
package com.quadania.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sonyericsson.digitalclockwidget2.R;

import app.core.UpgradeHelper;
import app.core.WeatherNotifications;
import app.core.WeatherSettings;

public class WeatherIconsListPreference extends ReshowableListPreference {
  @Override
  public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    // Gives -1 when the stored value is not among the entry values. With -1 the dialog starts with
    // no row checked.
    final int i = findIndexOfValue(getValue());

    builder.setSingleChoiceItems(new WeatherIconsAdapter(this, UpgradeHelper.isUpgraded(getContext()), i), findIndexOfValue(getValue()), (dialog, which) -> {
      // setValueIndex stores the choice before the change listener runs, so the listener's return
      // value cannot undo it.
      WeatherIconsListPreference.this.setValueIndex(which);
      dialog.dismiss();
      WeatherIconsListPreference.this.callChangeListener(WeatherIconsListPreference.this.getEntryValues()[which]);
      // The notification is rebuilt after the value is stored, so it picks up the new icon set.
      WeatherNotifications.updateWeatherNotification(WeatherIconsListPreference.this.getContext(), WeatherSettings.getWeatherData(getContext(), 0), false);
    });
  }

  public WeatherIconsListPreference(Context context) {
    super(context);
  }

  public WeatherIconsListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WeatherIconsListPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public WeatherIconsListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Caches the four sample ImageViews and the radio button of one row.
   */
  public static final class IconRowHolder {
    public ImageView icon1, icon2, icon3, icon4;
    public RadioButton radioButton;
  }

  /**
   * Each inner array lists four sample drawables for one icon set; there are two sets.
   */
  public final int[][] iconSets = new int[][] {
      new int[] {
          R.drawable.w_weather_32,
          R.drawable.w_weather_26,
          R.drawable.w_weather_33,
          R.drawable.w_weather_11
      },

      new int[] {
          R.drawable.clearsky_day,
          R.drawable.cloudy,
          R.drawable.fair_night,
          R.drawable.rain
      }
  };
}
