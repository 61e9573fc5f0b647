/*
 * A note-only preference that every constructor points at one dedicated layout resource, so what
 * it shows comes from that layout. It adds no click handling or stored value of its own.
 */
package com.quadania.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.sonyericsson.digitalclockwidget2.R;

public class SecondaryWidgetNotePreference extends Preference {

    public SecondaryWidgetNotePreference(Context context) {
        super(context);
        // Setting the layout after super overrides any layout given through XML attributes.
        setLayoutResource(R.layout.preference_secondary_widget_note_preference);
    }

    public SecondaryWidgetNotePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_secondary_widget_note_preference);
    }

    public SecondaryWidgetNotePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_secondary_widget_note_preference);
    }

}
