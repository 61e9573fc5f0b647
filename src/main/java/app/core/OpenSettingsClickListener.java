/*
 * Dialog button handler that opens the system app-details settings screen for this package, but
 * only when background location permission is missing, so the user can grant it there.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sonyericsson.digitalclockwidget2.Info;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	public final Context context;

	public OpenSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!Info.hasBackgroundLocationPermission(context)) {
			try {
				Uri uri = Uri.parse("package:" + context.getPackageName());
				context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

}
