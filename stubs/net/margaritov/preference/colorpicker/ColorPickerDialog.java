// Stand-in for the colour picker dialog of the android-colorpickerpreference library
// (net.margaritov.preference.colorpicker), which no registry serves: a dialog around a
// ColorPickerView whose OK button hands the picked colour to the preference.
package net.margaritov.preference.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ColorPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public final ColorPickerView mColorPicker;
    public final ColorPickerPreference preference;
    /** While false only the free colours can be picked. */
    public boolean ՙ;

    public ColorPickerDialog(Context context, int initialColor, ColorPickerPreference preference) {
        super(context);
        this.preference = preference;
        mColorPicker = new ColorPickerView(context);
        mColorPicker.setColor(initialColor);
        // The dialog holds only the picker view, with no panels for the old and new colour as the
        // library's dialog has.
        setView(mColorPicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && preference != null) {
            preference.ͺ(mColorPicker.getColor());
        }
    }
}
