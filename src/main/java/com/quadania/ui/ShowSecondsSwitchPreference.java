/*
 * A switch for showing seconds that passes turn-off clicks straight through. Turn-on clicks first
 * ask the SecondsSettings host's showUnsupportedDialog(true), and the switch toggles only when
 * that returns false. Any failure while reaching the host falls back to a normal toggle.
 */
package com.quadania.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

import com.sonyericsson.digitalclockwidget2.SecondsSettings;

public class ShowSecondsSwitchPreference extends SwitchPreference {

    public ShowSecondsSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ShowSecondsSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShowSecondsSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowSecondsSwitchPreference(Context context) {
        super(context);
    }


    @Override
    public final void onClick() {

        // if showSeconds is already ON (disable case), just perform the click
        if (isChecked()) {
            superOnClick();
            return;
        }

        try {
            Context context = getContext();

            if (!(context instanceof SecondsSettings)) {
                context = ((ContextWrapper) context).getBaseContext();
            }

            // Only one wrapper level is unwrapped before the cast. Example: a true result leaves
            // the switch off, while false switches it on at once.
            boolean clockSupportsSeconds = ((SecondsSettings) context).showUnsupportedDialog(true);

            if (!clockSupportsSeconds) superOnClick();

        } catch (Exception e) {
            // For example, a context that is not SecondsSettings after unwrapping lands here, and
            // the click proceeds as a plain toggle.
            e.printStackTrace();
            superOnClick();
        }
    }

    /**
     * Exposes SwitchPreference.onClick, which flips the checked state, bypassing the check in
     * onClick above.
     */
    public final void superOnClick() {
        super.onClick();
    }
}
