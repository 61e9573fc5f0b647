/*
 * Wipes both old preference stores when invoked. DirtyMigration.getClearOldSharedPref returns it
 * as a deferred action, so clearing happens only when the caller invokes it.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirtyMigration$getClearOldSharedPref$1 extends Lambda implements Function0 {
    public final SharedPreferences $obscuredSharedPreferences;
    public final SharedPreferences $sharedPref;

    public DirtyMigration$getClearOldSharedPref$1(SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        super(0);
        this.$sharedPref = sharedPreferences;
        this.$obscuredSharedPreferences = sharedPreferences2;
    }

    @Override
    public Object invoke() {
        clearAll();
        return Unit.INSTANCE;
    }

    public final void clearAll() {
        // apply() empties the in-memory store at once and writes to disk asynchronously, so reads
        // made right after see empty stores.
        this.$sharedPref.edit().clear().apply();
        this.$obscuredSharedPreferences.edit().clear().apply();
    }
}
