/*
 * Dialog click handler that reopens the forecastWidgetColors list preference of a
 * ForecastWidgetSettings screen.
 */
package app.core;

import android.content.DialogInterface;

import com.quadania.ui.ReshowableListPreference;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetSettings;

public final class ForecastColorsClickListener implements DialogInterface.OnClickListener
{
    public final ForecastWidgetSettings settings;

    public ForecastColorsClickListener(ForecastWidgetSettings settings)
    {
        this.settings = settings;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        ForecastWidgetSettings settings = this.settings;
        // Any exception, such as a null from findPreference or a failed cast, is printed and
        // swallowed, so the click never crashes the dialog.
        try
        {
        	ReshowableListPreference preference = (ReshowableListPreference)settings.findPreference("forecastWidgetColors");
    		preference.reshowDialog();
		}
	    catch (Exception e) 
		{e.printStackTrace();}
    }
}
