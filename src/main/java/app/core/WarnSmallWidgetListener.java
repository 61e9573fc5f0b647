/*
 * Dialog click handler that writes false to the "warnSmallWidget" preference through PrefsHelper
 * with mInfo. The pressed button is not checked, so any click sets it to false.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

import java.util.concurrent.ExecutorService;

public final class WarnSmallWidgetListener implements DialogInterface.OnClickListener {
	public final Info mInfo;

	public WarnSmallWidgetListener(Info info) {
		mInfo = info;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ExecutorService executor = WeatherSettings.backgroundExecutor;
		PrefsHelper.putBoolean(mInfo,
				"com.sonyericsson.digitalclockwidget2_preferences",
				0,
				"warnSmallWidget",
				false);
	}
}
