/*
 * The tall variant differs only in its type code, 3, which onDeleted passes to LocationStore2.
 */
package com.sonyericsson.digitalclockwidget2;

/**
 * The tall clock widget, drawn with the others by DigitalClockService.
 */
public class DigitalClockWidgetProviderTall extends DigitalClockWidgetProvider {

    @Override
    public int getWidgetType() {
        return 3;
    }
}
