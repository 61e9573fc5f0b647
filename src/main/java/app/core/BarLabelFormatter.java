/*
 * Formats bar chart values as label text with a unit, leaving bars that are zero or negative
 * unlabeled.
 */
package app.core;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Locale;

public final class BarLabelFormatter extends LabelFormatter {

    public final String unit;

    public BarLabelFormatter(String unit) {

        super();

        this.unit = unit;
    }

    @Override
    public final String getFormattedValue(BarEntry entry) {

        float value = entry.y;

        // Zero and negative values get an empty label.
        if (0.0F >= value)
            return "";

        String unitName = this.unit;

        if (!"mm".equals(unitName))
            return String.format(Locale.US, "%.2f ", Float.valueOf(value)) + unitName;

        // For millimetres, an entry whose data is Boolean.TRUE is shown in centimetres: 25.0
        // becomes "2.5 cm", and otherwise it becomes "25.0 mm".
        boolean isCentimeters = Boolean.TRUE.equals(entry.mData);
        float converted = isCentimeters ? value / 10.0F : value;
        return new StringBuilder().append(String.format(Locale.US, "%.1f ", Float.valueOf(converted))).append(isCentimeters ? "cm" : unitName).toString();
    }
}
