/*
 * Parses a JSON string array stored under "bau_countries" into a list of strings, using a built-in
 * default array when the key is missing. A Moshi adapter for List<String> is created once in the
 * constructor and reused. getCountries re-reads and re-parses the preference on every call and
 * caches the result in countries. Any parse failure is rethrown unchecked from both the
 * constructor and getCountries.
 */
package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CountryListLoader {
    public final JsonAdapter<List<String>> countryListAdapter;
    public final Moshi moshi;
    public final Type countryListType;
    /**
     * Holds the last parsed list; set in the constructor and replaced by each getCountries call.
     */
    public List<String> countries;
    public final PreferencesHolder storageAccessor;

    public CountryListLoader(PreferencesHolder preferencesHolder) {
        try {
            Intrinsics.checkNotNullParameter(preferencesHolder, "storageAccessor");
            this.storageAccessor = preferencesHolder;
            Moshi.Builder builder = new Moshi.Builder();
            this.moshi = builder.build();
            // This List<String> type tells Moshi which adapter to build.
            this.countryListType = Types.newParameterizedType(List.class, String.class);
            // AdapterProvider reads moshi and countryListType from this instance, so this call
            // must stay after both are assigned; any earlier, moshi would still be null and
            // getClass would throw.
            this.countryListAdapter = (JsonAdapter) new AdapterProvider().invoke();
            String string = preferencesHolder.getPreferences().getString("bau_countries", "[\"us\",\"US/Alaska\",\"US/Aleutian\",\"US/Arizona\",\"US/Central\",\"US/East-Indiana\",\"US/Eastern\",\"US/Hawaii\",\"US/Indiana-Starke\",\"US/Michigan\",\"US/Mountain\",\"US/Pacific\",\"US/Pacific-New\",\"US/Samoa\",\"Pacific/Honolulu\",\"America/Chicago\",\"America/Denver\",\"America/Detroit\",\"America/Indiana/Indianapolis\",\"America/Indiana/Knox\",\"America/Indiana/Marengo\",\"America/Indiana/Petersburg\",\"America/Indiana/Tell_City\",\"America/Indiana/Vevay\",\"America/Indiana/Vincennes\",\"America/Indiana/Winamac\",\"America/Juneau\",\"America/Kentucky/Louisville\",\"America/Kentucky/Monticello\",\"America/Los_Angeles\",\"America/Menominee\",\"America/Metlakatla\",\"America/New_York\",\"America/Nome\",\"America/North_Dakota/Beulah\",\"America/North_Dakota/Center\",\"America/North_Dakota/New_Salem\",\"America/Phoenix\",\"America/Sitka\",\"America/Yakutat\",\"America/Honolulu\",\"America/Adak\",\"America/Anchorage\",\"America/Boise\",\"Asia/Jerusalem\"]");
            Intrinsics.checkNotNull(string);
            // fromJson returns null for the JSON literal null, which becomes an empty list;
            // malformed JSON or non-string elements make Moshi throw, and rethrow passes that on.
            List<String> fromJson = (List) this.countryListAdapter.fromJson(string);
            this.countries = fromJson != null ? fromJson : Collections.emptyList();
            preferencesHolder.getPreferences().getBoolean("enable_on_invalid_country", false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Re-reads the preference on each call, so a newly stored array is seen without rebuilding the
     * loader; the parsed list also replaces the cached countries field.
     */
    public final List<String> getCountries() {
        try {
            String string = this.storageAccessor.getPreferences().getString("bau_countries", "[\"us\",\"US/Alaska\",\"US/Aleutian\",\"US/Arizona\",\"US/Central\",\"US/East-Indiana\",\"US/Eastern\",\"US/Hawaii\",\"US/Indiana-Starke\",\"US/Michigan\",\"US/Mountain\",\"US/Pacific\",\"US/Pacific-New\",\"US/Samoa\",\"Pacific/Honolulu\",\"America/Chicago\",\"America/Denver\",\"America/Detroit\",\"America/Indiana/Indianapolis\",\"America/Indiana/Knox\",\"America/Indiana/Marengo\",\"America/Indiana/Petersburg\",\"America/Indiana/Tell_City\",\"America/Indiana/Vevay\",\"America/Indiana/Vincennes\",\"America/Indiana/Winamac\",\"America/Juneau\",\"America/Kentucky/Louisville\",\"America/Kentucky/Monticello\",\"America/Los_Angeles\",\"America/Menominee\",\"America/Metlakatla\",\"America/New_York\",\"America/Nome\",\"America/North_Dakota/Beulah\",\"America/North_Dakota/Center\",\"America/North_Dakota/New_Salem\",\"America/Phoenix\",\"America/Sitka\",\"America/Yakutat\",\"America/Honolulu\",\"America/Adak\",\"America/Anchorage\",\"America/Boise\",\"Asia/Jerusalem\"]");
            Intrinsics.checkNotNull(string);
            List<String> fromJson = (List) this.countryListAdapter.fromJson(string);
            if (fromJson == null) {
                fromJson = Collections.emptyList();
            }
            this.countries = fromJson;
            return fromJson;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final class AdapterProvider extends Lambda implements Function0 {
        public AdapterProvider() {
            // Arity 0 marks this as a no-argument function.
            super(0);
        }

        @Override
        public final Object invoke() {
            CountryListLoader countryListLoader = CountryListLoader.this;
            Moshi moshi = countryListLoader.moshi;
            Type listType = countryListLoader.countryListType;
            // getClass here only forces a NullPointerException when moshi is still null.
            moshi.getClass();
            return moshi.adapter(listType);
        }
    }
}
