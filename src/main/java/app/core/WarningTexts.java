/*
 * Builds a styled warning by formatting a string resource with the system's label for the
 * background location option and making the first place that label appears bold.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

/** Texts of the preview's permission warnings. */
public final class WarningTexts {

    /**
     * The background location text, naming the permission option the user has to pick ("Allow
     * all the time" from API 30, as the system labels it), in bold.
     */
    public static SpannableStringBuilder getBackgroundLocationText(Context context, int resourceId) {
        // Below API 30 the label stays empty, so the resource is formatted with an empty argument
        // and nothing is made bold.
        String option = "";
        if (Build.VERSION.SDK_INT >= 30) {
            CharSequence label = context.getPackageManager().getBackgroundPermissionOptionLabel();
            option = label == null ? "" : label.toString();
        }
        String message = context.getString(resourceId, option);
        SpannableStringBuilder result = new SpannableStringBuilder(message);
        // indexOf finds the first match, so if the label also occurs earlier in the translated
        // sentence, that earlier occurrence is the one made bold. A label absent from the message
        // gives -1 and no span.
        int index = option.isEmpty() ? -1 : message.indexOf(option);
        if (index >= 0) {
            result.setSpan(new StyleSpan(Typeface.BOLD), index, index + option.length(), 0);
        }
        return result;
    }
}
