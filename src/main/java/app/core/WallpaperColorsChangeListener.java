/*
 * Handles the wallpaper colours alert's button. From any other screen it sets a static flag on
 * Info and launches Info, which then opens the colours choice itself. Inside Info it looks up the
 * "m3colors" preference on the first preference screen and triggers that preference's click
 * directly.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadania.ui.M3ColorsVariantPreference;
import com.sonyericsson.digitalclockwidget2.Info;

/**
 * "Change" on the wallpaper colours alert: opens the wallpaper colours choice on the first page of
 * the settings, starting them first when the alert comes from another screen.
 */
public final class WallpaperColorsChangeListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public WallpaperColorsChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!(activity instanceof Info)) {
            // Info opens the colours choice in its onCreate while this flag is set.
            Info.adsConsentShown = true;
            activity.startActivity(new Intent(activity, Info.class));
            return;
        }
        Info info = (Info) activity;
        // A failure here, such as no screens, a missing preference or a preference of another
        // type, is only printed, so the tap then does nothing visible.
        try {
            ((M3ColorsVariantPreference) info.preferenceScreens.get(0).findPreference("m3colors")).superOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
