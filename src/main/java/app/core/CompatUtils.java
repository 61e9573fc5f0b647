/*
 * Static pass-throughs to JobInfo.Builder.setTransientExtras and
 * TextView.setFontVariationSettings, both platform methods that exist only from API 26 onward.
 */
package app.core;

import android.app.job.JobInfo;
import android.os.Bundle;
import android.widget.TextView;

public final class CompatUtils {

    public static void setTransientExtras(JobInfo.Builder builder, Bundle bundle) {
        builder.setTransientExtras(bundle);
    }

    public static void setFontVariationSettings(TextView view, String fontVariationSettings) {
        view.setFontVariationSettings(fontVariationSettings);
    }
}
