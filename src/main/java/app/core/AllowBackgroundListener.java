/*
 * On any click, asks PermissionRequester for ACCESS_BACKGROUND_LOCATION with request code 4008.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/** "Allow" on the background location rationale: asks for background location (result 4008). */
public final class AllowBackgroundListener implements DialogInterface.OnClickListener {
    public final Context context;

    public AllowBackgroundListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The stored context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        PermissionRequester.requestPermissions(4008, (Activity) context,
                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
    }
}
