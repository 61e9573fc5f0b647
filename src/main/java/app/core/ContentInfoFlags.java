/*
 * Static helper that sets the given flags value on a ContentInfo builder.
 */
package app.core;

import android.view.ContentInfo;

public final class ContentInfoFlags {
    public static void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }
}
