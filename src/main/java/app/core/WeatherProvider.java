/*
 * Base for weather sources that share an application context, a provider name and an install id.
 * getCachedWeather reuses a stored reading only when it came from this provider, lies within 2200
 * metres of the requested point and is still inside its stored validity time. findLocations runs
 * the subclass's searchLocations and, when that finds nothing, tries the other known providers in
 * a fixed order. Both methods print and swallow exceptions and answer null in that case.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class WeatherProvider {
    public final Context appContext;
    public final String providerName;
    public final String installId;
    public String lastQuery;
    /**
     * getCachedWeather uses this as the index of the stored weather entry and of its validity key.
     */
    public int attempts = 0;
    public long lastUpdate = 0L;

    public WeatherProvider(Context applicationContext, String providerName) {
        this.appContext = applicationContext;
        this.installId = InstallIds.get(applicationContext);
        this.providerName = providerName;
        this.lastQuery = null;
    }

    public static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // From API 24 the first entry of the locale list is the primary locale; older releases
        // have only the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }

    /**
     * The weather servers' base: the system property "weather.server" (for example
     * "http://127.0.0.1:8123"), when set, takes the place of a URL's scheme, its host moving into
     * the path; unset, the URL is used as it is.
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("weather.server");
        if (base == null || url == null || !url.contains("://")) {
            return url;
        }
        return base + "/" + url.substring(url.indexOf("://") + 3);
    }

    public abstract int getPriority();

    // cached last known weather at the specified coordinates
    public final WeatherInfo getCachedWeather(double latitude, double longitude) {
        try {
            int intValue = attempts;
            WeatherInfo currentWeather = WeatherSettings.getWeatherData(appContext, intValue);
            // A cached entry counts only if its source equals this provider's name.
            if (currentWeather == null || !providerName.equals(currentWeather.source)) {
                return null;
            } else {
                // With attempts at 0 the key is weatherValidUntil_0. A missing key gives 0, a time
                // that has already passed, so the entry is rejected.
                long validUntil = WeatherSettings.getSettingsPrefs(appContext)
                        .getLong("weatherValidUntil_" + Integer.toString(intValue), 0L);

                Location cachedLocation = new Location("");
                cachedLocation.setLatitude(currentWeather.latitude);
                cachedLocation.setLongitude(currentWeather.longitude);

                Location requestedLocation = new Location("");
                requestedLocation.setLatitude(latitude);
                requestedLocation.setLongitude(longitude);

                float distanceMeters = cachedLocation.distanceTo(requestedLocation);
                // Points more than 2200 metres apart count as a different place, and any time past
                // validUntil also rejects the entry.
                if (distanceMeters > 2200.0F) {
                    return null;
                } else if (System.currentTimeMillis() > validUntil) {
                    return null;
                } else {
                    // A reading that passes both checks is stamped with the current time on the
                    // returned object.
                    currentWeather.updateTime = System.currentTimeMillis();
                    return currentWeather;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup as getLocale, applied to the stored application context.
     */
    public final Locale getCurrentLocale() {
        Configuration config = appContext.getResources().getConfiguration();

        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }

        return locale;
    }

    public abstract WeatherInfo fetchWeather(
            double latitude, double longitude, String query, boolean isGpsActive);

    public abstract WeatherInfo fetchWeatherByName(
            String cityName, String geoId, boolean isGpsActive);

    public abstract List<LocationResult2> searchLocations(String query);

    // Falls back to the other providers when this one finds nothing, marking their results
    public final List<LocationResult2> findLocations(String query) {
        String initialProvider = this.providerName;

        // A non-empty result of its own is returned at once, so other providers are only built on
        // a miss.
        List<LocationResult2> ownResults = searchLocations(query);
        if (ownResults != null && !ownResults.isEmpty()) {
            return ownResults;
        }

        Class<?>[] providerClasses = new Class<?>[3];
        Class<AccuWeatherProvider> accuWeatherClass = AccuWeatherProvider.class;
        providerClasses[0] = accuWeatherClass;
        Class<WeatherComProvider> weatherComClass = WeatherComProvider.class;
        providerClasses[1] = weatherComClass;
        Class<OpenWeatherMapProvider> openWeatherMapClass = OpenWeatherMapProvider.class;
        providerClasses[2] = openWeatherMapClass;

        // Each candidate is built through its public constructor that takes a Context. A class
        // that lacks one, or fails to construct, is printed and skipped.
        for (Class<?> provSpec : providerClasses) {
            try {
                Constructor<?> constructor = provSpec.getConstructor(Context.class);
                Object[] args = new Object[1];
                args[0] = appContext;
                Object provObj = constructor.newInstance(args);
                WeatherProvider provider = (WeatherProvider) provObj;
                String providerName = provider.providerName;

                // Results from weathercom or accuweather are marked in the weatherCom fields, and
                // others in sourceError and sourceName. Each marker names the provider that found
                // nothing.
                boolean hasError = "weathercom".equals(providerName) || "accuweather".equals(providerName);
                // The provider this search started from is skipped, since it has already returned
                // nothing.
                if (!providerName.equals(initialProvider)) {
                    List<LocationResult2> stResults = null;

                    List<LocationResult2> tempResults;
                    try {
                        tempResults = provider.searchLocations(query);
                        // A null list throws here and is caught, which leaves stResults null so
                        // the next candidate is tried.
                        for (LocationResult2 res : tempResults) {
                            if (hasError) {
                                res.weatherComError = "WRONG_EMPTY";
                                res.weatherComSource = initialProvider;
                            } else {
                                res.sourceError = "WRONG_EMPTY";
                                res.sourceName = initialProvider;
                            }
                        }

                        stResults = tempResults;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (stResults != null && !stResults.isEmpty()) {
                        return stResults;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached when every candidate fails or finds nothing.
        return null;
    }

    /**
     * One location search hit. When it comes from a fallback provider, findLocations fills either
     * the weatherCom marker fields or sourceError and sourceName.
     */
    public static class LocationResult2 {
        public String weatherComSource = null;
        public String weatherComNote = null;
        public String weatherComError = null;
        public int maxAge = 40;
        public String displayName;
        public String country;
        public String region;
        public TimeZone timeZone;
        public double latitude;
        public double longitude;
        public String sourceName;
        public String sourceError;
    }
}
