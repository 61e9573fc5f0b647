/*
 * Reads the old GDPR-country int, defaulting to -1 when absent. DirtyMigration.retrieveOldIsGdpr
 * maps 1 to true and any other stored or default value to false.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirtyMigration$retrieveOldIsGdpr$1 extends Lambda implements Function0 {
    public final SharedPreferences $sharedPref;

    public DirtyMigration$retrieveOldIsGdpr$1(SharedPreferences sharedPreferences) {
        super(0);
        this.$sharedPref = sharedPreferences;
    }

    public final int getInt() {
        return this.$sharedPref.getInt("q_is_gdpr_country", -1);
    }

    @Override
    public Object invoke() {
        return Integer.valueOf(getInt());
    }
}
