package app.core;

import android.content.Context;
import android.content.res.Configuration;

import com.sonyericsson.digitalclockwidget2.Info;

public final class UpgradeHelper {

    /** appTheme "1" is light, "2" follows the system's night mode, anything else is dark. */
    public static boolean isLightThemeEnabled(Context context) {
        String theme = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .getString("appTheme", context.getString(com.sonyericsson.digitalclockwidget2.R.string.prefAppThemeDefaultValue));
        if ("2".equals(theme)) {
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        }
        return "1".equals(theme);
    }

    /** The premium upgrade, set once a purchase is confirmed. */
    public static boolean isUpgraded(Context context) {
        return Info.adsRestricted;
    }
}
