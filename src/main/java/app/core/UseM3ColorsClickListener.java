/*
 * Dialog click handler that ends the forecast settings activity with an
 * ACTION_CALL_CHANGE_USE_M3_COLORS result intent, whatever button was pressed.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.sonyericsson.digitalclockwidget2.ForecastWidgetSettings;

public final class UseM3ColorsClickListener implements DialogInterface.OnClickListener {
    public final ForecastWidgetSettings settings;

    public UseM3ColorsClickListener(ForecastWidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean finishOnPause = ForecastWidgetSettings.finishOnPause;
        Activity forecastSettingsActivity = settings;
        // Dereferences settings, so a null settings throws NullPointerException here, before any
        // result is set.
        forecastSettingsActivity.getClass();
        Intent resultIntent = new Intent("ACTION_CALL_CHANGE_USE_M3_COLORS");
        // -1 is Activity.RESULT_OK; the result is set before finish so that it is delivered with
        // the finishing activity.
        forecastSettingsActivity.setResult(-1, resultIntent);
        forecastSettingsActivity.finish();
    }
}
