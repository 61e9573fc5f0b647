/*
 * hasText is false both for a null text and for an empty string; text is a public field and can be
 * changed at any time.
 */
package app.core;

import android.text.TextUtils;

import java.io.Serializable;

public class OptionalText implements Serializable {
    public String text;

    public OptionalText(String str) {
        this.text = str;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(this.text);
    }
}
