/*
 * The wide variant differs only in its type code, 2, which onDeleted passes to LocationStore2.
 */
package com.sonyericsson.digitalclockwidget2;

/**
 * The wide clock widget, drawn with the others by DigitalClockService.
 */
public class DigitalClockWidgetProviderWide extends DigitalClockWidgetProvider {

    @Override
    public int getWidgetType() {
        return 2;
    }
}
