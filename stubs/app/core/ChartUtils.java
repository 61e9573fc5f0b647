// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ChartUtils {
    public static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static float dpToPx(float dp) {
        return metrics == null ? dp : dp * metrics.density;
    }
}
