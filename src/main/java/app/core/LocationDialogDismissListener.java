package app.core;

import android.content.DialogInterface;

import com.quadania.ui.WeatherLocationTypePreference;

/** The location services prompt was closed: the next check builds it anew with its own context. */
public final class LocationDialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WeatherLocationTypePreference.locationDialog = null;
    }
}
