/*
 * Dialog-style screen about the time sync service notification, laid out from
 * time_sync_service_info. onCreate computes three flags: one from the launcher check, one from the
 * stored display method and the Android release, and one from the stored time font. These flags
 * choose button1's label and visibility and the wording shown later. button1 applies the suggested
 * change and closes the screen. The close button expands the help text and reveals button2, which
 * opens the sync channel's system settings. Any other click, a touch on the main layout, or
 * leaving the app closes the screen.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.clock.ClockLayouts;

import app.core.PackageNames;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;

public class TimeSyncServiceInfo extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * keyguardLocked is set from ClockLayouts.isNovaLauncher. When it is true, button1 and text1
	 * stay hidden and the "2. " numbering is dropped. wdmOld and fontSupported repeat the
	 * systemSuggested and MORTAL-style tests in SecondsSettings.showUnsupportedDialog.
	 */
	public boolean keyguardLocked;
	public boolean wdmOld;
	public boolean fontSupported;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case android.R.id.button1:
				try {
					// These are the same steps as SecondsSettings.resetDisplayMethod.
					if (wdmOld) {
						SharedPreferences.Editor prefsEdit = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).edit();
						prefsEdit.putString("widgetDisplayMethod", "0"); prefsEdit.apply();
						DigitalClockService.updateAllWidgets(this);
						WeatherSettings.submitBackgroundTask(this, null);
						getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("timeFontChangedViaButton", true).apply();
					}
					// For a non-MORTAL font, this flags a pending font change on Info and opens
					// Info's launcher intent. Both branches can run on one click. Errors are
					// swallowed so the screen still finishes.
					if (!fontSupported) {
						Info.fontChangePending = true;
						Info.locationGranted = true;
						startActivity(Info.createLauncherIntent(this));
					}
				} catch (Exception e) {
				}
				finish();
				break;
			case android.R.id.button2:
				try {
					// Unlike button1, this branch does not finish the screen.
					Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
					intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, "sync__channel");
					intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, PackageNames.getAppPackage(this));
					startActivity(intent);
				} catch (Exception e) {
				}
				break;
			case android.R.id.closeButton:
				((TextView) findViewById(android.R.id.text1))
					.setText(getString(R.string.pref_timeSyncServiceHideNotifMessage, (fontSupported && wdmOld) ?
						getString(R.string.pref_timeSyncServiceHideNotifMessageOpt1wdmOld, getString(R.string.pref_widgetDisplayMethodTitle),
							getString(R.string.pref_widgetDisplayMethod_auto), getString(R.string.pref_widgetDisplayMethod_new)) :
							getString(R.string.pref_timeSyncServiceHideNotifMessageOpt1)));
				findViewById(android.R.id.closeButton).setVisibility(View.GONE);
				findViewById(android.R.id.text2).setVisibility(View.VISIBLE);
				findViewById(android.R.id.text1).setVisibility((keyguardLocked) ? View.GONE : View.VISIBLE);
				findViewById(android.R.id.button2).setVisibility(View.VISIBLE);
				break;
			default:
				finish();
				break;
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeDialogActivityLight : R.style.AppThemeDialogActivity);
		super.onCreate(savedInstanceState);
		getWindow();
		// This call must come after super.onCreate and before setContentView, because window
		// features cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.time_sync_service_info);
		
		keyguardLocked = ClockLayouts.isNovaLauncher(this);
		wdmOld = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE)
			.getString("widgetDisplayMethod", "0").equals("2") && Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
		String sFont = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE).getString("timeFont", "Xperia.ttf");
		ClockLayouts.FontStyle style = ClockLayouts.getFontStyle(sFont, this, false);
		fontSupported = ClockLayouts.FontStyle.MORTAL != style;
		
		ClockLayouts.applyDialogTheme(this);
		
		((Button) findViewById(android.R.id.button1)).setText(
			(fontSupported && wdmOld) ?
				getString(R.string.pref_timeSyncServiceButton1wdmOld, getString(R.string.pref_widgetDisplayMethodTitle)) :
				getText(R.string.pref_timeSyncServiceButton1chooseSystem));
		((Button) findViewById(android.R.id.button1)).setVisibility((keyguardLocked) ? View.GONE : View.VISIBLE);
		((TextView) findViewById(android.R.id.text2)).setText(getString(R.string.pref_timeSyncServiceHideNotifMessageOpt2,
			(keyguardLocked) ? "" : "2. ", getString(R.string.pref_weather_notifications_settings),
			getString(R.string.notification_group_sync)));
		
		// A touch anywhere on the main layout finishes the screen through onTouch. button3 falls
		// into onClick's default branch and finishes too.
		findViewById(R.id.MainLayout).setOnTouchListener(this);
		findViewById(android.R.id.button1).setOnClickListener(this);
		findViewById(android.R.id.button2).setOnClickListener(this);
		findViewById(android.R.id.button3).setOnClickListener(this);
		findViewById(android.R.id.closeButton).setOnClickListener(this);
	}

	@Override
	public final void onUserLeaveHint() {
		super.onUserLeaveHint();
		finish();
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, although the screen is already finishing.
		finish();
		return false;
	}
}
