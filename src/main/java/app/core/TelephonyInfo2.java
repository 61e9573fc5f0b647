/*
 * Reads radio-cell identity and signal values, plus SIM and network facts, from Android telephony
 * and connectivity APIs, and returns them as boxed values or strings. Most getters fetch the
 * current cell list through cellInfoReader and pick the first registered cell of one technology
 * (GSM, WCDMA, LTE or CDMA) with the static find helpers. They then read one field, or return null
 * when no such cell exists. Getters that need a newer platform release or a feature first ask
 * capabilities, and those needing phone-state access ask permissions. Every method that calls
 * telephonyManager directly checks it for null first. Nothing is mutated after construction, but
 * each call re-queries the platform, so separate getters can see different snapshots.
 */
package app.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class TelephonyInfo2 {
    /**
     * Feature gates checked before calling platform APIs that need a newer release or feature;
     * most gated getters return null when their gate is false.
     */
    public final CellOptions capabilities;
    /**
     * Fallback id returned by getSubscriptionId when subscription info is not supported.
     * getApnName also uses it to query the preferred APN when it is above -1.
     */
    public final int subscriptionId;
    /**
     * Supplies the CellInfo list that every cell getter scans; it is asked again on each call, so
     * two getters may see different lists.
     */
    public final CellInfoReader cellInfoReader;
    /**
     * Used only by getApnName, to read the active network's extra info.
     */
    public final ConnectivityManager connectivityManager;
    public final ContentResolver contentResolver;
    public final DataSource3 dataSource;
    public final DeviceIdentity deviceIdentity;
    /**
     * Its ConnectivityManager serves the permission-free path of getNetworkType, separate from the
     * connectivityManager field.
     */
    public final NetworkStateReader2 connectivityHolder;
    /**
     * Only its supportsQ flag is read, together with capabilities.supportsQ(), in getNetworkType.
     */
    public final DeviceInfo networkState;
    public final PackageManager packageManager;
    /**
     * Checks manifest permissions by name, gating the SIM group id, home PLMN, premium-capability
     * and network-type reads.
     */
    public final PermissionChecker2 permissions;
    public final ArfcnRange resourceProvider;
    public final SubscriptionInfo2 subscriptionInfo;
    public final TelephonyManager telephonyManager;
    /**
     * Matches a carrier-aggregation flag under any of three spellings, then "=" with optional
     * whitespace, then true or false. Group 2 captures the boolean, so "isUsingCarrierAggregation
     * = true" yields "true".
     */
    public final Pattern carrierAggregationPattern;

    public TelephonyInfo2(
            final CellOptions capabilities,
            final DeviceInfo networkState,
            final TelephonyManager telephonyManager,
            final PermissionChecker2 permissions,
            final SubscriptionInfo2 subscriptionInfo,
            final DeviceIdentity deviceIdentity,
            final NetworkStateReader2 connectivityHolder,
            final DataSource3 dataSource,
            final CellInfoReader cellInfoReader,
            final int subscriptionId,
            final ArfcnRange resourceProvider,
            final ContentResolver contentResolver,
            final PackageManager packageManager,
            final ConnectivityManager connectivityManager) {
        super();
        this.capabilities = capabilities;
        this.networkState = networkState;
        this.telephonyManager = telephonyManager;
        this.permissions = permissions;
        this.subscriptionInfo = subscriptionInfo;
        this.deviceIdentity = deviceIdentity;
        this.connectivityHolder = connectivityHolder;
        this.dataSource = dataSource;
        this.cellInfoReader = cellInfoReader;
        this.subscriptionId = subscriptionId;
        this.resourceProvider = resourceProvider;
        this.contentResolver = contentResolver;
        this.packageManager = packageManager;
        this.connectivityManager = connectivityManager;
        this.carrierAggregationPattern = Pattern.compile("(mIsUsingCarrierAggregation|isUsingCarrierAggregation|IsUsingCarrierAggregation)\\s*=\\s*(true|false)");
    }

    /**
     * Returns the signal strength of the first registered WCDMA cell in list order. It returns
     * null for an empty list or when no WCDMA cell is registered. Unregistered neighbour cells are
     * skipped, and if several WCDMA cells are registered the earliest wins.
     */
    public static CellSignalStrengthWcdma findWcdmaSignalStrength(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoWcdma) && info.isRegistered()) {
                return ((CellInfoWcdma) info).getCellSignalStrength();
            }
        }
        return null;
    }

    /**
     * Same first-registered-match scan, for CDMA signal strength.
     */
    public static CellSignalStrengthCdma findCdmaSignalStrength(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoCdma) && info.isRegistered()) {
                return ((CellInfoCdma) info).getCellSignalStrength();
            }
        }
        return null;
    }

    /**
     * Same scan, returning the identity of the first registered WCDMA cell or null.
     */
    public static CellIdentityWcdma findWcdmaCellIdentity(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoWcdma) && info.isRegistered()) {
                return ((CellInfoWcdma) info).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * Same scan, for GSM signal strength.
     */
    public static CellSignalStrengthGsm findGsmSignalStrength(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoGsm) && info.isRegistered()) {
                return ((CellInfoGsm) info).getCellSignalStrength();
            }
        }
        return null;
    }

    /**
     * Same scan, for the identity of the first registered LTE cell.
     */
    public static CellIdentityLte findLteCellIdentity(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoLte) && info.isRegistered()) {
                return ((CellInfoLte) info).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * Same scan, for the identity of the first registered GSM cell.
     */
    public static CellIdentityGsm findGsmCellIdentity(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoGsm) && info.isRegistered()) {
                return ((CellInfoGsm) info).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * Same scan, for the identity of the first registered CDMA cell.
     */
    public static CellIdentityCdma findCdmaCellIdentity(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoCdma) && info.isRegistered()) {
                return ((CellInfoCdma) info).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * Same scan, for LTE signal strength.
     */
    public static CellSignalStrengthLte findLteSignalStrength(List<CellInfo> cellInfo) {
        for (CellInfo info : cellInfo) {
            if ((info instanceof CellInfoLte) && info.isRegistered()) {
                return ((CellInfoLte) info).getCellSignalStrength();
            }
        }
        return null;
    }

    /**
     * Each cell getter fetches a fresh list, finds the first registered cell of its technology and
     * boxes one field. A null result means no such cell, not a zero reading.
     */
    public final Integer getCdmaLatitude() {
        CellIdentityCdma identity = findCdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getLatitude()) : null;
    }

    public final Integer getGsmMcc() {
        CellIdentityGsm identity = findGsmCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? identity.getMcc() : null;
    }

    public final Integer getWcdmaAsuLevel() {
        CellSignalStrengthWcdma strength = findWcdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getAsuLevel()) : null;
    }

    public final Integer getCdmaEvdoEcio() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getEvdoEcio()) : null;
    }

    public final Integer getWcdmaPsc() {
        CellIdentityWcdma identity = findWcdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getPsc()) : null;
    }

    public final Integer getCdmaDbm() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getCdmaDbm()) : null;
    }

    public final Integer getGsmLevel() {
        CellSignalStrengthGsm strength = findGsmSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getLevel()) : null;
    }

    /**
     * Reads the same kind of identity as getCdmaLatitude but through a separate list fetch, so a
     * latitude and longitude pair can come from different snapshots.
     */
    public final Integer getCdmaLongitude() {
        CellIdentityCdma identity = findCdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getLongitude()) : null;
    }

    @TargetApi(29)
    public final Integer getSimSpecificCarrierId() {
        // Null below the Q gate or without a manager; otherwise the platform's carrier id is boxed
        // unchanged.
        if (!this.capabilities.supportsQ() || this.telephonyManager == null) {
            return null;
        }
        return Integer.valueOf(this.telephonyManager.getSimSpecificCarrierId());
    }

    public final Integer getLteDbm() {
        CellSignalStrengthLte strength = findLteSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getDbm()) : null;
    }

    @TargetApi(24)
    public final Integer getGsmArfcn() {
        // Gated on supportsN to match @TargetApi(24); when the gate is false the cell list is not
        // read at all.
        if (this.capabilities.supportsN()) {
            CellIdentityGsm identity = findGsmCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
            return identity != null ? Integer.valueOf(identity.getArfcn()) : null;
        }
        return null;
    }

    /**
     * MCC and MNC come from separate fetches, so pairing them assumes the registered GSM cell did
     * not change between the two calls.
     */
    public final Integer getGsmMnc() {
        CellIdentityGsm identity = findGsmCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? identity.getMnc() : null;
    }

    public final Integer getWcdmaLac() {
        CellIdentityWcdma identity = findWcdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getLac()) : null;
    }

    @SuppressLint({"NewApi"})
    public final Integer getSubscriptionId() {
        // When subscription info is supported, the manager's live id is used, or null if the
        // manager is absent. Otherwise the id fixed at construction is returned, so only the first
        // path can give null.
        if (this.capabilities.supportsSubscriptionInfo()) {
            return this.telephonyManager != null ? this.telephonyManager.getSubscriptionId() : null;
        }
        return Integer.valueOf(this.subscriptionId);
    }

    public final Integer getCdmaSystemId() {
        CellIdentityCdma identity = findCdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getSystemId()) : null;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    public final String getEquivalentHomePlmns() {
        Collection emptyList;
        try {
            // Needs the capability gate and READ_PHONE_STATE. The manager's list is then used, or
            // an empty list when that list is null or the manager is absent.
            if (this.capabilities.supportsEquivalentHomePlmns() && this.permissions.hasPermission("android.permission.READ_PHONE_STATE")) {
                if (this.telephonyManager != null) {
                    emptyList = this.telephonyManager.getEquivalentHomePlmns();
                } else {
                    emptyList = null;
                }
                if (emptyList == null) {
                    emptyList = EmptyCollections.EMPTY_LIST;
                }
                Collection collection = emptyList;
                // An empty list gives null and skips the join, so only a non-empty list produces a
                // string.
                return (collection.isEmpty() ? null : CollectionUtils2.joinToString(collection, ",", "[", "]", null, 56));
            }
            return null;
        } catch (Exception unused) {
            // Any exception during the read, such as a SecurityException when permission is
            // missing, is reported as null.
            return null;
        }
    }

    public final Integer getCdmaBasestationId() {
        CellIdentityCdma identity = findCdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getBasestationId()) : null;
    }

    public final Integer getLteCi() {
        CellIdentityLte identity = findLteCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getCi()) : null;
    }

    public final Integer getGsmLac() {
        CellIdentityGsm identity = findGsmCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getLac()) : null;
    }

    @TargetApi(28)
    public final String getSimCarrierIdName() {
        // Both the P gate and a manager are needed; the CharSequence the manager returns is cast
        // to String.
        if (!this.capabilities.supportsP() || this.telephonyManager == null) {
            return null;
        }
        return (String) this.telephonyManager.getSimCarrierIdName();
    }

    @SuppressLint({"NewApi"})
    public final String getPremiumCapabilityIds() {
        // Needs the premium-capability gate and READ_BASIC_PHONE_STATE. Each id in
        // PremiumCapabilities.ids that the manager reports as purchasable is collected in
        // iteration order. A null manager collects nothing.
        if (this.capabilities.supportsPremiumCapabilities() && this.permissions.hasPermission("android.permission.READ_BASIC_PHONE_STATE")) {
            ArrayList arrayList = new ArrayList();
            try {
                Iterator<Integer> it = PremiumCapabilities.ids.iterator();
                while (it.hasNext()) {
                    int intValue = it.next().intValue();
                    if (this.telephonyManager != null && this.telephonyManager.isPremiumCapabilityAvailableForPurchase(intValue)) {
                        arrayList.add(Integer.valueOf(intValue));
                    }
                }
                // Formatted by ArrayList.toString, so available ids 1 and 3 give "[1, 3]". If none
                // are available the result is "[]", not null.
                return arrayList.toString();
            } catch (IllegalStateException unused) {
                // If the manager throws IllegalStateException midway, the ids gathered so far are
                // returned, or null when none were. The normal path would give "[]" instead.
                return arrayList.isEmpty() ? null : arrayList.toString();
            }
        }
        return null;
    }

    public final Integer getLteAsuLevel() {
        CellSignalStrengthLte strength = findLteSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getAsuLevel()) : null;
    }

    public final Integer getWcdmaMnc() {
        CellIdentityWcdma identity = findWcdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? identity.getMnc() : null;
    }

    public final Integer getWcdmaMcc() {
        CellIdentityWcdma identity = findWcdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? identity.getMcc() : null;
    }

    public final Integer getCdmaLevel() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getCdmaLevel()) : null;
    }

    @TargetApi(28)
    public final Integer getLteConnectionStatus() {
        if (this.capabilities.supportsP() && this.capabilities.supportsP()) {
            // The status is read from the CellInfoLte itself, not its identity or strength, so the
            // scan is written inline. The first registered LTE cell decides, and null means no
            // such cell or a false P gate.
            for (CellInfo info : this.cellInfoReader.getCellInfo(this.telephonyManager)) {
                if ((info instanceof CellInfoLte) && info.isRegistered()) {
                    return Integer.valueOf(((CellInfoLte) info).getCellConnectionStatus());
                }
            }
        }
        return null;
    }

    public final Integer getGsmDbm() {
        CellSignalStrengthGsm strength = findGsmSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getDbm()) : null;
    }

    public final Integer getLteLevel() {
        CellSignalStrengthLte strength = findLteSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getLevel()) : null;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    public final String getGroupIdLevel1() {
        // Needs READ_PHONE_STATE and SIM state 5 (TelephonyManager.SIM_STATE_READY). A null
        // manager counts as state 0, so the check fails before getGroupIdLevel1 is reached.
        if (this.permissions.hasPermission("android.permission.READ_PHONE_STATE") && (this.telephonyManager != null ? this.telephonyManager.getSimState() : 0) == 5 && this.telephonyManager != null) {
            return this.telephonyManager.getGroupIdLevel1();
        }
        return null;
    }

    @TargetApi(29)
    public final String getSimSpecificCarrierIdName() {
        if (!this.capabilities.supportsQ() || this.telephonyManager == null) {
            return null;
        }
        return (String) this.telephonyManager.getSimSpecificCarrierIdName();
    }

    public final Integer getCdmaEcio() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getCdmaEcio()) : null;
    }

    public final Integer getCdmaAsuLevel() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getAsuLevel()) : null;
    }

    @TargetApi(24)
    public final Integer getLteEarfcn() {
        // Same supportsN gate as the GSM ARFCN and BSIC getters.
        if (this.capabilities.supportsN()) {
            CellIdentityLte identity = findLteCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
            return identity != null ? Integer.valueOf(identity.getEarfcn()) : null;
        }
        return null;
    }

    @TargetApi(24)
    public final Integer getGsmBsic() {
        if (this.capabilities.supportsN()) {
            CellIdentityGsm identity = findGsmCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
            return identity != null ? Integer.valueOf(identity.getBsic()) : null;
        }
        return null;
    }

    public final Integer getGsmAsuLevel() {
        CellSignalStrengthGsm strength = findGsmSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getAsuLevel()) : null;
    }

    public final Integer getCdmaEvdoLevel() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getEvdoLevel()) : null;
    }

    @TargetApi(26)
    public final Integer getLteRsrq() {
        // RSRQ and RSSNR are the only LTE strength getters with a gate, supportsO, which matches
        // @TargetApi(26).
        if (this.capabilities.supportsO()) {
            CellSignalStrengthLte strength = findLteSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
            return strength != null ? Integer.valueOf(strength.getRsrq()) : null;
        }
        return null;
    }

    @SuppressLint({"MissingPermission", "NewApi", "Range"})
    public final String getApnName() {
        int simState;
        // A null manager is treated as state 0, which the check below rejects.
        if (this.telephonyManager != null) {
            simState = this.telephonyManager.getSimState();
        } else {
            simState = 0;
        }
        // No SIM or unknown SIM state
        if (simState == 1 || simState == 0) {
            return null;
        }
        String activeNetworkInfo;
        if (this.capabilities.supportsSubscriptionInfo()) {
            // With subscription info supported, the name is the extra info of whatever network is
            // currently active; no active network gives null.
            NetworkInfo activeNetworkInfo2 = this.connectivityManager.getActiveNetworkInfo();
            activeNetworkInfo = activeNetworkInfo2 == null ? null : activeNetworkInfo2.getExtraInfo();
        } else if (this.subscriptionId > -1) {
            // Reads the preferred APN of this subscription
            String path = String.format(Locale.ENGLISH, "subId/%d", Arrays.copyOf(new Object[]{Integer.valueOf(this.subscriptionId)}, 1));
            // For example, subscriptionId 2 gives the path "subId/2", appended to the
            // preferred-APN content URI. Locale.ENGLISH keeps the digits ASCII whatever the device
            // locale.
            Uri withAppendedPath = Uri.withAppendedPath(Uri.parse("content://telephony/carriers/preferapn"), path);
            Cursor query = this.contentResolver.query(withAppendedPath, new String[]{"apn"}, null, null, null);
            try {
                // Only the first row's apn column is read; a null cursor or an empty result gives
                // null.
                activeNetworkInfo = (query == null || !query.moveToFirst()) ? null : query.getString(query.getColumnIndex("apn"));
                UnitValue unitValue = UnitValue.INSTANCE;
            } catch (Throwable throwable) {
                // On failure the cursor is closed with the throwable passed along, and the
                // throwable is then rethrown. On success the cursor is closed after the block with
                // no throwable.
                Closeables2.close(query, throwable);
                throw throwable;
            }
            Closeables2.close(query, null);
        } else {
            // Without subscription info support and without a non-negative subscriptionId there is
            // nothing to query, so the name is null.
            activeNetworkInfo = null;
        }
        // An empty name becomes null, so callers see either a non-empty APN or null.
        if (activeNetworkInfo != null && activeNetworkInfo.length() == 0) {
            return null;
        }
        return activeNetworkInfo;
    }

    @TargetApi(24)
    public final Integer getWcdmaUarfcn() {
        if (this.capabilities.supportsN()) {
            CellIdentityWcdma identity = findWcdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
            return identity != null ? Integer.valueOf(identity.getUarfcn()) : null;
        }
        return null;
    }

    public final Integer getWcdmaLevel() {
        CellSignalStrengthWcdma strength = findWcdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? strength.getLevel() : null;
    }

    public final Integer getLteTac() {
        CellIdentityLte identity = findLteCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getTac()) : null;
    }

    public final Integer getCdmaEvdoSnr() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getEvdoSnr()) : null;
    }

    public final Integer getLtePci() {
        CellIdentityLte identity = findLteCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getPci()) : null;
    }

    public final Integer getLteMnc() {
        CellIdentityLte identity = findLteCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? identity.getMnc() : null;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    public final int getNetworkType() {
        int i;
        // Either phone-state permission sets i to 1; i only selects among the paths below.
        if (this.permissions.hasPermission("android.permission.READ_PHONE_STATE") || this.permissions.hasPermission("android.permission.READ_BASIC_PHONE_STATE")) {
            i = 1;
        } else {
            i = 0;
        }
        if (this.networkState.supportsQ && this.capabilities.supportsQ() && i == 0) {
            // Without phone-state permission, read the mobile subtype from the connectivity service
            ConnectivityManager manager = this.connectivityHolder.connectivityManager;
            // This path needs both Q gates and no permission, and it avoids TelephonyManager. The
            // first network whose type is 0 (ConnectivityManager.TYPE_MOBILE) supplies its
            // subtype, and 0 is returned when no network is mobile.
            Network[] allNetworks = manager.getAllNetworks();
            for (Network network : allNetworks) {
                NetworkInfo networkInfo = manager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() == 0) {
                    return networkInfo.getSubtype();
                }
            }
            return 0;
        } else if (this.capabilities.supportsSubscriptionInfo() && i != 0) {
            // With permission and subscription-info support, the data network type is read; a
            // missing manager gives 0.
            if (this.telephonyManager != null) {
                return this.telephonyManager.getDataNetworkType();
            }
            return 0;
        } else {
            // All remaining cases, such as no permission without both Q gates, fall back to the
            // general network type call, or to 0 when there is no manager.
            return this.telephonyManager != null ? this.telephonyManager.getNetworkType() : 0;
        }
    }

    public final Integer getCdmaEvdoDbm() {
        CellSignalStrengthCdma strength = findCdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getEvdoDbm()) : null;
    }

    public final Integer getLteMcc() {
        CellIdentityLte identity = findLteCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? identity.getMcc() : null;
    }

    /**
     * Timing advance is read without any version gate, unlike RSRQ and RSSNR.
     */
    public final Integer getLteTimingAdvance() {
        CellSignalStrengthLte strength = findLteSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getTimingAdvance()) : null;
    }

    @TargetApi(26)
    public final Integer getLteRssnr() {
        if (this.capabilities.supportsO()) {
            CellSignalStrengthLte strength = findLteSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
            return strength != null ? Integer.valueOf(strength.getRssnr()) : null;
        }
        return null;
    }

    public final Integer getWcdmaCid() {
        CellIdentityWcdma identity = findWcdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getCid()) : null;
    }

    @SuppressLint({"NewApi"})
    public final Integer getGsmCid() {
        CellIdentityGsm identity = findGsmCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getCid()) : null;
    }

    public final Integer getWcdmaDbm() {
        CellSignalStrengthWcdma strength = findWcdmaSignalStrength(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return strength != null ? Integer.valueOf(strength.getDbm()) : null;
    }

    public final Integer getCdmaNetworkId() {
        CellIdentityCdma identity = findCdmaCellIdentity(this.cellInfoReader.getCellInfo(this.telephonyManager));
        return identity != null ? Integer.valueOf(identity.getNetworkId()) : null;
    }
}
