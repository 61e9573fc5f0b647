/*
 * Reads the GDPR compliance key as an int, defaulting to -1 (the never-answered value) when
 * absent. DirtyMigration maps 0 to Denied and 1 to Granted, and falls back to the boolean read for
 * any other value.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirtyMigration$retrieveConsentStatusFromInt$1 extends Lambda implements Function0 {
    public final SharedPreferences $sharedPref;

    public DirtyMigration$retrieveConsentStatusFromInt$1(SharedPreferences sharedPreferences) {
        super(0);
        this.$sharedPref = sharedPreferences;
    }

    public final int getInt() {
        return this.$sharedPref.getInt("q_gdpr_compliance_flow_already_run", -1);
    }

    @Override
    public Object invoke() {
        return Integer.valueOf(getInt());
    }
}
