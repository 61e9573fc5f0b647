package app.core;

import android.content.DialogInterface;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {
    public final net.margaritov.preference.colorpicker.u2ca owner;

    public ColorPickerClickListener(net.margaritov.preference.colorpicker.u2ca owner) {
        super();
        this.owner = owner;
    }

    /**
     * Every button applies the picker's current color, because which is ignored. Nothing happens
     * when owner.ᵢ is null.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ColorPickerPreference preference = owner.ᵢ;
        if (preference != null) {
            preference.ͺ(owner.ٴ.getColor());
        }

    }
}
