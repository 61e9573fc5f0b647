/*
 * Same configuration screen as WidgetConfig, except that saving records widget type value 2
 * instead of 0 for this widget.
 */
package com.sonyericsson.digitalclockwidget2;

import app.core.LocationStore2;

public class WidgetConfigWide extends WidgetConfig {
    @Override
    public final void saveWidgetSetting(boolean disabled) {
        LocationStore2.setWidgetType(WidgetConfigWide.this, appWidgetId, 2, !disabled);
        LocationStore2.setWidgetEnabled(WidgetConfigWide.this, appWidgetId, disabled);
    }
}
