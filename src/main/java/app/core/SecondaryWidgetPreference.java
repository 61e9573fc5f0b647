/*
 * Settings entry that opens a weather-location dialog for one widget and stores the chosen
 * location under keys ending in that widget's id. When its view is bound, the icon is dimmed or
 * cleared according to upgrade state and the weather icons setting. After a location is saved, two
 * tick broadcasts are sent and a weather refresh is started.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quadania.clock.ClockUtils;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherLocationDialog;

public class SecondaryWidgetPreference extends Preference
        implements Preference.OnPreferenceClickListener, WeatherLocationDialog.LocationListener {
    /**
     * Id of the widget being configured; set it before any click, because it goes to the dialog
     * and into every stored key.
     */
    public int widgetId = 0;

    /**
     * Unlike the other two constructors, this one keeps the default layout and registers no click
     * listener.
     */
    public SecondaryWidgetPreference(Context context) {
        super(context);
    }

    public SecondaryWidgetPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_secondary_widget_preference);
        setOnPreferenceClickListener(this);
    }

    public SecondaryWidgetPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_secondary_widget_preference);
        setOnPreferenceClickListener(this);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        try {
            Context context = view.getContext();
            boolean isPro = UpgradeHelper.isUpgraded(context);
            boolean isWeatherIconsEnabled = WeatherSettings.isWeatherIconsEnabled(context);

            // Dim the icon with a translucent black filter, or clear the filter
            ImageView preferenceIcon = (ImageView) view.findViewById(android.R.id.icon);
            // The filter is applied only when the app is upgraded and weather icons are off; 0xCC
            // in the alpha byte is 204 of 255, about 80% opaque.
            preferenceIcon.setColorFilter(isPro && !isWeatherIconsEnabled ? 0xCC000000 : 0);
        } catch (Exception e) {} //Don't care
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new WeatherLocationDialog(getContext(), widgetId, this, true).show();
        // Returning true reports the click as handled.
        return true;
    }

    /**
     * Cancelling stores nothing, so the saved location stays as it was.
     */
    @Override
    public final void onCancel() { }

    @Override
    public final void onLocationCancelled() { }

    @Override
    public final void onLocationSelected(WeatherProvider.LocationResult2 location) {
        // A null selection stores nothing and sends no broadcasts.
        if (location == null) return;
        Context c = getContext();
        // Only the location id goes to LocationStore2's preferences; the other values go to
        // widget_config, all with keys that end in the widget id, e.g. widget 7 gives
        // customWidgetCityName_7.
        LocationStore2.getPreferences(c).edit().putString("customWidgetLocationId_" + widgetId, location.sourceError).apply();
        c.getSharedPreferences("widget_config", 0).edit().putString("customWidgetCityName_" + widgetId, location.region).apply();
        c.getSharedPreferences("widget_config", 0).edit().putString("customWidgetProvider_" + widgetId, location.sourceName).apply();
        // Latitude and longitude are stored as floats, so any precision beyond float is lost.
        c.getSharedPreferences("widget_config", 0).edit().putFloat(StringUtil.concat(widgetId, "customWidgetLatitude_"), (float) location.latitude).apply();
        c.getSharedPreferences("widget_config", 0).edit().putFloat(StringUtil.concat(widgetId, "customWidgetLongitude_"), (float) location.longitude).apply();
        c.getSharedPreferences("widget_config", 0).edit().putString("customWidgetTimezone_" + widgetId, location.timeZone.getID()).apply();

        // Broadcasts and the refresh come only after every value has been applied; the second
        // broadcast is limited to one package through setPackage.
        ClockUtils.sendTickBroadcast(c);
        c.sendBroadcast(new Intent ("com.quadania.digitalclockxperia.TICK_ACTVY").setPackage("com.sonyericsson.digitalclockwidget2"));
        WeatherUpdater.refreshWeather(c);
    }
}
