// Stand-in for the colour picker preference of the android-colorpickerpreference library
// (net.margaritov.preference.colorpicker), which no registry serves. It keeps the members the
// program's code calls under the names it calls them: a preference that stores an int colour,
// shows it as a swatch in its widget frame and opens a ColorPickerDialog on click.
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ColorPickerPreference extends Preference implements Preference.OnPreferenceClickListener {

    /** The bound preference view. */
    public View י;
    /** Screen density, for the swatch size. */
    public float ᵎ = 1f;
    /** While false the dialog offers only the free colours. */
    public boolean ՙ;
    public ColorPickerDialog mDialog;
    public int mValue = Color.BLACK;

    public ColorPickerPreference(Context context) {
        super(context);
        init(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ᵎ = context.getResources().getDisplayMetrics().density;
        setOnPreferenceClickListener(this);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        String s = a.getString(index);
        // Only a "0x" string is parsed here, "0xff0000ff" giving opaque blue after the cut to int;
        // the library instead parses "#" strings itself and reads the rest with getColor.
        if (s != null && s.startsWith("0x")) {
            return (int) Long.parseLong(s.substring(2), 16);
        }
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        ͺ(restoreValue ? getPersistedInt(mValue) : (Integer) defaultValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        י = view;
        ι();
    }

    /** Shows the current colour as a swatch in the widget frame. */
    public void ι() {
        if (י == null) {
            return;
        }
        LinearLayout widgetFrame = י.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) {
            return;
        }
        widgetFrame.setVisibility(View.VISIBLE);
        widgetFrame.removeAllViews();
        ImageView colorView = ˎ();
        colorView.setImageBitmap(ᐝ());
        widgetFrame.addView(colorView);
    }

    /** A new swatch view. */
    public ImageView ˎ() {
        return new ImageView(getContext());
    }

    /** A square bitmap filled with the current colour. */
    public Bitmap ᐝ() {
        // The square is filled plainly with the colour, with no grey edge as the library's swatch
        // has; at density 2 it is 62 pixels wide.
        int size = (int) (31 * ᵎ);
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bm.eraseColor(mValue);
        return bm;
    }

    /** Stores a colour picked in the dialog (or set from outside) and refreshes the swatch. */
    public void ͺ(int color) {
        if (isPersistent()) {
            persistInt(color);
        }
        mValue = color;
        ι();
        try {
            getOnPreferenceChangeListener().onPreferenceChange(this, color);
        } catch (NullPointerException e) {
            // no listener
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        mDialog = new ColorPickerDialog(getContext(), mValue, this);
        mDialog.ՙ = ՙ;
        mDialog.mColorPicker.setPremium(ՙ);
        mDialog.show();
        return false;
    }
}
