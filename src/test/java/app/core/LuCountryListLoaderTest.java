/*
 * Checks that CountryListLoader follows its preferences. The loader is built before any value is
 * written, so getCountries must read "bau_countries" on each call rather than once at
 * construction. Its countries field shows the built-in list when nothing is stored.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The BAU countries: the built-in list while the server sent none, then the stored JSON list; a
 * stored JSON null reads as no countries.
 */
@RunWith(RobolectricTestRunner.class)
public class LuCountryListLoaderTest {

    @Test
    public void storedListReplacesBuiltInOneAndJsonNullReadsAsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHolder preferences = new PreferencesHolder(app);
        CountryListLoader loader = new CountryListLoader(preferences);
        assertTrue(loader.countries.contains("America/New_York"));

        // commit writes synchronously, so the next read sees the value. Entries come back in
        // stored order whatever their form, here "de" and "Europe/Berlin".
        preferences.getPreferences().edit().putString("bau_countries", "[\"de\",\"Europe/Berlin\"]").commit();
        assertEquals(java.util.Arrays.asList("de", "Europe/Berlin"), loader.getCountries());

        preferences.getPreferences().edit().putString("bau_countries", "null").commit();
        assertEquals(Collections.emptyList(), loader.getCountries());
    }
}
