/*
 * Migrates values stored under old SharedPreferences keys. getMigrationModel and
 * getClearOldSharedPref check their arguments and return deferred functions: one reads the old
 * values into a MigrationModel, the other clears both old stores. The helpers each read one key
 * under a catch and map the raw value to a Boolean, a string or a consent status. They return null
 * when the key is missing, malformed or of another type, so the model builder can fall back.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.models.collection.InfoList;
import com.elnezo.cuebiqsdk.storage.ResourceAccessor;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class DirtyMigration {
    private static final String BEA_COVERAGE_STATUS = "bea_coverage_status";
    /**
     * Int values of the GDPR compliance key as read in retrieveConsentStatusFromInt: 1 is granted,
     * 0 is denied, and -1 is the default used when the key is absent.
     */
    private static final int GDPR_ACCEPTED = 1;
    private static final int GDPR_DENIED = 0;
    private static final String GDPR_HAS_COMPLIANCE = "q_gdpr_compliance_flow_already_run";
    private static final int GDPR_NEVER_ANSWERED = -1;
    /**
     * Single shared instance; the class keeps no state, only constants and helpers.
     */
    public static final DirtyMigration INSTANCE = new DirtyMigration();
    private static final String PUBLISHER_ENABLE_COLLECTION = "collection_enabled_from_publisher";
    private static final String Q_IS_GDPR_COUNTRY = "q_is_gdpr_country";
    private static final String REQUESTS_KEY = "beaudience_requests";

    private DirtyMigration() {
    }

    /**
     * Wraps the Base64 decode so that bad input gives a failed QTry instead of an exception.
     */
    private final QTry<String, ElnezoError> decrypt(String str) {
        return QTry.Companion.catching$SDK_release(new DirtyMigration$decrypt$1(str));
    }

    /**
     * The int encoding of the key wins over the boolean one: 0 gives Denied and 1 gives Granted.
     * Otherwise a stored true counts as Granted, because getInt on a boolean value throws and the
     * boolean read runs. An absent key reads as -1, then as false, so it ends as NeverAnswered.
     */
    final MigrationModel.OldGdprConsentStatus getOldGDPRConsent(SharedPreferences sharedPreferences) {
        MigrationModel.OldGdprConsentStatus retrieveConsentStatusFromInt = retrieveConsentStatusFromInt(sharedPreferences);
        if (retrieveConsentStatusFromInt == null) {
            retrieveConsentStatusFromInt = INSTANCE.retrieveConsentStatusFromBool(sharedPreferences);
        }
        return retrieveConsentStatusFromInt != null ? retrieveConsentStatusFromInt : MigrationModel.OldGdprConsentStatus.NeverAnswered;
    }

    private final MigrationModel.OldGdprConsentStatus retrieveConsentStatusFromBool(SharedPreferences sharedPreferences) {
        Object nullableCatching2 = NullableExtensionKt.nullableCatching(new DirtyMigration$retrieveConsentStatusFromBool$1(sharedPreferences));
        // Only true maps to Granted; false or a failed read returns null, so the caller picks
        // NeverAnswered.
        if (nullableCatching2 != null && ((Boolean) nullableCatching2).booleanValue()) {
            return MigrationModel.OldGdprConsentStatus.Granted;
        }
        return null;
    }

    private final MigrationModel.OldGdprConsentStatus retrieveConsentStatusFromInt(SharedPreferences sharedPreferences) {
        Object nullableCatching2 = NullableExtensionKt.nullableCatching(new DirtyMigration$retrieveConsentStatusFromInt$1(sharedPreferences));
        // Values other than 0 and 1, such as the -1 default, return null so that the boolean read
        // decides.
        if (nullableCatching2 != null) {
            int intValue = ((Number) nullableCatching2).intValue();
            if (intValue == 0) {
                return MigrationModel.OldGdprConsentStatus.Denied;
            }
            if (intValue == 1) {
                return MigrationModel.OldGdprConsentStatus.Granted;
            }
        }
        return null;
    }

    final Boolean retrieveOldCoverageStatus(SharedPreferences sharedPreferences) {
        String str = (String) QTry.Companion.catching$SDK_release(new DirtyMigration$retrieveOldCoverageStatus$1(sharedPreferences)).getOrNull();
        if (str != null) {
            // The match is exact and case-sensitive: "CHECKED" gives true and any other string
            // false; a missing key or a failed read gives null.
            return Boolean.valueOf(Intrinsics.areEqual(str, "CHECKED"));
        }
        return null;
    }

    final Boolean retrieveOldIsGdpr(SharedPreferences sharedPreferences) {
        Integer num = (Integer) QTry.Companion.catching$SDK_release(new DirtyMigration$retrieveOldIsGdpr$1(sharedPreferences)).getOrNull();
        if (num != null) {
            // The -1 default gives false, not null; only a failed read gives null.
            return Boolean.valueOf(num.intValue() == 1);
        }
        return null;
    }

    /**
     * Returns the decoded payload, or null when the key is missing, the read fails, the value is
     * blank or the Base64 decode fails.
     */
    final String retrieveOldPayload(SharedPreferences sharedPreferences) {
        Object nullableCatching2 = NullableExtensionKt.nullableCatching(new DirtyMigration$retrieveOldPayload$1(sharedPreferences));
        if (nullableCatching2 != null) {
            CharSequence charSequence = (CharSequence) nullableCatching2;
            Intrinsics.checkNotNullExpressionValue(charSequence, "it");
            // A blank payload (empty or only whitespace) counts as missing.
            boolean z = true;
            // A character counts as blank if either isWhitespace or isSpaceChar holds, so a
            // no-break space, which only isSpaceChar accepts, is blank too. For example, "" and "
            // \t" become null, while " x" is kept.
            if (!(charSequence.length() == 0)) {
                Iterable intRange = new IntRange(0, charSequence.length() - 1);
                if (!(intRange instanceof Collection) || !((Collection) intRange).isEmpty()) {
                    Iterator it = intRange.iterator();
                    while (it.hasNext()) {
                        char charAt = charSequence.charAt(((IntIterator) it).nextInt());
                        if (!Character.isWhitespace(charAt) && !Character.isSpaceChar(charAt)) {
                            z = false;
                            break;
                        }
                    }
                }
            }
            if (z) {
                nullableCatching2 = null;
            }
        }
        if (nullableCatching2 != null) {
            // Only a non-blank value reaches decrypt; a decode failure gives null through
            // getOrNull.
            return (String) decrypt((String) nullableCatching2).getOrNull();
        }
        return null;
    }

    /**
     * Both stores are required: a null one is rejected with an exception naming it before any
     * function is built. Nothing is cleared until the returned function is invoked.
     */
    public final Function0<Unit> getClearOldSharedPref(SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        if (sharedPreferences == null) {
            Intrinsics.checkNotNullParameter(null, "sharedPref");
            throw null;
        } else if (sharedPreferences2 != null) {
            return new DirtyMigration$getClearOldSharedPref$1(sharedPreferences, sharedPreferences2);
        } else {
            Intrinsics.checkNotNullParameter(null, "obscuredSharedPreferences");
            throw null;
        }
    }

    /**
     * Checks the accessor, then the plain store, then the obscured store; the first null found is
     * named in the exception.
     */
    public final Function0<MigrationModel> getMigrationModel(ResourceAccessor<InfoList> resourceAccessor, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        if (resourceAccessor == null) {
            Intrinsics.checkNotNullParameter(null, "sharedPrefAccessor");
            throw null;
        } else if (sharedPreferences == null) {
            Intrinsics.checkNotNullParameter(null, "sharedPref");
            throw null;
        } else if (sharedPreferences2 != null) {
            // The argument order differs from this method's: the function's constructor takes the
            // obscured store first, then the plain store, then the accessor.
            return new DirtyMigration$getMigrationModel$1(sharedPreferences2, sharedPreferences, resourceAccessor);
        } else {
            Intrinsics.checkNotNullParameter(null, "obscuredSharedPreferences");
            throw null;
        }
    }
}
