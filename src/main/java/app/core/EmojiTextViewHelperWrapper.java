/*
 * Reads whether emoji support is enabled from a text view's AppCompatTextView style attributes. It
 * forwards that flag, and the filter flag, to the wrapped helper's delegate.
 */
package app.core;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.lu.R;

public final class EmojiTextViewHelperWrapper {
    public final EmojiTextViewHelper helper;
    public final TextView view;

    public EmojiTextViewHelperWrapper(TextView textView) {
        this.view = textView;
        this.helper = new EmojiTextViewHelper(textView);
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        // Emoji support stays enabled unless the attribute is explicitly set to false.
        boolean z = true;
        // The int argument is the default style attribute; no default style resource is passed.
        TypedArray obtainStyledAttributes = this.view.getContext().obtainStyledAttributes(attributeSet, R.styleable.AppCompatTextView, i, 0);
        try {
            int i2 = R.styleable.AppCompatTextView_emojiCompatEnabled;
            if (obtainStyledAttributes.hasValue(i2)) {
                z = obtainStyledAttributes.getBoolean(i2, true);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading it throws, and it
            // happens before setEnabled runs.
            obtainStyledAttributes.recycle();
        }
        setEnabled(z);
    }

    public final void setEnabled(boolean z) {
        this.helper.delegate.setEnabled(z);
    }

    public final void setFilterEnabled(boolean z) {
        this.helper.delegate.setFilterEnabled(z);
    }
}
