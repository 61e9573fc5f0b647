/*
 * Routes the app's own broadcast actions. A tick redraws all clock widgets, a forecast tap opens
 * the forecast screen for the widget that was tapped, and a refresh tap starts
 * WeatherRefreshTouch. A newly pinned widget is drawn at once, and a dismissed severe alert is
 * stored as acknowledged. Each action is first rewritten to the com.quadania prefix, so every
 * branch matches both prefixes; any other action does nothing.
 */
package com.sonyericsson.digitalclockwidget2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadania.clock.ClockUtils;

import java.util.ArrayList;

import app.core.WeatherSettings;

/**
 * Receives the clock's own broadcasts: the update tick of the alarms and jobs, and the taps on the
 * weather line of widgets that open the forecast or refresh the weather.
 */
public class AdditionalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The widgets send these actions under both prefixes, com.quadania and com.example.
        String action = String.valueOf(intent.getAction()).replace("com.example.", "com.quadania.");
        if ("com.quadania.digitalclockxperia.TICK".equals(action)) {
            DigitalClockService.updateAllWidgets(context);
        } else if ("com.quadania.digitalclockxperia.WEATHER_FORECAST".equals(action)) {
            // An activity started from a receiver needs FLAG_ACTIVITY_NEW_TASK because a receiver
            // has no task. A missing widget id becomes 0, which the forecast screen reads as the
            // main place.
            context.startActivity(ClockUtils.getForecastIntent(context)
                    .putExtra("extra_WIDGET_ID", intent.getIntExtra("extra_WIDGET_ID", 0))
                    .putExtra("extra_CLOSE_SYSTEM", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if ("com.quadania.digitalclockxperia.WEATHER_REFRESH_TOUCH".equals(action)) {
            context.startActivity(new Intent(context, WeatherRefreshTouch.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if ("com.quadania.digitalclockxperia.PIN_APPWIDGET_ADDED".equals(action)) {
            // A widget the preview asked the launcher to pin has been placed (widget_type 4 is
            // the forecast): draw it at once.
            if (intent.getIntExtra("widget_type", 0) == 4) {
                ForecastWidgetProvider.updateAllWidgets(context);
            } else {
                DigitalClockService.updateAllWidgets(context);
            }
        } else if ("com.quadania.clock.SEVERE_WEATHER_NOTIFICATION_DISMISSED".equals(action)) {
            // a dismissed alert counts as acknowledged, as one opened from its notification does
            ArrayList<String> acknowledged = WeatherSettings.getSevereAcknowledged(context);
            // A missing id is ignored, and the contains check keeps duplicates out of the list, so
            // dismissing the same alert again saves nothing.
            String alertId = intent.getStringExtra("extra_ALERT_ID");
            if (alertId != null && !acknowledged.contains(alertId)) {
                acknowledged.add(alertId);
                // The whole list is written back. WeatherForecast runs the same read, add and save
                // steps when an alert is opened from its notification.
                WeatherSettings.saveSevereAcknowledged(context, acknowledged);
            }
        }
    }
}
