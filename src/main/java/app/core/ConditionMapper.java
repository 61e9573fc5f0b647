/*
 * Strips the day, night and polar-twilight suffixes, tests what is left for keywords in a fixed
 * order, and only then matches exact names.
 */
package app.core;

/**
 * Maps a yr.no symbol code ("clearsky_day", "lightrainshowers_night", "heavysnow" ...) to the
 * condition codes 0-47 the icons and texts use; 3200 when unknown.
 */
public final class ConditionMapper {
    public static int conditionIdFor(String symbolCode) {
        if (symbolCode == null) {
            return 3200;
        }
        // Night is read before the suffixes are stripped. It changes only clearsky, fair and
        // partlycloudy, and a polartwilight code counts as day.
        boolean night = symbolCode.endsWith("_night");
        String s = symbolCode.replace("_day", "").replace("_night", "").replace("_polartwilight", "");
        // Thunder is tested first, so "rainandthunder" gives 4 rather than a rain code, and
        // "snowshowersandthunder" gives 37.
        if (s.contains("thunder")) {
            return s.contains("showers") ? 37 : 4;
        }
        if (s.contains("sleet")) {
            return 18;
        }
        if (s.contains("snow")) {
            return s.startsWith("heavy") ? 41 : s.contains("showers") ? 14 : s.startsWith("light") ? 13 : 16;
        }
        if (s.contains("rain")) {
            // Heavy is tested before showers, so "heavyrainshowers" gives 40.
            // "lightrainshowers_night" matches showers first and gives 11, while "lightrain" gives
            // 9 and plain "rain" gives 12.
            return s.startsWith("heavy") ? 40 : s.contains("showers") ? 11 : s.startsWith("light") ? 9 : 12;
        }
        switch (s) {
            case "clearsky":
                return night ? 31 : 32;
            case "fair":
                return night ? 33 : 34;
            case "partlycloudy":
                return night ? 29 : 30;
            case "cloudy":
                return 26;
            case "fog":
                return 20;
            default:
                return 3200;
        }
    }
}
