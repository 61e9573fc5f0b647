/*
 * Activity with a dialog theme whose only content is one alert dialog. The dialog says which
 * accessibility service to turn on for the most used app links and names the app links section in
 * its message. When the dialog goes away, onDismiss finishes the activity, so nothing is left on
 * screen.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.core.UpgradeHelper;

/**
 * Shown over the system accessibility settings: tells which service to switch on for Most Used
 * Apps, and closes with its dialog.
 */
public class AccessibilityHelperDialog extends Activity implements DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeDialogActivityLight : R.style.AppThemeDialogActivity);
        super.onCreate(savedInstanceState);
        String appName = getString(R.string.pref_section_applinks);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.pref_appLinks_mostUsed_accessibility_disabled_title)
                .setMessage(getString(R.string.pref_appLinks_mostUsed_accessibility_disabled_description, appName))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The OK button has no handler of its own, so without this listener the empty activity
        // would stay open after the dialog closes.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
