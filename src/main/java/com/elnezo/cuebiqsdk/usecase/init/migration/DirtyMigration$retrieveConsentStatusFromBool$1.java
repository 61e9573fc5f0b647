/*
 * Reads the GDPR compliance key as a boolean, defaulting to false when absent. DirtyMigration uses
 * it as the fallback when the same key does not hold 0 or 1 as an int, and treats true as Granted.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirtyMigration$retrieveConsentStatusFromBool$1 extends Lambda implements Function0 {
    public final SharedPreferences $sharedPref;

    public DirtyMigration$retrieveConsentStatusFromBool$1(SharedPreferences sharedPreferences) {
        super(0);
        this.$sharedPref = sharedPreferences;
    }

    public final boolean getBoolean() {
        return this.$sharedPref.getBoolean("q_gdpr_compliance_flow_already_run", false);
    }

    @Override
    public Object invoke() {
        return Boolean.valueOf(getBoolean());
    }
}
