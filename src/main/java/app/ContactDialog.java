/*
 * Builds a cancelable alert whose message is the line from deviceLine. OK sends an ACTION_SENDTO
 * mailto: intent through a chooser, with that same line as the subject; Cancel only dismisses the
 * alert.
 */
package app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.sonyericsson.digitalclockwidget2.R;

/**
 * The contact dialog: offers to write an e-mail whose subject names the app, its version and the
 * device, so a report arrives with what is needed to answer it.
 */
public final class ContactDialog {

    /**
     * Used twice: as the dialog's title and as the chooser's title.
     */
    public final String title;

    public ContactDialog(String title) {
        this.title = title;
    }

    public final AlertDialog create(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(deviceLine(context));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The mailto: URI carries no address, so the recipient is left to the chosen mail
                // app; deviceLine is computed again here rather than taken from the message.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, deviceLine(context));
                try {
                    context.startActivity(Intent.createChooser(mail, title));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(true);
        return builder.create();
    }

    public static String deviceLine(Context context) {
        String version = "";
        try {
            // If the lookup throws, version stays empty and the line reads name, two spaces, then
            // the parenthesis; a null versionName would appear as the word null, because string
            // concatenation renders null that way.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            // no version
        }
        return context.getString(R.string.app_name2) + " " + version + " (" + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE + ")";
    }
}
