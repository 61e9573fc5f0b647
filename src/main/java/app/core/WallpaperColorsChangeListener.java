package app.core;

import android.content.DialogInterface;

import com.quadania.ui.M3ColorsVariantPreference;
import com.sonyericsson.digitalclockwidget2.Info;

/** "Change" on the wallpaper colours alert: opens the wallpaper colours choice on the first page. */
public final class WallpaperColorsChangeListener implements DialogInterface.OnClickListener {
    public final Info info;

    public WallpaperColorsChangeListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            ((M3ColorsVariantPreference) info.preferenceScreens.get(0).findPreference("m3colors")).superOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
