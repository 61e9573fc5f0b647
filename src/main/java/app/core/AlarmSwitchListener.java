/*
 * Forwards each switch change to the adapter's selector, using the Integer row position stored as
 * the switch's tag.
 */
package app.core;

import android.widget.CompoundButton;

import com.sonyericsson.digitalclockwidget2.AlarmAppAdapter;

/**
 * Switch listener of an alarm app row: the row position travels on the switch's tag; the new state
 * is stored through the selector.
 */
public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmAppAdapter adapter;

    public AlarmSwitchListener(AlarmAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A tag that is not an Integer makes this cast throw ClassCastException.
        adapter.selector.setChecked((Integer) button.getTag(), isChecked);
    }
}
