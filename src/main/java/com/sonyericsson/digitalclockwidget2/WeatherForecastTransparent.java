/*
 * Shows WeatherForecast with the wallpaper-backed dialog theme, light or dark according to the app
 * setting. The theme is applied before super.onCreate, and themeApplied prevents a second
 * application.
 */
package com.sonyericsson.digitalclockwidget2;

import android.os.Bundle;

import app.core.UpgradeHelper;

public class WeatherForecastTransparent extends WeatherForecast {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		if (!themeApplied) {
			applyTransparentTheme();
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void applyTransparentTheme() {
		lightTheme = UpgradeHelper.isLightThemeEnabled(this);
		themeId = (lightTheme) ?
			R.style.AppThemeDialogActivityLight_Wallpaper : R.style.AppThemeDialogActivity_Wallpaper;
		this.setTheme(themeId);
		themeApplied = true;
	}
}
