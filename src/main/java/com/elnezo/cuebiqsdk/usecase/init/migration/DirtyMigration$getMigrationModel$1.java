/*
 * Reads the old-format values from the two preference stores and the info-list accessor and packs
 * them into one MigrationModel. DirtyMigration.getMigrationModel builds it with the obscured store
 * first, the plain store second and the accessor third, matching this constructor. The reads are
 * guarded, so a missing or unreadable value becomes null or an unknown or default status instead
 * of an exception.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple2;
import com.elnezo.cuebiqsdk.models.collection.InfoList;
import com.elnezo.cuebiqsdk.storage.ResourceAccessor;
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirtyMigration$getMigrationModel$1 extends Lambda<MigrationModel> implements Function0<MigrationModel> {
    public final SharedPreferences $obscuredSharedPreferences;
    public final SharedPreferences $sharedPref;
    public final ResourceAccessor $sharedPrefAccessor;

    public DirtyMigration$getMigrationModel$1(SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2, ResourceAccessor resourceAccessor) {
        super(0);
        this.$obscuredSharedPreferences = sharedPreferences;
        this.$sharedPref = sharedPreferences2;
        this.$sharedPrefAccessor = resourceAccessor;
    }

    @Override
    public final MigrationModel invoke() {
        // The payload is tried in the obscured store first; the plain store is read only when this
        // gives null (see below).
        String retrieveOldPayload = DirtyMigration.INSTANCE.retrieveOldPayload(this.$obscuredSharedPreferences);
        DirtyMigration dirtyMigration = DirtyMigration.INSTANCE;
        final class CollectionEnabled extends Lambda implements Function0 {
            public CollectionEnabled() {
                super(0);
            }

            public final boolean getCollectionEnabled() {
                // The default is true when the key is absent. A value of another type makes
                // getBoolean throw, and getOrNull on the catching result then yields null.
                return $sharedPref.getBoolean("collection_enabled_from_publisher", true);
            }

            @Override
            public Object invoke() {
                return Boolean.valueOf(getCollectionEnabled());
            }
        }
        Boolean bool = (Boolean) QTry.Companion.catching$SDK_release(new CollectionEnabled()).getOrNull();
        // The accessor's read yields a QTry; a failed read gives null.
        InfoList infoList = (InfoList) ((QTry) this.$sharedPrefAccessor.getRead().invoke()).getOrNull();
        Object obj = null;
        // Coverage is known only when zip gives a pair of the coverage flag and the GDPR-country
        // flag; otherwise the unknown coverage is used below.
        Tuple2 zip = NullableExtensionKt.zip(DirtyMigration.INSTANCE.retrieveOldCoverageStatus(this.$sharedPref), DirtyMigration.INSTANCE.retrieveOldIsGdpr(this.$sharedPref));
        if (zip != null) {
            OldCoverage.Companion companion = OldCoverage.Companion;
            obj = companion.known((Boolean) zip.component1(), (Boolean) zip.component2());
        }
        if (obj == null) {
            obj = OldCoverage.Companion.unknown();
        }
        // Falls back to the plain store's payload, which is checked and decoded the same way.
        if (retrieveOldPayload == null) {
            retrieveOldPayload = dirtyMigration.retrieveOldPayload(this.$sharedPref);
        }
        // An empty info list is passed as null, so the model never carries an empty list; a stored
        // list with zero entries and a failed read both end as null.
        MigrationModel migrationModel = new MigrationModel(retrieveOldPayload, (InfoList) (!(infoList == null || infoList.getList().isEmpty()) ? infoList : null), bool, dirtyMigration.getOldGDPRConsent(this.$sharedPref), (OldCoverage) obj);
        return migrationModel;
    }
}
