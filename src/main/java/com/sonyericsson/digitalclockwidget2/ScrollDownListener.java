/*
 * A dialog click listener whose onClick ignores the dialog and the pressed button.
 */
package com.sonyericsson.digitalclockwidget2;

import android.content.DialogInterface;

public final class ScrollDownListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
