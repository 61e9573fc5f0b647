/*
 * The big variant differs only in its type code, 1, which onDeleted passes to LocationStore2.
 */
package com.sonyericsson.digitalclockwidget2;

/**
 * The big clock widget, drawn with the others by DigitalClockService.
 */
public class DigitalClockWidgetProviderBig extends DigitalClockWidgetProvider {

    @Override
    public int getWidgetType() {
        return 1;
    }
}
