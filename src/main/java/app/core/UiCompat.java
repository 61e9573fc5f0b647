/*
 * Small helpers that adjust notification channels and TextView autosizing.
 */
package app.core;

import android.app.NotificationChannel;
import android.util.TypedValue;
import android.widget.TextView;

public final class UiCompat {
    public static void disableChannelSound(NotificationChannel channel) {
        // Passing null for both the sound and its audio attributes leaves the channel silent.
        channel.setSound(null, null);
    }

    public static void setUniformAutoSizeText(TextView textView,
                                              int minTextSize,
                                              int maxTextSize,
                                              int step) {
        // The sizes and the step are read as pixels, not sp or dp, so callers must convert their
        // values first.
        textView.setAutoSizeTextTypeUniformWithConfiguration(
                minTextSize,
                maxTextSize,
                step,
                TypedValue.COMPLEX_UNIT_PX);
    }
}
