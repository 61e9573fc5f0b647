/*
 * On click, requests location permission if Info reports no coarse location permission. Otherwise
 * it calls the permission-result handler directly, with request code 4009 and null arrays.
 */
package app.core;

import android.view.View;

import com.sonyericsson.digitalclockwidget2.Info;

public final class InfoClickListener implements View.OnClickListener {
    public final Info info;

    public InfoClickListener(Info info) {
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z = Info.adsRestricted;
        Info info = this.info;
        info.getClass();
        if (!Info.hasCoarseLocationPermission(info)) {
            info.requestLocationPermission(true);
        } else {
            info.onRequestPermissionsResult(4009, null, null);
        }
    }
}
