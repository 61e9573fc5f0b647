package app.core;

import android.content.DialogInterface;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialog owner;

    public ColorPickerClickListener(ColorPickerDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * Every button applies the picker's current color, because which is ignored. Nothing happens
     * when owner.preference is null.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ColorPickerPreference preference = owner.preference;
        if (preference != null) {
            preference.ͺ(owner.mColorPicker.getColor());
        }

    }
}
