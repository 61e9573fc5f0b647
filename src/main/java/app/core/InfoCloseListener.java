/*
 * Dialog click handler that asks an Info activity to open its folder picker.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

import java.util.concurrent.ExecutorService;

public final class InfoCloseListener implements DialogInterface.OnClickListener
{
    public final Info infos;

    public InfoCloseListener(Info infos)
    {
        this.infos = infos;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
        Info shortcutsInfo = this.infos;
        ExecutorService executor = WeatherSettings.backgroundExecutor;
        // Skips the call when the activity is null, destroyed or finishing, since opening UI on a
        // dead activity fails; other exceptions are printed and swallowed.
        if (shortcutsInfo != null && !shortcutsInfo.isDestroyed() && !shortcutsInfo.isFinishing())
        {
        	shortcutsInfo.openFolderPicker();
        }}
        	catch (Exception e)
        		{e.printStackTrace();}
    }
}
