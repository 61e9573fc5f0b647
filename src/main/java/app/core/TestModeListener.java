/*
 * Reacts to config updates by reading the test_mode_enabled string. A missing or empty value
 * leaves the setting untouched; any other value turns test mode on only when it equals true.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;

public final class TestModeListener implements ConfigUpdateListener {
    public final ResultHolder4 settings;

    public TestModeListener(ResultHolder4 resultHolder4) {
        this.settings = resultHolder4;
    }

    @Override
    public final void onConfigUpdated(HashMap map) {
        String str = (String) map.get("test_mode_enabled");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The comparison is case-sensitive, so values such as TRUE or True turn test mode off.
        this.settings.setTestMode(str.equals("true"));
    }
}
