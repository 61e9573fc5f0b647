/*
 * A ListPreference that can reopen its own dialog from outside by calling the protected showDialog
 * with no saved state.
 */
package com.quadania.ui;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ReshowableListPreference extends ListPreference {

    public ReshowableListPreference(Context context) {
        super(context);
    }

    public ReshowableListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReshowableListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReshowableListPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public final void reshowDialog() {
        // A null bundle means no restored dialog state; subclass showDialog overrides, such as the
        // footer building in M3ColorsVariantPreference, run again.
        showDialog(null);
    }

}
