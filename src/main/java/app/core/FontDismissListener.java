/*
 * Opens the picker on every dismissal of the note, whether it was closed by a button, the back key
 * or a tap outside.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** Closing the custom font note opens the font file picker. */
public final class FontDismissListener implements DialogInterface.OnDismissListener {
    public final Info info;

    public FontDismissListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        info.openFontFilePicker();
    }
}
