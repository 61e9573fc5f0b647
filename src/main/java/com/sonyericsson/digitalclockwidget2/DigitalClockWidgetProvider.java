/*
 * Base widget provider that hands every callback to DigitalClockService, which redraws all clock
 * widgets at once, so the widget ids and options passed in go unused. Subclasses change only
 * getWidgetType, the code onDeleted passes to LocationStore2 to turn off a removed widget's entry.
 */
package com.sonyericsson.digitalclockwidget2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.core.LocationStore2;

/**
 * The clock widget. Every placed clock widget, of any size, is drawn by DigitalClockService in one
 * pass, so each update or resize redraws them all.
 */
public class DigitalClockWidgetProvider extends AppWidgetProvider {

    /** Widget type code of LocationStore2: 0 clock, 1 big, 2 wide, 3 tall. */
    public int getWidgetType() {
        return 0;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DigitalClockService.updateAllWidgets(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
            Bundle newOptions) {
        // A resize runs the same full redraw as an update.
        DigitalClockService.updateAllWidgets(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // A removed widget's custom zone must not be drawn any more.
        for (int appWidgetId : appWidgetIds) {
            // Each subclass passes its own type code, so the entry turned off matches the kind of
            // widget that was removed.
            LocationStore2.setWidgetType(context, appWidgetId, getWidgetType(), false);
        }
    }
}
