/*
 * Reads and writes one integer flag across three stores: an Android Bundle, SharedPreferences and
 * a JSON object. Each read falls back to the flag's default when the key is absent, and the
 * default must be an Integer.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class IntFlag extends Flag {

    public IntFlag(int source, String key, Object defaultValue, Object alternateValue) {
        super(source, key, defaultValue, alternateValue);
    }

    @Override
    public final Object readFromBundle(Bundle bundle) {
        String str = this.key;
        // The Bundle key is the fixed prefix plus the flag key, so key "limit" is looked up as
        // "com.google.android.gms.ads.flag.limit". The containsKey test tells an absent key from a
        // stored 0, because getInt returns 0 for a missing key.
        if (bundle.containsKey("com.google.android.gms.ads.flag.".concat(str))) {
            return Integer.valueOf(bundle.getInt("com.google.android.gms.ads.flag.".concat(str)));
        }
        return (Integer) getDefaultValue();
    }

    @Override
    public final Object readFromPrefs(SharedPreferences sharedPreferences) {
        return Integer.valueOf(sharedPreferences.getInt(this.key, ((Integer) getDefaultValue()).intValue()));
    }

    @Override
    public final void writeToPrefs(SharedPreferences.Editor editor, Object obj) {
        // The value must be an Integer; a null value throws NullPointerException on intValue.
        Integer num = (Integer) obj;
        editor.putInt(this.key, num.intValue());
    }

    @Override
    public final Object readFromJson(JSONObject json) {
        // optInt returns the default when the key is missing or its value cannot be read as an
        // int.
        return Integer.valueOf(json.optInt(this.key, ((Integer) getDefaultValue()).intValue()));
    }
}
