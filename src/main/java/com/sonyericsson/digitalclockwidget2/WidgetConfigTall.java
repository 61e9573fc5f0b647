/*
 * Same configuration screen as WidgetConfig, except that saving records widget type value 3
 * instead of 0 for this widget.
 */
package com.sonyericsson.digitalclockwidget2;

import app.core.LocationStore2;

public class WidgetConfigTall extends WidgetConfig {
    @Override
    public final void saveWidgetSetting(boolean disabled) {
        LocationStore2.setWidgetType(WidgetConfigTall.this, appWidgetId, 3, !disabled);
        LocationStore2.setWidgetEnabled(WidgetConfigTall.this, appWidgetId, disabled);
    }
}
