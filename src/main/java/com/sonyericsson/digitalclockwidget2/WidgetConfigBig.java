/*
 * Same configuration screen as WidgetConfig, except that saving records widget type value 1
 * instead of 0 for this widget.
 */
package com.sonyericsson.digitalclockwidget2;

import app.core.LocationStore2;

public class WidgetConfigBig extends WidgetConfig {
    @Override
    public final void saveWidgetSetting(boolean disabled) {
        LocationStore2.setWidgetType(WidgetConfigBig.this, appWidgetId, 1, !disabled);
        LocationStore2.setWidgetEnabled(WidgetConfigBig.this, appWidgetId, disabled);
    }
}
