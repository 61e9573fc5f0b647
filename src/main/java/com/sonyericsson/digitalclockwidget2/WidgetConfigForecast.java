/*
 * Same configuration screen as WidgetConfig, except that saving records widget type value 4
 * instead of 0 for this widget.
 */
package com.sonyericsson.digitalclockwidget2;

import app.core.LocationStore2;

public class WidgetConfigForecast extends WidgetConfig {
    @Override
    public final void saveWidgetSetting(boolean disabled) {
        LocationStore2.setWidgetType(WidgetConfigForecast.this, appWidgetId, 4, !disabled);
        LocationStore2.setWidgetEnabled(WidgetConfigForecast.this, appWidgetId, disabled);
    }
}
