/*
 * Plain holders with public fields that callers set directly: the scale results of measuring the
 * clock text, and the chosen separator.
 */
package com.quadania.clock;

/**
 * Measuring inputs and results for fitting a system-font clock into a widget.
 */
public final class ClockWidget {

    /** Scales that fit the measured clock text into the widget; 1 where a size is unknown. */
    public static final class TextMetrics {
        public float widthScale = 1.0f;
        public float heightScale = 1.0f;
        public float measuredWidth = 0.0f;
    }

    /** separatorStyle: 0 a colon, 1 a space, 2 none, 3 two apostrophes. */
    public static final class WidgetConfig {
        public int separatorStyle = 0;
    }
}
