/*
 * Reads the old requests payload string, or null when absent. DirtyMigration.retrieveOldPayload
 * rejects blank values and Base64-decodes the rest.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirtyMigration$retrieveOldPayload$1 extends Lambda<String> implements Function0<String> {
    public final SharedPreferences $sharedPref;

    public DirtyMigration$retrieveOldPayload$1(SharedPreferences sharedPreferences) {
        super(0);
        this.$sharedPref = sharedPreferences;
    }

    @Override
    public final String invoke() {
        return this.$sharedPref.getString("beaudience_requests", null);
    }
}
