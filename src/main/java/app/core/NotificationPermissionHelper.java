/*
 * Two static helpers. One asks the given WeatherNotificationSettings whether POST_NOTIFICATIONS is
 * granted and returns the platform's permission-check int. The other starts a StaticLayout.Builder
 * over the text from index 0.
 */
package app.core;

import android.text.StaticLayout;
import android.text.TextPaint;

import com.quadania.clock.weather.WeatherNotificationSettings;

public final class NotificationPermissionHelper {

    public static int checkPostNotificationsPermission(WeatherNotificationSettings settings) {
        return settings.checkSelfPermission("android.permission.POST_NOTIFICATIONS");
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence charSequence, int end, TextPaint mTextPaint, int availableWidth) {
        // end is exclusive and availableWidth is in pixels, per the StaticLayout.Builder.obtain
        // contract.
        return StaticLayout.Builder.obtain(charSequence, 0, end, mTextPaint, availableWidth);
    }

}
