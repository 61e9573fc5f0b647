/*
 * Small dialog screen that starts a weather refresh and stays up until the update finishes.
 * onCreate picks a theme and, when the keyguard is locked, shows the screen over the lock screen.
 * It registers resultReceiver for the completion broadcast and then triggers the refresh. The
 * receiver reports a lost connection with a toast and closes the screen 350 ms later.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.core.PermissionCompat;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;
import app.core.WeatherUpdater;

public class WeatherRefreshTouch extends Activity
{
	public final Handler handler = new Handler();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		boolean lightTheme = UpgradeHelper.isLightThemeEnabled(this);
		setTheme(lightTheme ? R.style.AppThemeDialogActivityLight : R.style.AppThemeDialogActivity);
		int version = Build.VERSION.SDK_INT;
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	    boolean isKeyguardLocked = keyguardManager.isKeyguardLocked();
	    // On the lock screen the wallpaper theme replaces the plain one. Both setTheme calls come
	    // before super.onCreate, so the last one takes effect.
	    if (isKeyguardLocked) {
	    	setTheme(lightTheme ?
	    			R.style.AppThemeDialogActivityLight_Wallpaper : R.style.AppThemeDialogActivity_Wallpaper);
	    }
	    super.onCreate(savedInstanceState);

		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (isKeyguardLocked) {
			// These flags let the dialog appear above the keyguard, keep the display on, and show
			// the wallpaper behind it.
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		}

		IntentFilter filter = new IntentFilter("quadania.action.WEATHER_UPDATE_COMPLETE");
		// 4: receiver not exported
        PermissionCompat.registerReceiverCompat(this, resultReceiver, filter, 4);
		setContentView(R.layout.weather_refresh_touch);
		WeatherUpdater.triggerRefresh(this);
		// From Android 12 on, the weather background task is submitted as well.
		if (version >= Build.VERSION_CODES.S) {
			WeatherSettings.submitBackgroundTask(this, null);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving the screen and destroying it both set Info.firstLaunch back to true.
		Info.firstLaunch = true;
		finish();
	}
	
	@Override
	public final void onDestroy() {
		Info.firstLaunch = true;
		// This pairs with the registration in onCreate.
		unregisterReceiver(resultReceiver);
		System.gc();
		super.onDestroy();
	}
	
	public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra("extra_NO_CONNECTION", false)) {
				Toast.makeText(WeatherRefreshTouch.this,
					R.string.weatherNoConnection, Toast.LENGTH_SHORT).show();
			}
            try {
				// The 350 ms delay keeps the screen visible briefly after the update completes. If
				// posting throws, a complaint toast is shown and the screen closes at once.
				handler.postDelayed(new Runnable() {
				    public void run() {
						finish();
				    }
				}, 350);
			} catch (Exception e) {
				Toast.makeText(WeatherRefreshTouch.this,
					R.string.general_complain, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
}
