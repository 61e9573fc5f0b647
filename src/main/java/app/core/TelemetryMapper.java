/*
 * Turns one TelemetrySnapshot into a flat HashMap whose keys are upper-case column names. apply
 * reads the snapshot's top-level fields and its nested sections, such as telephony config, service
 * state, permissions, location, subscription, battery and cell info. Some sections are expanded
 * inline; the rest go to the public static put helpers, which receive the section and the same map
 * and add their keys to it. Most nested values are written only when both the section and the
 * value are non-null, and Boolean flags become Integer 1 or 0 on the way. Permission flags instead
 * go through the Boolean-to-Integer converter given to the constructor, which is the only state an
 * instance holds. Each call builds and returns a fresh map, so successive calls share nothing but
 * that converter.
 */
package app.core;

import java.util.HashMap;

/**
 * Implements the raw MapConverter type, so apply takes and returns Object. Callers pass a
 * TelemetrySnapshot and get back the HashMap built from it. The class is final, and its single
 * field is fixed at construction.
 */
public final class TelemetryMapper implements MapConverter {

    /**
     * Converts each permission Boolean into the value stored under the PM_ keys. It is public and
     * final, so it is set once in the constructor and other code can read it. apply copies it into
     * a local before the nine permission puts.
     */
    public final MapConverter<Boolean, Integer> permissionMapper;

    /**
     * Accepts a converter typed for any supertype of Boolean, for example one declared over
     * Object, because anything that accepts a supertype of Boolean also accepts a Boolean.
     */
    public TelemetryMapper(MapConverter<? super Boolean, Integer> permissionUploadMapper) {
        // The converter is checked before it is stored, because apply later calls it without any
        // null test of its own.
        Preconditions.checkNotNull(permissionUploadMapper, "permissionUploadMapper");

        // The cast narrows the wildcard type to MapConverter<Boolean, Integer> so the field has
        // one concrete type. Generic type arguments are erased at runtime, so the cast performs no
        // runtime check and changes no behavior.
        this.permissionMapper = (MapConverter<Boolean, Integer>) permissionUploadMapper;
    }

    // Flattens a snapshot into upload columns; booleans become 1/0 and absent values are left out.
    @Override
    public final Object apply(Object telemetryAsObject) {
        // The raw interface delivers the snapshot as Object, so it is cast first. An object of any
        // other type fails here with a ClassCastException, while null passes the cast and reaches
        // the check on the next line.
        TelemetrySnapshot input = (TelemetrySnapshot) telemetryAsObject;
        // The snapshot is checked for null before its first field is read on the lines below;
        // without this check, those reads would dereference null.
        Preconditions.checkNotNull(input, "input");

        // Read once into a local because it feeds two columns, APP_VRS_CODE and CLIENT_VRS_CODE,
        // so both carry the same string in every result. A snapshot whose appVrsCode is null gets
        // both keys, each holding null.
        String appVrsCode = input.appVrsCode;

        // A raw HashMap is created on every call, so no result is shared between calls and the
        // caller owns what is returned. HashMap accepts null values, and the unconditional puts
        // below store null when a field is unset.
        HashMap mapToPersist = new HashMap();
        // These four identity columns are put without a null test, so each key is present in every
        // result and holds null when the field is unset. The optional columns further down are
        // left out entirely when they are unset.
        mapToPersist.put("_id", input.id);
        mapToPersist.put("TIME", input.time);
        mapToPersist.put("NAME", input.name);
        mapToPersist.put("ANDROID_SDK", input.androidSdk);

        // From here on, most columns follow one pattern: read the value, then put it only if it is
        // non-null. For example, androidSdkFull = null gives a map with no ANDROID_SDK_FULL key,
        // while androidSdk = null above still gives ANDROID_SDK -> null.
        Integer androidSdkFull = input.androidSdkFull;
        if (androidSdkFull != null) {
            mapToPersist.put("ANDROID_SDK_FULL", androidSdkFull);
        }

        // The Android version is a String copied through unchanged. An empty string is not null,
        // so it is still written.
        String androidVrs = input.androidVrs;
        if (androidVrs != null) {
            mapToPersist.put("ANDROID_VRS", androidVrs);
        }

        mapToPersist.put("APP_VRS_CODE", appVrsCode);

        // CLIENT_VRS_CODE is filled from the app version rather than from a separate client field,
        // so in every map it holds the same value as APP_VRS_CODE.
        mapToPersist.put("CLIENT_VRS_CODE", appVrsCode);
        mapToPersist.put("APP_VRS_CODE", appVrsCode);

        // Like the identity columns, these seven version and configuration columns are written
        // without a null test, so their keys exist even when a value is null.
        mapToPersist.put("DC_VRS_CODE", input.dcVrsCode);
        mapToPersist.put("DB_VRS_CODE", input.dbVrsCode);
        mapToPersist.put("REPORT_CONFIG_REVISION", input.reportConfigRevision);
        mapToPersist.put("REPORT_CONFIG_ID", input.reportConfigId);
        mapToPersist.put("CONFIG_HASH", input.configHash);
        mapToPersist.put("COHORT_ID", input.cohortId);
        mapToPersist.put("NETWORK_CONNECTION_TYPE", input.networkConnectionType);

        // The cell list arrives as one String and is passed through without parsing. It is added
        // only when present.
        String cellsInfo = input.cellsInfo;
        if (cellsInfo != null) {
            mapToPersist.put("CELLS_INFO", cellsInfo);
        }

        // The telephony configuration section may be missing. Each read below tests tc first and
        // falls back to null, so a missing section produces none of the five keys from
        // DATA_ENABLED to IS_TETHERING, and nothing throws.
        TelephonyConfig tc = input.telephonyConfig;

        Boolean dataEnabled = tc != null ? tc.dataEnabled : null;
        // Boolean flags are stored as Integers: true becomes 1, false becomes 0, and null stays
        // null and is then skipped. With tc present and dataEnabled = false, DATA_ENABLED is 0.
        // With tc absent or dataEnabled unset, the key is missing, so a 0 always means an explicit
        // false.
        Integer dataEnabledAsUploadInt = dataEnabled != null ? (dataEnabled ? 1 : 0) : null;
        if (dataEnabledAsUploadInt != null) {
            mapToPersist.put("DATA_ENABLED", dataEnabledAsUploadInt);
        }

        // The network mode is already an Integer, so it goes into PREFERRED_NETWORK_MODE
        // unchanged. The mapper attaches no meaning to the code.
        Integer preferredNetworkMode = tc != null ? tc.preferredNetworkMode : null;
        if (preferredNetworkMode != null) {
            mapToPersist.put("PREFERRED_NETWORK_MODE", preferredNetworkMode);
        }

        // Uses the same three-way conversion as data enabled. This key matches the field name,
        // while the two flags after it gain an IS_ prefix in their keys.
        Boolean adaptiveConnectivityEnabled = tc != null ? tc.adaptiveConnectivityEnabled : null;
        Integer adaptiveConnectivityEnabledAsUploadInt = adaptiveConnectivityEnabled != null ? (adaptiveConnectivityEnabled ? 1
                : 0) : null;
        if (adaptiveConnectivityEnabledAsUploadInt != null) {
            mapToPersist.put("ADAPTIVE_CONNECTIVITY_ENABLED", adaptiveConnectivityEnabledAsUploadInt);
        }

        // airplaneModeOn is written as IS_AIRPLANE_MODE_ON. The key string is spelled out here and
        // is not derived from the field name.
        Boolean airplaneModeOn = tc != null ? tc.airplaneModeOn : null;
        Integer airplaneModeOnAsUploadInt = airplaneModeOn != null ? (airplaneModeOn ? 1 : 0) : null;
        if (airplaneModeOnAsUploadInt != null) {
            mapToPersist.put("IS_AIRPLANE_MODE_ON", airplaneModeOnAsUploadInt);
        }

        // tethering becomes IS_TETHERING, set to 1 or 0. A missing config section or an unset flag
        // leaves no key.
        Boolean tethering = (tc != null ? tc.tethering : null);
        Integer tetheringAsUploadInt = tethering != null ? (tethering ? 1 : 0) : null;
        if (tetheringAsUploadInt != null) {
            mapToPersist.put("IS_TETHERING", tetheringAsUploadInt);
        }

        // Service-state values go under SS_ keys, except registrationInfo, which becomes
        // NETWORK_REGISTRATION_INFO. As with tc, a null section yields none of these ten keys.
        ServiceStateInfo serviceState = input.serviceState;

        // manual is a Boolean flag and is stored as SS_IS_MANUAL with the value 1 or 0.
        Boolean ssManual = serviceState != null ? serviceState.manual : null;
        Integer ssManualAsUploadInt = ssManual != null ? (ssManual ? 1 : 0) : null;
        if (ssManualAsUploadInt != null) {
            mapToPersist.put("SS_IS_MANUAL", ssManualAsUploadInt);
        }

        // The long operator name goes to the shortened key SS_OPERATOR_ALPHA_LNG. Strings are
        // copied without trimming or an empty check, so an empty name is still written.
        String ssOperatorAlphaLng = serviceState != null ? serviceState.operatorAlphaLong : null;
        if (ssOperatorAlphaLng != null) {
            mapToPersist.put("SS_OPERATOR_ALPHA_LNG", ssOperatorAlphaLng);
        }

        String ssOperatorNum = serviceState != null ? serviceState.operatorNum : null;
        if (ssOperatorNum != null) {
            mapToPersist.put("SS_OPERATOR_NUM", ssOperatorNum);
        }

        // Service-state roaming is written as SS_ROAMING. IS_NETWORK_ROAMING from the telephony
        // section and NC_IS_NOT_ROAMING from network capabilities are separate columns, so one
        // snapshot can carry three roaming columns from three fields.
        Boolean ssRoaming = serviceState != null ? serviceState.roaming : null;
        Integer ssRoamingAsUploadInt = ssRoaming != null ? (ssRoaming ? 1 : 0) : null;
        if (ssRoamingAsUploadInt != null) {
            mapToPersist.put("SS_ROAMING", ssRoamingAsUploadInt);
        }

        // The Integer registrationState is stored under SS_STATE, a key that does not repeat the
        // field name.
        Integer ssState = serviceState != null ? serviceState.registrationState : null;
        if (ssState != null) {
            mapToPersist.put("SS_STATE", ssState);
        }

        // The carrier-aggregation flag goes through the same 1/0 conversion. It is written only
        // when service state exists and the flag is set.
        Boolean ssIsUsingCarrierAggregation = serviceState != null ? serviceState.isUsingCarrierAggregation
                : null;
        Integer ssIsUsingCarrierAggregationAsUploadInt = ssIsUsingCarrierAggregation != null ? (ssIsUsingCarrierAggregation
                ? 1
                : 0) : null;
        if (ssIsUsingCarrierAggregationAsUploadInt != null) {
            mapToPersist.put("SS_IS_USING_CARRIER_AGGREGATION", ssIsUsingCarrierAggregationAsUploadInt);
        }

        String ssStringValue = serviceState != null ? serviceState.stringValue : null;
        if (ssStringValue != null) {
            mapToPersist.put("SS_STRING_VALUE", ssStringValue);
        }

        // Cell bandwidths arrive already joined into a String. The mapper neither parses nor
        // validates them.
        String ssCellBandwidths = serviceState != null ? serviceState.cellBandwidths : null;
        if (ssCellBandwidths != null) {
            mapToPersist.put("SS_CELL_BANDWIDTHS", ssCellBandwidths);
        }

        // updateTime is a Long and is stored as a boxed Long, so the map keeps the original
        // numeric type instead of narrowing it to Integer.
        Long ssUpdateTime = serviceState != null ? serviceState.updateTime : null;
        if (ssUpdateTime != null) {
            mapToPersist.put("SS_UPDATE_TIME", ssUpdateTime);
        }

        // registrationInfo comes from the service-state section but is written without the SS_
        // prefix, as NETWORK_REGISTRATION_INFO.
        String registrationInfo = serviceState != null ? serviceState.registrationInfo : null;
        if (registrationInfo != null) {
            mapToPersist.put("NETWORK_REGISTRATION_INFO", registrationInfo);
        }

        // Unlike most sections, permissions are gated only on the section itself. Once
        // permissionInfo is present, all nine PM_ keys are written, even when a flag or the
        // converter's result is null. When permissionInfo is absent, no PM_ key appears.
        PermissionInfo2 permissionInfo = input.permissionInfo;
        if (permissionInfo != null) {
            Boolean readPhoneStateEnabled = permissionInfo.readPhoneState;
            // The field is copied into a raw MapConverter local, so apply can be called with
            // Boolean arguments and its Object result stored straight into the raw map.
            MapConverter mapper = this.permissionMapper;

            // Each permission Boolean, possibly null, is passed to the converter as it is. How
            // true, false and null are encoded depends on the converter given to the constructor,
            // not on the 1/0 rule used elsewhere in this method.
            mapToPersist.put("PM_READ_PHONE_STATE", mapper.apply(readPhoneStateEnabled));
            mapToPersist.put("PM_READ_BASIC_PHONE_STATE", mapper.apply(permissionInfo.readBasicPhoneState));
            mapToPersist.put("PM_ACCESS_FINE_LOCATION", mapper.apply(permissionInfo.accessFineLocation));
            mapToPersist.put("PM_ACCESS_COARSE_LOCATION", mapper.apply(permissionInfo.accessCoarseLocation));
            mapToPersist.put("PM_ACCESS_BACKGROUND_LOCATION", mapper.apply(permissionInfo.accessBackgroundLocation));
            mapToPersist.put("PM_ACCESS_WIFI_STATE", mapper.apply(permissionInfo.accessWifiState));
            mapToPersist.put("PM_ACCESS_NETWORK_STATE", mapper.apply(permissionInfo.accessNetworkState));
            mapToPersist.put("PM_RECEIVE_BOOT_COMPLETED", mapper.apply(permissionInfo.receiveBootCompleted));
            // Permission keys are spelled out one by one rather than derived from field names, so
            // adding a permission needs its own put line here.
            mapToPersist.put("PM_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", mapper.apply(permissionInfo.requestIgnoreBatteryOptimizations));
        }

        // Location is gated twice: the section must be present, and it must hold both coordinates,
        // before any location column is written.
        LocationInfo location = input.location;
        if (location != null) {

            Double longitude = location.longitude;
            Double latitude = location.latitude;
            // Both coordinates are required. With latitude 48.1 and longitude null, none of the
            // twelve location keys is written, not even ALTITUDE or LOC_TIME, even if those fields
            // are set.
            if (latitude != null && longitude != null) {

                // Altitude is put before the coordinates. A HashMap keeps no insertion order, so
                // this ordering has no effect on the result.
                final Double altitudeValue = location.altitude;
                if (altitudeValue != null) {
                    mapToPersist.put("ALTITUDE", altitudeValue);
                }

                // The coordinates need no null test here, because the enclosing condition already
                // guarantees both are non-null.
                mapToPersist.put("LATITUDE", latitude);
                mapToPersist.put("LONGITUDE", longitude);

                final Double accuracyValue = location.accuracy;
                if (accuracyValue != null) {
                    mapToPersist.put("LOC_ACCURACY", accuracyValue);
                }

                // The location age is a Long copied as is. A zero age is still written, since only
                // null is filtered out.
                final Long ageValue = location.age;
                if (ageValue != null) {
                    mapToPersist.put("LOC_AGE", ageValue);
                }

                // mockingEnabled uses the same 1/0 rule and is written as LOC_MOCKING_ENABLED.
                final Boolean mockingEnabledValue = location.mockingEnabled;
                final Integer mockingEnabledValueForUpload =
                        (mockingEnabledValue != null) ? ((mockingEnabledValue) ? 1 : 0) : null;
                if (mockingEnabledValueForUpload != null) {
                    mapToPersist.put("LOC_MOCKING_ENABLED", mockingEnabledValueForUpload);
                }

                final Double speedValue = location.speed;
                if (speedValue != null) {
                    mapToPersist.put("LOC_SPEED", speedValue);
                }

                final Long timeValue = location.time;
                if (timeValue != null) {
                    mapToPersist.put("LOC_TIME", timeValue);
                }

                // The provider name is copied as a String, with no check of its value.
                final String provider = location.provider;
                if (provider != null) {
                    mapToPersist.put("LOC_PROVIDER", provider);
                }

                final Double mslAltitudeMetersValue = location.mslAltitudeMeters;
                if (mslAltitudeMetersValue != null) {
                    mapToPersist.put("LOC_MSL_ALTITUDE_METERS", mslAltitudeMetersValue);
                }

                // The two altitude-accuracy values are Float while the altitudes are Double. Each
                // is stored in its own boxed type, so the location keys hold a mix of Float and
                // Double values.
                final Float mslAltitudeAccuracyMetersValue = location.mslAltitudeAccuracyMeters;
                if (mslAltitudeAccuracyMetersValue != null) {
                    mapToPersist.put("LOC_MSL_ALTITUDE_ACCURACY_METERS", mslAltitudeAccuracyMetersValue);
                }

                // ALTITUDE_ACCURACY_METERS has no LOC_ prefix, like ALTITUDE above.
                final Float altitudeAccuracyMetersValue = location.altitudeAccuracyMeters;
                if (altitudeAccuracyMetersValue != null) {
                    mapToPersist.put("ALTITUDE_ACCURACY_METERS", altitudeAccuracyMetersValue);
                }
            }
        }

        // The location-enabled flag lives in its own section, outside the coordinate check.
        // LOC_ENABLED can therefore be written, for example as 0, in a map that has no LATITUDE.
        LocationEnabledInfo locationEnabled = input.locationEnabled;
        if (locationEnabled != null) {

            Boolean locationEnabledValue = locationEnabled.enabled;
            Integer locationEnabledValueForUpload =
                    (locationEnabledValue != null) ? ((locationEnabledValue) ? 1 : 0) : null;
            if (locationEnabledValueForUpload != null) {
                mapToPersist.put("LOC_ENABLED", locationEnabledValueForUpload);
            }
        }

        // Subscription values go under SB_ keys. Some are Booleans converted to 1/0, and the rest
        // are Integers or Strings copied through. A null section writes none of them.
        SubscriptionDetails subscription = input.subscription;

        Integer activeCount = subscription != null ? subscription.activeCount : null;
        if (activeCount != null) {
            mapToPersist.put("SB_ACTIVE_COUNT", activeCount);
        }

        Integer activeCountMax = subscription != null ? subscription.activeCountMax : null;
        if (activeCountMax != null) {
            mapToPersist.put("SB_ACTIVE_COUNT_MAX", activeCountMax);
        }

        final String carrierName = subscription != null ? subscription.carrierName : null;
        if (carrierName != null) {
            mapToPersist.put("SB_CARRIER_NAME", carrierName);
        }

        // dataRoaming is an Integer, not a Boolean, so it is stored as given without the 1/0
        // conversion.
        final Integer sbDataRoaming = subscription != null ? subscription.dataRoaming : null;
        if (sbDataRoaming != null) {
            mapToPersist.put("SB_DATA_ROAMING", sbDataRoaming);
        }

        final String displayName = subscription != null ? subscription.displayName : null;
        if (displayName != null) {
            mapToPersist.put("SB_DISPLAY_NAME", displayName);
        }

        // The subscription's own id is written as SB_ID. The telephony section's subscriptionId
        // later becomes SUBSCRIPTION_ID, a separate column, even when the two values are equal.
        final Integer subscriptionId = subscription != null ? subscription.id : null;
        if (subscriptionId != null) {
            mapToPersist.put("SB_ID", subscriptionId);
        }

        // The four SIM-role flags for data, default, SMS and voice each become their own SB_IS_
        // key with 1 or 0. They are independent of one another.
        final Boolean isDataSimValue = subscription != null ? subscription.isDataSim : null;
        final Integer isDataSimValueForUpload = (isDataSimValue != null) ? ((isDataSimValue) ? 1 : 0)
                : null;
        if (isDataSimValueForUpload != null) {
            mapToPersist.put("SB_IS_DATA_SIM", isDataSimValueForUpload);
        }

        final Boolean isDefaultSimValue = subscription != null ? subscription.isDefaultSim : null;
        final Integer isDefaultSimValueForUpload = (isDefaultSimValue != null) ? ((isDefaultSimValue) ? 1
                : 0) : null;
        if (isDefaultSimValueForUpload != null) {
            mapToPersist.put("SB_IS_DEFAULT_SIM", isDefaultSimValueForUpload);
        }

        final Boolean isSmsSimValue = subscription != null ? subscription.isSmsSim : null;
        final Integer isSmsSimValueForUpload = (isSmsSimValue != null) ? ((isSmsSimValue) ? 1 : 0) : null;
        if (isSmsSimValueForUpload != null) {
            mapToPersist.put("SB_IS_SMS_SIM", isSmsSimValueForUpload);
        }

        final Boolean isVoiceSimValue = subscription != null ? subscription.isVoiceSim : null;
        final Integer isVoiceSimValueForUpload = (isVoiceSimValue != null) ? ((isVoiceSimValue) ? 1 : 0)
                : null;
        if (isVoiceSimValueForUpload != null) {
            mapToPersist.put("SB_IS_VOICE_SIM", isVoiceSimValueForUpload);
        }

        // isActiveDataSim is a separate flag from isDataSim and gets its own key,
        // SB_IS_ACTIVE_DATA_SIM.
        final Boolean isActiveDataSimValue = subscription != null ? subscription.isActiveDataSim
                : null;
        final Integer isActiveDataSimValueForUpload = (isActiveDataSimValue != null) ? ((isActiveDataSimValue)
                ? 1
                : 0) : null;
        if (isActiveDataSimValueForUpload != null) {
            mapToPersist.put("SB_IS_ACTIVE_DATA_SIM", isActiveDataSimValueForUpload);
        }

        // The MCC/MNC list is already a String and is passed through without splitting.
        final String mccmncList = subscription != null ? subscription.mccmncList : null;
        if (mccmncList != null) {
            mapToPersist.put("SB_MCCMNC_LIST", mccmncList);
        }

        final String sbNetworkId = subscription != null ? subscription.networkId : null;
        if (sbNetworkId != null) {
            mapToPersist.put("SB_NETWORK_ID", sbNetworkId);
        }

        // slotIndex and cardId are Integers written as they are, including zero or negative
        // values. Only null is filtered out.
        final Integer slotIndex = subscription != null ? subscription.slotIndex : null;
        if (slotIndex != null) {
            mapToPersist.put("SB_SLOT_INDEX", slotIndex);
        }

        final Integer cardId = subscription != null ? subscription.cardId : null;
        if (cardId != null) {
            mapToPersist.put("SB_CARD_ID", cardId);
        }

        // The embedded flag becomes SB_IS_EMBEDDED, set to 1 or 0, when the subscription section
        // and the flag are both present.
        final Boolean isEmbeddedValue = subscription != null ? subscription.isEmbedded : null;
        final Integer isEmbeddedValueForUpload = (isEmbeddedValue != null) ? (isEmbeddedValue ? 1 : 0)
                : null;
        if (isEmbeddedValueForUpload != null) {
            mapToPersist.put("SB_IS_EMBEDDED", isEmbeddedValueForUpload);
        }

        // The five id columns that follow (active data, default, default data, default voice and
        // default SMS) also come from the subscription section. Each is filtered only for null.
        final Integer activeDataId = subscription != null ? subscription.activeDataId : null;
        if (activeDataId != null) {
            mapToPersist.put("SB_ACTIVE_DATA_ID", activeDataId);
        }

        final Integer defaultId = subscription != null ? subscription.defaultId : null;
        if (defaultId != null) {
            mapToPersist.put("SB_DEFAULT_ID", defaultId);
        }

        final Integer defaultDataId = subscription != null ? subscription.defaultDataId : null;
        if (defaultDataId != null) {
            mapToPersist.put("SB_DEFAULT_DATA_ID", defaultDataId);
        }

        final Integer defaultVoiceId = subscription != null ? subscription.defaultVoiceId : null;
        if (defaultVoiceId != null) {
            mapToPersist.put("SB_DEFAULT_VOICE_ID", defaultVoiceId);
        }

        final Integer defaultSmsId = subscription != null ? subscription.defaultSmsId : null;
        if (defaultSmsId != null) {
            mapToPersist.put("SB_DEFAULT_SMS_ID", defaultSmsId);
        }

        // Telephony values are written under keys without a common prefix. As with the other
        // sections, a null telephony section skips them, with the one exception noted for roaming.
        final TelephonyInfo telephony = input.telephony;

        // callState, dataActivity and dataState are Integer codes stored as they are. The mapper
        // does not interpret them.
        final Integer callState = telephony != null ? telephony.callState : null;
        if (callState != null) {
            mapToPersist.put("CALL_STATE", callState);
        }

        final Integer dataActivity = telephony != null ? telephony.dataActivity : null;
        if (dataActivity != null) {
            mapToPersist.put("DATA_ACTIVITY", dataActivity);
        }

        final Integer dataState = telephony != null ? telephony.dataState : null;
        if (dataState != null) {
            mapToPersist.put("DATA_STATE", dataState);
        }

        // Roaming differs from the other flags. It is read as a primitive boolean that falls back
        // to false when telephony is null, and the next line decides on upload by whether
        // telephony exists, not by whether the flag was set.
        final boolean isNetworkRoaming = telephony != null ? telephony.isNetworkRoaming : false;
        // As a result, IS_NETWORK_ROAMING is present, as 1 or 0, whenever the telephony section
        // exists, and it is missing only when the section is missing. With telephony present and
        // isNetworkRoaming false, the value is 0.
        final Integer isNetworkRoamingValueForUpload = telephony != null ? (isNetworkRoaming ? 1 : 0) : null;
        if (isNetworkRoamingValueForUpload != null) {
            mapToPersist.put("IS_NETWORK_ROAMING", isNetworkRoamingValueForUpload);
        }

        // The slicing capability flag goes through the usual 1/0 conversion into
        // CAPABILITY_SLICING_SUPPORTED.
        final Boolean capabilitySlicingSupportedValue = telephony != null ? telephony.capabilitySlicingSupported
                : null;
        final Integer capabilitySlicingSupportedForUpload = (capabilitySlicingSupportedValue != null) ? ((capabilitySlicingSupportedValue)
                ? 1
                : 0) : null;
        if (capabilitySlicingSupportedForUpload != null) {
            mapToPersist.put("CAPABILITY_SLICING_SUPPORTED", capabilitySlicingSupportedForUpload);
        }

        // The network id and name and their _SIM counterparts are four independent String columns.
        // Any of them can be present without the others.
        final String networkId = telephony != null ? telephony.networkId : null;
        if (networkId != null) {
            mapToPersist.put("NETWORK_ID", networkId);
        }

        final String networkIdSim = telephony != null ? telephony.networkIdSim : null;
        if (networkIdSim != null) {
            mapToPersist.put("NETWORK_ID_SIM", networkIdSim);
        }

        final String networkName = telephony != null ? telephony.networkName : null;
        if (networkName != null) {
            mapToPersist.put("NETWORK_NAME", networkName);
        }

        final String networkNameSim = telephony != null ? telephony.networkNameSim : null;
        if (networkNameSim != null) {
            mapToPersist.put("NETWORK_NAME_SIM", networkNameSim);
        }

        // The network type is read from networkTypeInt into NETWORK_TYPE_INT.
        // DISPLAY_NETWORK_TYPE_INT, which putDisplayInfo writes, is a different column from a
        // different section.
        final Integer networkType = telephony != null ? telephony.networkTypeInt : null;
        if (networkType != null) {
            mapToPersist.put("NETWORK_TYPE_INT", networkType);
        }

        final Integer voiceNetworkTypeInt = telephony != null ? telephony.voiceNetworkTypeInt : null;
        if (voiceNetworkTypeInt != null) {
            mapToPersist.put("VOICE_NETWORK_TYPE_INT", voiceNetworkTypeInt);
        }

        // Active and supported modem counts are stored as separate Integers, and the mapper does
        // not compare them.
        final Integer activeModemCount = telephony != null ? telephony.activeModemCount : null;
        if (activeModemCount != null) {
            mapToPersist.put("ACTIVE_MODEM_COUNT", activeModemCount);
        }

        final Integer supportedModemCount = telephony != null ? telephony.supportedModemCount : null;
        if (supportedModemCount != null) {
            mapToPersist.put("SUPPORTED_MODEM_COUNT", supportedModemCount);
        }

        final Boolean isDataCapable = telephony != null ? telephony.isDataCapable : null;
        final Integer isDataCapableForUpload = (isDataCapable != null) ? ((isDataCapable) ? 1 : 0) : null;
        if (isDataCapableForUpload != null) {
            mapToPersist.put("IS_DATA_CAPABLE", isDataCapableForUpload);
        }

        final Boolean isDataConnectionAllowed = telephony != null ? telephony.isDataConnectionAllowed
                : null;
        final Integer isDataConnectionAllowedForUpload = (isDataConnectionAllowed != null) ? ((isDataConnectionAllowed)
                ? 1
                : 0) : null;
        if (isDataConnectionAllowedForUpload != null) {
            mapToPersist.put("IS_DATA_CONNECTION_ALLOWED", isDataConnectionAllowedForUpload);
        }

        // The data-disabled reasons arrive as one String and are written as they are.
        final String dataDisabledReasons = telephony != null ? telephony.dataDisabledReasons : null;
        if (dataDisabledReasons != null) {
            mapToPersist.put("DATA_DISABLED_REASONS", dataDisabledReasons);
        }

        // The equivalent home PLMN list is a String passed through whole.
        final String equivalentHomePlmns = telephony != null ? telephony.equivalentHomePlmns : null;
        if (equivalentHomePlmns != null) {
            mapToPersist.put("EQUIVALENT_HOME_PLMNS", equivalentHomePlmns);
        }

        // This metered flag comes from the telephony section. NC_IS_NOT_METERED, written later
        // from network capabilities, is a separate flag with the opposite wording, so the two
        // columns are not interchangeable.
        final Boolean isActiveNetworkMetered = telephony != null ? telephony.isActiveNetworkMetered
                : null;
        final Integer isActiveNetworkMeteredForUpload = (isActiveNetworkMetered != null) ? ((isActiveNetworkMetered)
                ? 1
                : 0) : null;
        if (isActiveNetworkMeteredForUpload != null) {
            mapToPersist.put("IS_ACTIVE_NETWORK_METERED", isActiveNetworkMeteredForUpload);
        }

        // The restrict-background status is an Integer code stored without mapping.
        final Integer restrictBackgroundStatus = telephony != null ? telephony.restrictBackgroundStatus
                : null;
        if (restrictBackgroundStatus != null) {
            mapToPersist.put("RESTRICT_BACKGROUND_STATUS", restrictBackgroundStatus);
        }

        // The DNS server list from the telephony section is one String. The DHCP_DNS1 and
        // DHCP_DNS2 Integers further down are separate columns.
        final String dnsServers = telephony != null ? telephony.dnsServers : null;
        if (dnsServers != null) {
            mapToPersist.put("DNS_SERVERS", dnsServers);
        }

        // Premium capabilities are a single String value written to one column.
        final String premiumCapabilitiesAvailableForPurchase = telephony != null ? telephony.premiumCapabilitiesAvailableForPurchase
                : null;
        if (premiumCapabilitiesAvailableForPurchase != null) {
            mapToPersist.put("PREMIUM_CAPABILITIES_AVAILABLE_FOR_PURCHASE",
                    premiumCapabilitiesAvailableForPurchase);
        }

        // The user's mobile-data setting is converted to 1/0 and written under the key exactly as
        // spelled on the put line.
        final Boolean isMobileDataEnabledByUser = telephony != null ? telephony.isMobileDataEnabledByUser
                : null;
        final Integer isMobileDataEnabledByUserForUpload = (isMobileDataEnabledByUser != null) ? ((isMobileDataEnabledByUser)
                ? 1
                : 0) : null;
        if (isMobileDataEnabledByUserForUpload != null) {
            mapToPersist.put("IS_MOBILE_DATE_ENABLED_BY_USER", isMobileDataEnabledByUserForUpload);
        }

        // The telephony subscription id becomes SUBSCRIPTION_ID, distinct from SB_ID above and
        // from WF_SUBSCRIPTION_ID written by putWifiInfo.
        final Integer subId = telephony != null ? telephony.subscriptionId : null;
        if (subId != null) {
            mapToPersist.put("SUBSCRIPTION_ID", subId);
        }

        // Power-state flags are converted to 1/0 Integers. appStandbyBucket is the only Integer
        // passed through as is. A null section writes none of these ten keys.
        final PowerStateInfo powerState = input.powerState;

        final Boolean isAppInactiveValue = powerState != null ? powerState.isAppInactive : null;
        final Integer isAppInactiveForUpload = (isAppInactiveValue != null) ? ((isAppInactiveValue) ? 1
                : 0) : null;
        if (isAppInactiveForUpload != null) {
            mapToPersist.put("IS_APP_INACTIVE", isAppInactiveForUpload);
        }

        // foregroundAppProcess keeps its name in the key, FOREGROUND_APP_PROCESS, without an IS_
        // prefix.
        final Boolean foregroundAppProcess = (powerState != null ? powerState.foregroundAppProcess
                : null);
        final Integer foregroundAppProcessForUpload = (foregroundAppProcess != null)
                ? ((foregroundAppProcess) ? 1 : 0) : null;
        if (foregroundAppProcessForUpload != null) {
            mapToPersist.put("FOREGROUND_APP_PROCESS", foregroundAppProcessForUpload);
        }

        final Boolean isDeviceIdleValue = powerState != null ? powerState.isDeviceIdle : null;
        final Integer isDeviceIdleForUpload = (isDeviceIdleValue != null) ? ((isDeviceIdleValue) ? 1
                : 0) : null;
        if (isDeviceIdleForUpload != null) {
            mapToPersist.put("IS_DEVICE_IDLE", isDeviceIdleForUpload);
        }

        // Light idle is a separate flag from full idle. Both can be written, each from its own
        // field.
        final Boolean isDeviceLightIdleValue = powerState != null ? powerState.isDeviceLightIdle
                : null;
        final Integer isDeviceLightIdleForUpload = (isDeviceLightIdleValue != null) ? ((isDeviceLightIdleValue)
                ? 1
                : 0) : null;
        if (isDeviceLightIdleForUpload != null) {
            mapToPersist.put("IS_DEVICE_LIGHT_IDLE", isDeviceLightIdleForUpload);
        }

        final Boolean isExemptFromLowPowerStandbyValue = powerState != null ? powerState.isExemptFromLowPowerStandby
                : null;
        final Integer isExemptFromLowPowerStandbyForUpload = (isExemptFromLowPowerStandbyValue != null)
                ? ((isExemptFromLowPowerStandbyValue) ? 1 : 0)
                : null;
        if (isExemptFromLowPowerStandbyForUpload != null) {
            mapToPersist.put("IS_EXEMPT_FROM_LOW_POWER_STANDBY", isExemptFromLowPowerStandbyForUpload);
        }

        // This flag's key repeats the field name in upper case. It is converted like the other
        // power flags.
        final Boolean isAllowedInLowPowerStandbyReasonTpsaValue = (powerState != null ? powerState.isAllowedInLowPowerStandbyReasonTpsa
                : null);
        final Integer isAllowedInLowPowerStandbyReasonTpsaForUpload = (isAllowedInLowPowerStandbyReasonTpsaValue != null)
                ? ((isAllowedInLowPowerStandbyReasonTpsaValue) ? 1 : 0)
                : null;
        if (isAllowedInLowPowerStandbyReasonTpsaForUpload != null) {
            mapToPersist.put("IS_ALLOWED_IN_LOW_POWER_STANDBY_REASON_TPSA",
                    isAllowedInLowPowerStandbyReasonTpsaForUpload);
        }

        final Boolean isLowPowerStandbyEnabledValue = powerState != null ? powerState.isLowPowerStandbyEnabled
                : null;
        final Integer isLowPowerStandbyEnabledForUpload = (isLowPowerStandbyEnabledValue != null) ? ((isLowPowerStandbyEnabledValue)
                ? 1
                : 0) : null;
        if (isLowPowerStandbyEnabledForUpload != null) {
            mapToPersist.put("IS_LOW_POWER_STANDBY_ENABLED", isLowPowerStandbyEnabledForUpload);
        }

        final Boolean isPowerSaveModeValue = powerState != null ? powerState.isPowerSaveMode : null;
        final Integer isPowerSaveModeForUpload = (isPowerSaveModeValue != null) ? ((isPowerSaveModeValue)
                ? 1
                : 0) : null;
        if (isPowerSaveModeForUpload != null) {
            mapToPersist.put("IS_POWER_SAVE_MODE", isPowerSaveModeForUpload);
        }

        // appStandbyBucket is written as its raw Integer code, not mapped to a name.
        final Integer appStandbyBucket = (powerState != null ? powerState.appStandbyBucket : null);
        if (appStandbyBucket != null) {
            mapToPersist.put("APP_STANDBY_BUCKET", appStandbyBucket);
        }

        // This is the power-state value. The permission block above writes a separate
        // PM_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS through the converter, so the two columns come
        // from different fields.
        final Boolean isIgnoringBatteryOptimizationsValue = powerState != null ? powerState.isIgnoringBatteryOptimizations
                : null;
        final Integer isIgnoringBatteryOptimizationsForUpload = (isIgnoringBatteryOptimizationsValue != null)
                ? ((isIgnoringBatteryOptimizationsValue) ? 1 : 0)
                : null;
        if (isIgnoringBatteryOptimizationsForUpload != null) {
            mapToPersist.put("IS_IGNORING_BATTERY_OPTIMIZATIONS", isIgnoringBatteryOptimizationsForUpload);
        }

        // The experimental value is a top-level String written only when set. The mapper does not
        // look inside it.
        final String experimental = input.experimental;
        if (experimental != null) {
            mapToPersist.put("EXPERIMENTAL", experimental);
        }

        // Wi-Fi values are passed to putWifiInfo along with the same map. The helper handles a
        // null wifi section itself, so no test is needed here.
        WifiInfo2 wifi = input.wifi;
        putWifiInfo(wifi, mapToPersist);

        // DHCP values are Integers stored as is. Addresses such as dns1 or gateway are not turned
        // into dotted text here. A null section writes none of the seven DHCP_ keys.
        DhcpDetails dhcp = input.dhcp;

        final Integer dns1 = dhcp != null ? dhcp.dns1 : null;
        if (dns1 != null) {
            mapToPersist.put("DHCP_DNS1", dns1);
        }

        final Integer dns2 = dhcp != null ? dhcp.dns2 : null;
        if (dns2 != null) {
            mapToPersist.put("DHCP_DNS2", dns2);
        }

        final Integer gateway = dhcp != null ? dhcp.gateway : null;
        if (gateway != null) {
            mapToPersist.put("DHCP_GATEWAY", gateway);
        }

        final Integer ip = dhcp != null ? dhcp.ip : null;
        if (ip != null) {
            mapToPersist.put("DHCP_IP", ip);
        }

        // leaseDuration is written under the shortened key DHCP_LEASE_DUR.
        final Integer leaseDuration = dhcp != null ? dhcp.leaseDuration : null;
        if (leaseDuration != null) {
            mapToPersist.put("DHCP_LEASE_DUR", leaseDuration);
        }

        final Integer netmask = dhcp != null ? dhcp.netmask : null;
        if (netmask != null) {
            mapToPersist.put("DHCP_NETMASK", netmask);
        }

        final Integer serverAddr = dhcp != null ? dhcp.serverAddr : null;
        if (serverAddr != null) {
            mapToPersist.put("DHCP_SERVER_ADDR", serverAddr);
        }

        // Network capabilities are delegated to putNetworkCapabilityInfo, which adds its NC_ keys
        // to the same map and does nothing when the section is null.
        final NetworkCapabilityInfo networkCapability = input.networkCapability;
        putNetworkCapabilityInfo(networkCapability, mapToPersist);

        // Battery values go under BT_ keys, mostly as numbers copied through. Only the present
        // flag is converted to 1/0.
        final BatteryInfo battery = input.battery;

        // Level and scale are stored separately, and no percentage is computed from them here.
        final Integer batteryLevel = battery != null ? battery.level : null;
        if (batteryLevel != null) {
            mapToPersist.put("BT_LEVEL", batteryLevel);
        }

        final Integer batteryScale = battery != null ? battery.scale : null;
        if (batteryScale != null) {
            mapToPersist.put("BT_SCALE", batteryScale);
        }

        final Integer batteryHealth = battery != null ? battery.health : null;
        if (batteryHealth != null) {
            mapToPersist.put("BT_HEALTH", batteryHealth);
        }

        final Integer batteryPlugged = battery != null ? battery.plugged : null;
        if (batteryPlugged != null) {
            mapToPersist.put("BT_PLUGGED", batteryPlugged);
        }

        final Integer batteryStatus = battery != null ? battery.status : null;
        if (batteryStatus != null) {
            mapToPersist.put("BT_STATUS", batteryStatus);
        }

        final String batteryTechnology = battery != null ? battery.technology : null;
        if (batteryTechnology != null) {
            mapToPersist.put("BT_TECH", batteryTechnology);
        }

        // Temperature and voltage keep whatever integer units the section holds, with no scaling
        // in the mapper.
        final Integer batteryTemp = battery != null ? battery.temperature : null;
        if (batteryTemp != null) {
            mapToPersist.put("BT_TEMP", batteryTemp);
        }

        final Integer batteryVolt = battery != null ? battery.voltage : null;
        if (batteryVolt != null) {
            mapToPersist.put("BT_VOLT", batteryVolt);
        }

        // The present flag becomes BT_PRESENT, set to 1 or 0.
        final Boolean batteryPresent = battery != null ? battery.present : null;
        final Integer batteryPresentForUpload = (batteryPresent != null) ? ((batteryPresent) ? 1 : 0)
                : null;
        if (batteryPresentForUpload != null) {
            mapToPersist.put("BT_PRESENT", batteryPresentForUpload);
        }

        // The current and counter readings are Long and stay Long in the map. Only null is
        // filtered, so zero or negative readings are still written.
        final Long batteryCurrentAverage = battery != null ? battery.currentAverage : null;
        if (batteryCurrentAverage != null) {
            mapToPersist.put("BT_CURRENT_AVERAGE", batteryCurrentAverage);
        }

        final Long batteryCurrentNow = battery != null ? battery.currentNow : null;
        if (batteryCurrentNow != null) {
            mapToPersist.put("BT_CURRENT_NOW", batteryCurrentNow);
        }

        final Long batteryChargeCounter = battery != null ? battery.chargeCounter : null;
        if (batteryChargeCounter != null) {
            mapToPersist.put("BT_CHARGE_COUNTER", batteryChargeCounter);
        }

        final Long batteryEnergyCounter = battery != null ? battery.energyCounter : null;
        if (batteryEnergyCounter != null) {
            mapToPersist.put("BT_ENERGY_COUNTER", batteryEnergyCounter);
        }

        // The charging cycle count is an Integer passed through under BT_CHARGING_CYCLE_COUNT.
        final Integer batteryChargingCycleCount = battery != null ? battery.chargingCycleCount : null;
        if (batteryChargingCycleCount != null) {
            mapToPersist.put("BT_CHARGING_CYCLE_COUNT", batteryChargingCycleCount);
        }

        // GSM cell identity goes to GSM_ keys, and its signal readings (asu, dbm, level) go to
        // CS_GSM_ keys, all from the same gsmCell section. A null section writes none of them.
        final GsmCellInfo gsmCell = input.gsmCell;
        final Integer gsmCid = gsmCell != null ? gsmCell.cid : null;
        if (gsmCid != null) {
            mapToPersist.put("GSM_CID", gsmCid);
        }

        final Integer gsmLac = gsmCell != null ? gsmCell.lac : null;
        if (gsmLac != null) {
            mapToPersist.put("GSM_LAC", gsmLac);
        }

        final Integer gsmMcc = gsmCell != null ? gsmCell.mcc : null;
        if (gsmMcc != null) {
            mapToPersist.put("GSM_MCC", gsmMcc);
        }

        final Integer gsmMnc = gsmCell != null ? gsmCell.mnc : null;
        if (gsmMnc != null) {
            mapToPersist.put("GSM_MNC", gsmMnc);
        }

        final Integer gsmArfcn = gsmCell != null ? gsmCell.arfcn : null;
        if (gsmArfcn != null) {
            mapToPersist.put("GSM_ARFCN", gsmArfcn);
        }

        final Integer gsmBsic = gsmCell != null ? gsmCell.bsic : null;
        if (gsmBsic != null) {
            mapToPersist.put("GSM_BSIC", gsmBsic);
        }

        // The CS_ prefix marks the cell's signal values. They are separate from the
        // GSM_SIGNAL_STRENGTH and GSM_BIT_ERROR_RATE columns that putSignalInfo writes from
        // another section.
        final Integer csGsmAsu = gsmCell != null ? gsmCell.asu : null;
        if (csGsmAsu != null) {
            mapToPersist.put("CS_GSM_ASU", csGsmAsu);
        }

        final Integer csGsmDbm = gsmCell != null ? gsmCell.dbm : null;
        if (csGsmDbm != null) {
            mapToPersist.put("CS_GSM_DBM", csGsmDbm);
        }

        final Integer csGsmLevel = gsmCell != null ? gsmCell.level : null;
        if (csGsmLevel != null) {
            mapToPersist.put("CS_GSM_LEVEL", csGsmLevel);
        }

        // The LTE cell follows the GSM pattern. Identity and channel values go under LTE_, and
        // signal readings, including rsrq, rssnr and timing advance, go under CS_LTE_.
        final LteCellInfo lteCell = input.lteCell;

        final Integer lteCi = lteCell != null ? lteCell.ci : null;
        if (lteCi != null) {
            mapToPersist.put("LTE_CI", lteCi);
        }

        final Integer ltePci = lteCell != null ? lteCell.pci : null;
        if (ltePci != null) {
            mapToPersist.put("LTE_PCI", ltePci);
        }

        final Integer lteTac = lteCell != null ? lteCell.tac : null;
        if (lteTac != null) {
            mapToPersist.put("LTE_TAC", lteTac);
        }

        final Integer lteMcc = lteCell != null ? lteCell.mcc : null;
        if (lteMcc != null) {
            mapToPersist.put("LTE_MCC", lteMcc);
        }

        final Integer lteMnc = lteCell != null ? lteCell.mnc : null;
        if (lteMnc != null) {
            mapToPersist.put("LTE_MNC", lteMnc);
        }

        final Integer lteEarfcn = lteCell != null ? lteCell.earfcn : null;
        if (lteEarfcn != null) {
            mapToPersist.put("LTE_EARFCN", lteEarfcn);
        }

        final Integer csLteAsu = lteCell != null ? lteCell.asu : null;
        if (csLteAsu != null) {
            mapToPersist.put("CS_LTE_ASU", csLteAsu);
        }

        final Integer csLteRsrq = lteCell != null ? lteCell.rsrq : null;
        if (csLteRsrq != null) {
            mapToPersist.put("CS_LTE_RSRQ", csLteRsrq);
        }

        final Integer csLteRssnr = lteCell != null ? lteCell.rssnr : null;
        if (csLteRssnr != null) {
            mapToPersist.put("CS_LTE_RSSNR", csLteRssnr);
        }

        final Integer csLteDbm = lteCell != null ? lteCell.dbm : null;
        if (csLteDbm != null) {
            mapToPersist.put("CS_LTE_DBM", csLteDbm);
        }

        final Integer csLteLevel = lteCell != null ? lteCell.level : null;
        if (csLteLevel != null) {
            mapToPersist.put("CS_LTE_LEVEL", csLteLevel);
        }

        // Timing advance is an Integer copied as is, under CS_LTE_TIMING_ADVANCE.
        final Integer csLteTimingAdvance = lteCell != null ? lteCell.timingAdvance : null;
        if (csLteTimingAdvance != null) {
            mapToPersist.put("CS_LTE_TIMING_ADVANCE", csLteTimingAdvance);
        }

        // The connection status of the LTE cell goes to LTE_CI_CONNECTION_STATUS, outside the
        // CS_LTE_ group.
        final Integer lteCiConnectionStatus = lteCell != null ? lteCell.ciConnectionStatus : null;
        if (lteCiConnectionStatus != null) {
            mapToPersist.put("LTE_CI_CONNECTION_STATUS", lteCiConnectionStatus);
        }

        // CDMA and WCDMA cells, and then the SIM, are handled by helpers rather than inline. Each
        // helper returns quietly when its section is null.
        CdmaCellInfo cdmaCell = input.cdmaCell;
        putCdmaCellInfo(cdmaCell, mapToPersist);

        WcdmaCellInfo wcdmaCell = input.wcdmaCell;
        putWcdmaCellInfo(wcdmaCell, mapToPersist);

        SimInfo sim = input.sim;
        putSimInfo(sim, mapToPersist);

        // Screen values are two independent flags. Each becomes a 1/0 key only when the section
        // and that flag are both present.
        ScreenInfo screen = input.screen;

        Boolean on = screen != null ? screen.on : null;
        Integer onForUpload = on != null ? (on ? 1 : 0) : null;
        if (onForUpload != null) {
            mapToPersist.put("SCREEN_ON", onForUpload);
        }

        // SCREEN_LOCKED does not depend on SCREEN_ON. Both, either or neither may appear.
        Boolean locked = (screen != null ? screen.locked : null);
        Integer lockedForUpload = (locked != null) ? ((locked) ? 1 : 0) : null;
        if (lockedForUpload != null) {
            mapToPersist.put("SCREEN_LOCKED", lockedForUpload);
        }

        // eSIM, signal, display, public IP and data-traffic sections are each handed to their own
        // helper in turn, all adding to the same map.
        EsimInfo esim = input.esim;
        putEsimInfo(esim, mapToPersist);

        SignalInfo signal = input.signal;
        putSignalInfo(signal, mapToPersist);

        DisplayInfo display = input.display;
        putDisplayInfo(display, mapToPersist);

        PublicIpInfo publicIp = input.publicIp;
        putPublicIpInfo(publicIp, mapToPersist);

        DataTrafficInfo dataTraffic = input.dataTraffic;
        putDataTrafficInfo(dataTraffic, mapToPersist);

        // Only two values are read from the physical channel section: its config String and its
        // timestamp.
        PhysicalChannelInfo physicalChannel = input.physicalChannel;

        final String physicalChannelConfigString = physicalChannel != null ? physicalChannel.configString
                : null;
        if (physicalChannelConfigString != null) {
            mapToPersist.put("PHYSICAL_CHANNEL_CONFIG_STRING", physicalChannelConfigString);
        }

        // The config timestamp is a Long and is written independently of the config string, so
        // either can appear alone.
        final Long physicalChannelConfigTimestamp = physicalChannel != null ? physicalChannel.configTimestamp
                : null;
        if (physicalChannelConfigTimestamp != null) {
            mapToPersist.put("PHYSICAL_CHANNEL_CONFIG_TIMESTAMP", physicalChannelConfigTimestamp);
        }

        // The elapsed real time is a top-level Long written only when set.
        final Long elapsedRealTime = input.elapsedRealTime;
        if (elapsedRealTime != null) {
            mapToPersist.put("ELAPSED_REAL_TIME", elapsedRealTime);
        }

        // The audio mode is put without a null test, like the identity columns, so AUDIO_MODE is a
        // key in every result and holds null when unset.
        final Integer audioMode = input.audioMode;
        mapToPersist.put("AUDIO_MODE", audioMode);

        // Connection and device-storage values are delegated to their helpers, which add to the
        // same map.
        ConnectionInfo2 connection = input.connection;
        putConnectionInfo(connection, mapToPersist);

        DeviceStorageInfo deviceStorage = input.deviceStorage;
        putDeviceStorageInfo(deviceStorage, mapToPersist);

        // The light reading is a Float and its accuracy an Integer, and each is stored in its own
        // type. A null sensor section writes neither.
        final LightSensorInfo lightSensor = input.lightSensor;

        final Float lightValue = lightSensor != null ? lightSensor.light : null;
        if (lightValue != null) {
            mapToPersist.put("LIGHT", lightValue);
        }

        final Integer lightAcc = lightSensor != null ? lightSensor.lightAcc : null;
        if (lightAcc != null) {
            mapToPersist.put("LIGHT_ACC", lightAcc);
        }

        // isConnected sits at the top level of the snapshot, so only the flag itself is checked
        // before the 1/0 conversion.
        final Boolean isConnected = input.isConnected;
        final Integer isConnectedForUpload = (isConnected != null) ? ((isConnected) ? 1 : 0) : null;
        if (isConnectedForUpload != null) {
            mapToPersist.put("IS_CONNECTED", isConnectedForUpload);
        }

        // The network state and detailed state are top-level Integer codes stored as they are.
        final Integer networkState = input.networkState;
        if (networkState != null) {
            mapToPersist.put("NETWORK_STATE", networkState);
        }

        final Integer networkDetailedState = input.networkDetailedState;
        if (networkDetailedState != null) {
            mapToPersist.put("NETWORK_DETAILED_STATE", networkDetailedState);
        }

        // Returned as Object to satisfy the raw interface. The runtime type is the HashMap built
        // above.
        return mapToPersist;
    }

    /**
     * Adds Wi-Fi columns to the caller's map; a null wifi argument adds nothing. Most keys carry
     * the WF_ prefix, but WIFI_ON, the LAST_WF_ keys and the IS_ support flags at the end do not.
     * Boolean flags are stored as 1/0. The method only puts entries, so calling it on a map that
     * already holds these keys replaces their values.
     */
    public static void putWifiInfo(WifiInfo2 wifi, HashMap map) {
        // The BSSID is copied as a String, without any format check.
        String bssidString = wifi != null ? wifi.bssid : null;
        if (bssidString != null) {
            map.put("WF_BSSID", bssidString);
        }

        // WF_FREQ (from freq) and WF_FQ (from fq) come from two different fields and go to two
        // different keys. Neither is derived from the other.
        Integer freq = wifi != null ? wifi.freq : null;
        if (freq != null) {
            map.put("WF_FREQ", freq);
        }

        String ssid = wifi != null ? wifi.ssid : null;
        if (ssid != null) {
            map.put("WF_SSID", ssid);
        }

        // The hidden-SSID flag becomes WF_HIDDEN_SSID, set to 1 or 0.
        Boolean hiddenSsid = wifi != null ? wifi.hiddenSsid : null;
        Integer hiddenSsidForUpload = hiddenSsid != null ? (hiddenSsid ? 1 : 0) : null;
        if (hiddenSsidForUpload != null) {
            map.put("WF_HIDDEN_SSID", hiddenSsidForUpload);
        }

        // The link speed goes to the shortened key WF_LINK_SPD. The separate TX and RX link speeds
        // further down are their own columns.
        Integer linkSpeed = wifi != null ? wifi.linkSpeed : null;
        if (linkSpeed != null) {
            map.put("WF_LINK_SPD", linkSpeed);
        }

        Integer rssi = wifi != null ? wifi.rssi : null;
        if (rssi != null) {
            map.put("WF_RSSI", rssi);
        }

        // The Wi-Fi IP is an Integer and is stored as that Integer, not as dotted text.
        Integer wfIpAddr = wifi != null ? wifi.ip : null;
        if (wfIpAddr != null) {
            map.put("WF_IP", wfIpAddr);
        }
        // The supplicant state is stored as a String, not as a numeric code.
        String supplicantState = wifi != null ? wifi.supplicantState : null;
        if (supplicantState != null) {
            map.put("WF_SUPPLICANT_STATE", supplicantState);
        }
        String capabilities = wifi != null ? wifi.capabilities : null;
        if (capabilities != null) {
            map.put("WF_CAPABILITIES", capabilities);
        }
        // The two center frequencies and the channel width are Integers, each written only when
        // set.
        Integer centerFq0 = wifi != null ? wifi.centerFq0 : null;
        if (centerFq0 != null) {
            map.put("WF_CENTER_FQ_0", centerFq0);
        }

        Integer centerFq1 = wifi != null ? wifi.centerFq1 : null;
        if (centerFq1 != null) {
            map.put("WF_CENTER_FQ_1", centerFq1);
        }

        Integer channelWidth = wifi != null ? wifi.channelWidth : null;
        if (channelWidth != null) {
            map.put("WF_CHANNEL_WD", channelWidth);
        }

        Integer fq = wifi != null ? wifi.fq : null;
        if (fq != null) {
            map.put("WF_FQ", fq);
        }

        // is80211mc becomes WF_80211MC, set to 1 or 0.
        Boolean is80211mc = wifi != null ? wifi.is80211mc : null;
        Integer is80211mcForUpload = is80211mc != null ? (is80211mc ? 1 : 0) : null;
        if (is80211mcForUpload != null) {
            map.put("WF_80211MC", is80211mcForUpload);
        }

        Boolean passpoint = wifi != null ? wifi.passpoint : null;
        Integer passpointForUpload = passpoint != null ? (passpoint ? 1 : 0) : null;
        if (passpointForUpload != null) {
            map.put("WF_PASSPOINT", passpointForUpload);
        }

        Integer level = wifi != null ? wifi.level : null;
        if (level != null) {
            map.put("WF_LEVEL", level);
        }

        // The operator and venue names are two separate Strings, and either may appear without the
        // other.
        String operatorName = wifi != null ? wifi.operatorName : null;
        if (operatorName != null) {
            map.put("WF_OPERATOR_NAME", operatorName);
        }

        String venueName = wifi != null ? wifi.venueName : null;
        if (venueName != null) {
            map.put("WF_VENUE_NAME", venueName);
        }

        // The scan age is a Long copied as is.
        Long scanAge = wifi != null ? wifi.scanAge : null;
        if (scanAge != null) {
            map.put("WF_SCAN_AGE", scanAge);
        }

        // The Wi-Fi on flag is written as WIFI_ON, without the WF_ prefix the neighboring keys
        // use.
        Boolean wifiOn = wifi != null ? wifi.wifiOn : null;
        Integer wifiOnForUpload = wifiOn != null ? (wifiOn ? 1 : 0) : null;
        if (wifiOnForUpload != null) {
            map.put("WIFI_ON", wifiOnForUpload);
        }

        Integer standard = wifi != null ? wifi.standard : null;
        if (standard != null) {
            map.put("WF_STANDARD", standard);
        }

        // WF_SUBSCRIPTION_ID is separate from SUBSCRIPTION_ID and SB_ID, which are written from
        // other sections.
        Integer subscriptionId = wifi != null ? wifi.subscriptionId : null;
        if (subscriptionId != null) {
            map.put("WF_SUBSCRIPTION_ID", subscriptionId);
        }

        // The transmit and receive link speeds are separate Integers, each written only when set.
        Integer wfTxLinkSpeedMbps = wifi != null ? wifi.txLinkSpeedMbps : null;
        if (wfTxLinkSpeedMbps != null) {
            map.put("WF_TX_LINK_SPEED_MBPS", wfTxLinkSpeedMbps);
        }

        Integer wfRxLinkSpeedMbps = wifi != null ? wifi.rxLinkSpeedMbps : null;
        if (wfRxLinkSpeedMbps != null) {
            map.put("WF_RX_LINK_SPEED_MBPS", wfRxLinkSpeedMbps);
        }

        String wfProvisionerCarrierName = wifi != null ? wifi.provisionerCarrierName : null;
        if (wfProvisionerCarrierName != null) {
            map.put("WF_PROVISIONER_CARRIER_NAME", wfProvisionerCarrierName);
        }

        Integer wfCurrentSecurityType = wifi != null ? wifi.currentSecurityType : null;
        if (wfCurrentSecurityType != null) {
            map.put("WF_CURRENT_SECURITY_TYPE", wfCurrentSecurityType);
        }

        // The Wi-Fi info string is copied whole. The mapper does not parse it.
        String infoString = wifi != null ? wifi.infoString: null;

        if (infoString != null) {
            map.put("WF_INFO_STRING", infoString);
        }

        // The two durations are Long values written independently of each other.
        Long obtainingIpAddressDuration = wifi != null ? wifi.obtainingIpAddressDuration : null;
        if (obtainingIpAddressDuration != null) {
            map.put("WF_OBTAINING_IP_ADDRESS_DURATION", obtainingIpAddressDuration);
        }

        Long authenticationDuration = wifi != null ? wifi.authenticationDuration : null;
        if (authenticationDuration != null) {
            map.put("WF_AUTHENTICATION_DURATION", authenticationDuration);
        }

        String passpointUniqueId = wifi != null ? wifi.passpointUniqueId : null;
        if (passpointUniqueId != null) {
            map.put("WF_PASSPOINT_UNIQUE_ID", passpointUniqueId);
        }

        // The last BSSID, its timestamp and the last SSID are independent keys, so a timestamp can
        // be written without its BSSID.
        String lastBssid = wifi != null ? wifi.lastBssid : null;
        if (lastBssid != null) {
            map.put("LAST_WF_BSSID", lastBssid);
        }

        Long lastBssidTimestamp = wifi != null ? wifi.lastBssidTimestamp : null;
        if (lastBssidTimestamp != null) {
            map.put("LAST_WF_BSSID_TIMESTAMP", lastBssidTimestamp);
        }

        String lastSsid = wifi != null ? wifi.lastSsid : null;
        if (lastSsid != null) {
            map.put("LAST_WF_SSID", lastSsid);
        }

        // The six support and responder flags that end this method are written under IS_ keys with
        // no WF_ prefix, each as 1 or 0.
        Boolean isAggressiveRoamingModeSupported = wifi != null ? wifi.isAggressiveRoamingModeSupported : null;
        Integer isAggressiveRoamingModeSupportedForUpload = isAggressiveRoamingModeSupported != null ? (isAggressiveRoamingModeSupported ? 1 : 0) : null;
        if (isAggressiveRoamingModeSupportedForUpload != null) {
            map.put("IS_AGGRESSIVE_ROAMING_MODE_SUPPORTED", isAggressiveRoamingModeSupportedForUpload);
        }

        Boolean isD2dSupportedWhenInfraStaDisabled = wifi != null ? wifi.isD2dSupportedWhenInfraStaDisabled : null;
        Integer isD2dSupportedWhenInfraStaDisabledForUpload = isD2dSupportedWhenInfraStaDisabled != null ? (isD2dSupportedWhenInfraStaDisabled ? 1 : 0) : null;
        if (isD2dSupportedWhenInfraStaDisabledForUpload != null) {
            map.put("IS_D2D_SUPPORTED_WHEN_INFRA_STA_DISABLED", isD2dSupportedWhenInfraStaDisabledForUpload);
        }

        Boolean isWepSupported = wifi != null ? wifi.isWepSupported : null;
        Integer isWepSupportedForUpload = isWepSupported != null ? (isWepSupported ? 1 : 0) : null;
        if (isWepSupportedForUpload != null) {
            map.put("IS_WEP_SUPPORTED", isWepSupportedForUpload);
        }

        Boolean isWpaPersonalSupported = wifi != null ? wifi.isWpaPersonalSupported : null;
        Integer isWpaPersonalSupportedForUpload = isWpaPersonalSupported != null ? (isWpaPersonalSupported ? 1 : 0) : null;
        if (isWpaPersonalSupportedForUpload != null) {
            map.put("IS_WPA_PERSONAL_SUPPORTED", isWpaPersonalSupportedForUpload);
        }

        Boolean is80211azNtbResponder = wifi != null ? wifi.is80211azNtbResponder : null;
        Integer is80211azNtbResponderForUpload = is80211azNtbResponder != null ? (is80211azNtbResponder ? 1 : 0) : null;
        if (is80211azNtbResponderForUpload != null) {
            map.put("IS_80211AZ_NTB_RESPONDER", is80211azNtbResponderForUpload);
        }

        Boolean isTwtResponder = wifi != null ? wifi.isTwtResponder : null;
        Integer isTwtResponderForUpload = isTwtResponder != null ? (isTwtResponder ? 1 : 0) : null;
        if (isTwtResponderForUpload != null) {
            map.put("IS_TWT_RESPONDER", isTwtResponderForUpload);
        }
    }
    /**
     * Adds SIM columns to the map and writes nothing when sim is null. All values here are
     * Integers or Strings copied through, with no 1/0 conversion.
     */
    public static void putSimInfo(SimInfo sim, HashMap map) {
        final Integer simCarrierId = (sim != null ? sim.carrierId : null);
        if (simCarrierId != null) {
            map.put("SIM_CARRIER_ID", simCarrierId);
        }

        final String simCarrierName = (sim != null ? sim.carrierName : null);
        if (simCarrierName != null) {
            map.put("SIM_CARRIER_NAME", simCarrierName);
        }

        final Integer simSpecificCarrierId = (sim != null ? sim.specificCarrierId : null);
        if (simSpecificCarrierId != null) {
            map.put("SIM_SPECIFIC_CARRIER_ID", simSpecificCarrierId);
        }

        final String simSpecificCarrierName = (sim != null ? sim.specificCarrierName : null);
        if (simSpecificCarrierName != null) {
            map.put("SIM_SPECIFIC_CARRIER_NAME", simSpecificCarrierName);
        }

        final Integer simState = (sim != null ? sim.state : null);
        if (simState != null) {
            map.put("SIM_STATE", simState);
        }

        final String simGroupIdLevel1 = (sim != null ? sim.groupIdLevel1 : null);
        if (simGroupIdLevel1 != null) {
            map.put("SIM_GROUP_ID_LEVEL1", simGroupIdLevel1);
        }

        // The access point name is stored as ACCESS_POINT_NAME, without the SIM_ prefix the other
        // keys in this method use.
        final String simAccessPointName = (sim != null ? sim.accessPointName : null);
        if (simAccessPointName != null) {
            map.put("ACCESS_POINT_NAME", simAccessPointName);
        }
    }

    /**
     * Adds WCDMA cell columns, with identity under WCDMA_ and signal readings under CS_WCDMA_. A
     * null cell adds nothing.
     */
    public static void putWcdmaCellInfo(WcdmaCellInfo wcdmaCell, HashMap map) {
        final Integer wcdmaCid = (wcdmaCell != null ? wcdmaCell.cid : null);
        if (wcdmaCid != null) {
            map.put("WCDMA_CID", wcdmaCid);
        }

        final Integer wcdmaLac = (wcdmaCell != null ? wcdmaCell.lac : null);
        if (wcdmaLac != null) {
            map.put("WCDMA_LAC", wcdmaLac);
        }

        final Integer wcdmaMcc = (wcdmaCell != null ? wcdmaCell.mcc : null);
        if (wcdmaMcc != null) {
            map.put("WCDMA_MCC", wcdmaMcc);
        }

        final Integer wcdmaMnc = (wcdmaCell != null ? wcdmaCell.mnc : null);
        if (wcdmaMnc != null) {
            map.put("WCDMA_MNC", wcdmaMnc);
        }

        final Integer wcdmaPsc = (wcdmaCell != null ? wcdmaCell.psc : null);
        if (wcdmaPsc != null) {
            map.put("WCDMA_PSC", wcdmaPsc);
        }

        final Integer wcdmaUarfcn = (wcdmaCell != null ? wcdmaCell.uarfcn : null);
        if (wcdmaUarfcn != null) {
            map.put("WCDMA_UARFCN", wcdmaUarfcn);
        }

        // The signal readings (asu, dbm, level) follow the same CS_ naming as the GSM and LTE cell
        // blocks in apply.
        final Integer csWcdmaAsu = (wcdmaCell != null ? wcdmaCell.asu : null);
        if (csWcdmaAsu != null) {
            map.put("CS_WCDMA_ASU", csWcdmaAsu);
        }

        final Integer csWcdmaDbm = (wcdmaCell != null ? wcdmaCell.dbm : null);
        if (csWcdmaDbm != null) {
            map.put("CS_WCDMA_DBM", csWcdmaDbm);
        }

        final Integer csWcdmaLevel = (wcdmaCell != null ? wcdmaCell.level : null);
        if (csWcdmaLevel != null) {
            map.put("CS_WCDMA_LEVEL", csWcdmaLevel);
        }
    }

    /**
     * Adds the last public IP columns. A null section adds nothing, and each of the three values
     * is checked on its own.
     */
    public static void putPublicIpInfo(PublicIpInfo publicIpInfo, HashMap map) {
        final String publicIp = (publicIpInfo != null ? publicIpInfo.publicIp : null);
        if (publicIp != null) {
            map.put("LAST_PUBLIC_IP", publicIp);
        }

        // The timestamp is a Long and can be written even when the IP string itself is missing.
        final Long publicIpTimestamp = (publicIpInfo != null ? publicIpInfo.timestamp : null);
        if (publicIpTimestamp != null) {
            map.put("LAST_PUBLIC_IP_TIMESTAMP", publicIpTimestamp);
        }

        // publicIps is a separate String field and goes to LAST_PUBLIC_IPS, next to the single
        // LAST_PUBLIC_IP.
        final String publicIps = (publicIpInfo != null ? publicIpInfo.publicIps : null);
        if (publicIps != null) {
            map.put("LAST_PUBLIC_IPS", publicIps);
        }
    }

    /**
     * Adds CDMA cell columns: base-station and network ids, the cell position, and CDMA and EVDO
     * signal readings. A null cell adds nothing.
     */
    public static void putCdmaCellInfo(CdmaCellInfo cdmaCell, HashMap map) {
        final Integer cdmaBsid = (cdmaCell != null ? cdmaCell.bsid : null);
        if (cdmaBsid != null) {
            map.put("CDMA_BSID", cdmaBsid);
        }

        final Integer cdmaSysId = (cdmaCell != null ? cdmaCell.sysId : null);
        if (cdmaSysId != null) {
            map.put("CDMA_SYS_ID", cdmaSysId);
        }

        final Integer cdmaNetId = (cdmaCell != null ? cdmaCell.netId : null);
        if (cdmaNetId != null) {
            map.put("CDMA_NET_ID", cdmaNetId);
        }

        // The CDMA latitude and longitude are Integers stored as they are, unlike the Double
        // LATITUDE and LONGITUDE columns from the location section.
        final Integer cdmaLat = (cdmaCell != null ? cdmaCell.lat : null);
        if (cdmaLat != null) {
            map.put("CDMA_LAT", cdmaLat);
        }

        final Integer cdmaLng = (cdmaCell != null ? cdmaCell.lng : null);
        if (cdmaLng != null) {
            map.put("CDMA_LNG", cdmaLng);
        }

        final Integer csCdmaAsu = (cdmaCell != null ? cdmaCell.asu : null);
        if (csCdmaAsu != null) {
            map.put("CS_CDMA_ASU", csCdmaAsu);
        }

        final Integer csCdmaDbm = (cdmaCell != null ? cdmaCell.dbm : null);
        if (csCdmaDbm != null) {
            map.put("CS_CDMA_DBM", csCdmaDbm);
        }

        final Integer csCdmaEcio = (cdmaCell != null ? cdmaCell.ecio : null);
        if (csCdmaEcio != null) {
            map.put("CS_CDMA_ECIO", csCdmaEcio);
        }

        final Integer csCdmaLevel = (cdmaCell != null ? cdmaCell.level : null);
        if (csCdmaLevel != null) {
            map.put("CS_CDMA_LEVEL", csCdmaLevel);
        }

        // The EVDO readings get their own CS_EVDO_ keys within this CDMA helper.
        final Integer csEvdoDbm = (cdmaCell != null ? cdmaCell.evdoDbm : null);
        if (csEvdoDbm != null) {
            map.put("CS_EVDO_DBM", csEvdoDbm);
        }

        final Integer csEvdoEcio = (cdmaCell != null ? cdmaCell.evdoEcio : null);
        if (csEvdoEcio != null) {
            map.put("CS_EVDO_ECIO", csEvdoEcio);
        }

        final Integer csEvdoLevel = (cdmaCell != null ? cdmaCell.evdoLevel : null);
        if (csEvdoLevel != null) {
            map.put("CS_EVDO_LEVEL", csEvdoLevel);
        }

        final Integer csEvdoSnr = (cdmaCell != null ? cdmaCell.evdoSnr : null);
        if (csEvdoSnr != null) {
            map.put("CS_EVDO_SNR", csEvdoSnr);
        }
    }

    /**
     * Adds signal-strength columns from the signal section. These keys have no CS_ prefix, so
     * CDMA_DBM here and CS_CDMA_DBM from putCdmaCellInfo are two separate keys fed by two
     * sections.
     */
    public static void putSignalInfo(SignalInfo signal, HashMap map) {
        final Integer gsmSignalStrength = (signal != null ? signal.gsmSignalStrength : null);
        if (gsmSignalStrength != null) {
            map.put("GSM_SIGNAL_STRENGTH", gsmSignalStrength);
        }

        final Integer gsmBitErrorRate = (signal != null ? signal.gsmBitErrorRate : null);
        if (gsmBitErrorRate != null) {
            map.put("GSM_BIT_ERROR_RATE", gsmBitErrorRate);
        }

        final Integer cdmaDbm = (signal != null ? signal.cdmaDbm : null);
        if (cdmaDbm != null) {
            map.put("CDMA_DBM", cdmaDbm);
        }

        final Integer cdmaEcio = (signal != null ? signal.cdmaEcio : null);
        if (cdmaEcio != null) {
            map.put("CDMA_ECIO", cdmaEcio);
        }

        final Integer evdoDbm = (signal != null ? signal.evdoDbm : null);
        if (evdoDbm != null) {
            map.put("EVDO_DBM", evdoDbm);
        }

        final Integer evdoEcio = (signal != null ? signal.evdoEcio : null);
        if (evdoEcio != null) {
            map.put("EVDO_ECIO", evdoEcio);
        }

        final Integer evdoSnr = (signal != null ? signal.evdoSnr : null);
        if (evdoSnr != null) {
            map.put("EVDO_SNR", evdoSnr);
        }

        // The signal summary String and its Long time are written independently.
        final String signalStrengthString = (signal != null ? signal.signalStrengthString : null);
        if (signalStrengthString != null) {
            map.put("SIGNAL_STRENGTH_STRING", signalStrengthString);
        }

        final Long signalStrengthTime = (signal != null ? signal.signalStrengthTime : null);
        if (signalStrengthTime != null) {
            map.put("SIGNAL_STRENGTH_TIME", signalStrengthTime);
        }
    }

    /**
     * Adds display network type columns. The type and the override type are separate Integers, and
     * the update time is a Long.
     */
    public static void putDisplayInfo(DisplayInfo display, HashMap map) {
        final Integer displayNetworkType = (display != null ? display.networkType : null);
        if (displayNetworkType != null) {
            map.put("DISPLAY_NETWORK_TYPE_INT", displayNetworkType);
        }

        // The override network type goes to DISPLAY_OVERRIDE_NETWORK_TYPE_INT and is written even
        // when the plain display type is missing.
        final Integer displayOvrNetworkTypeInt = (display != null ? display.overrideNetworkType : null);
        if (displayOvrNetworkTypeInt != null) {
            map.put("DISPLAY_OVERRIDE_NETWORK_TYPE_INT", displayOvrNetworkTypeInt);
        }

        final Long displayNetworkTypeUpdateTime = (display != null ? display.networkTypeUpdateTime : null);
        if (displayNetworkTypeUpdateTime != null) {
            map.put("DISPLAY_NETWORK_TYPE_UPDATE_TIME", displayNetworkTypeUpdateTime);
        }
    }

    /**
     * Adds 25 traffic counters under DT_ keys: DELTA_ values plus an interval, and TOT_ values,
     * split by Wi-Fi or cellular and by transmit or receive. All are Long and written as they are,
     * with nothing summed or differenced here.
     */
    public static void putDataTrafficInfo(DataTrafficInfo dataTraffic, HashMap map) {
        final Long dtDeltaTxBytesWifi = (dataTraffic != null ? dataTraffic.deltaTxBytesWifi : null);
        if (dtDeltaTxBytesWifi != null) {
            map.put("DT_DELTA_TX_BYTES_WIFI", dtDeltaTxBytesWifi);
        }

        final Long dtDeltaRxBytesWifi = (dataTraffic != null ? dataTraffic.deltaRxBytesWifi : null);
        if (dtDeltaRxBytesWifi != null) {
            map.put("DT_DELTA_RX_BYTES_WIFI", dtDeltaRxBytesWifi);
        }

        final Long dtDeltaTxBytesCell = (dataTraffic != null ? dataTraffic.deltaTxBytesCell : null);
        if (dtDeltaTxBytesCell != null) {
            map.put("DT_DELTA_TX_BYTES_CELL", dtDeltaTxBytesCell);
        }

        final Long dtDeltaRxBytesCell = (dataTraffic != null ? dataTraffic.deltaRxBytesCell : null);
        if (dtDeltaRxBytesCell != null) {
            map.put("DT_DELTA_RX_BYTES_CELL", dtDeltaRxBytesCell);
        }

        // The delta interval is stored as given, and no rate is derived from it and the deltas
        // here.
        final Long dtDeltaInterval = (dataTraffic != null ? dataTraffic.deltaInterval : null);
        if (dtDeltaInterval != null) {
            map.put("DT_DELTA_INTERVAL", dtDeltaInterval);
        }

        final Long dtDeltaTxDropsWifi = (dataTraffic != null ? dataTraffic.deltaTxDropsWifi : null);
        if (dtDeltaTxDropsWifi != null) {
            map.put("DT_DELTA_TX_DROPS_WIFI", dtDeltaTxDropsWifi);
        }

        final Long dtDeltaTxPacketsWifi = (dataTraffic != null ? dataTraffic.deltaTxPacketsWifi : null);
        if (dtDeltaTxPacketsWifi != null) {
            map.put("DT_DELTA_TX_PACKETS_WIFI", dtDeltaTxPacketsWifi);
        }

        final Long dtDeltaTxDropsCell = (dataTraffic != null ? dataTraffic.deltaTxDropsCell : null);
        if (dtDeltaTxDropsCell != null) {
            map.put("DT_DELTA_TX_DROPS_CELL", dtDeltaTxDropsCell);
        }

        final Long dtDeltaTxPacketsCell = (dataTraffic != null ? dataTraffic.deltaTxPacketsCell : null);
        if (dtDeltaTxPacketsCell != null) {
            map.put("DT_DELTA_TX_PACKETS_CELL", dtDeltaTxPacketsCell);
        }

        final Long dtDeltaRxDropsWifi = (dataTraffic != null ? dataTraffic.deltaRxDropsWifi : null);
        if (dtDeltaRxDropsWifi != null) {
            map.put("DT_DELTA_RX_DROPS_WIFI", dtDeltaRxDropsWifi);
        }

        final Long dtDeltaRxPacketsWifi = (dataTraffic != null ? dataTraffic.deltaRxPacketsWifi
                : null);
        if (dtDeltaRxPacketsWifi != null) {
            map.put("DT_DELTA_RX_PACKETS_WIFI", dtDeltaRxPacketsWifi);
        }

        final Long dtDeltaRxDropsCell = (dataTraffic != null ? dataTraffic.deltaRxDropsCell : null);
        if (dtDeltaRxDropsCell != null) {
            map.put("DT_DELTA_RX_DROPS_CELL", dtDeltaRxDropsCell);
        }

        final Long dtDeltaRxPacketsCell = (dataTraffic != null ? dataTraffic.deltaRxPacketsCell
                : null);
        if (dtDeltaRxPacketsCell != null) {
            map.put("DT_DELTA_RX_PACKETS_CELL", dtDeltaRxPacketsCell);
        }

        // The TOT_ counters are copied independently of the DELTA_ ones, and the mapper does not
        // check that they agree.
        final Long dtTotTxDropsWifi = (dataTraffic != null ? dataTraffic.totTxDropsWifi : null);
        if (dtTotTxDropsWifi != null) {
            map.put("DT_TOT_TX_DROPS_WIFI", dtTotTxDropsWifi);
        }

        final Long dtTotTxPacketsWifi = (dataTraffic != null ? dataTraffic.totTxPacketsWifi : null);
        if (dtTotTxPacketsWifi != null) {
            map.put("DT_TOT_TX_PACKETS_WIFI", dtTotTxPacketsWifi);
        }

        final Long dtTotTxDropsCell = (dataTraffic != null ? dataTraffic.totTxDropsCell : null);
        if (dtTotTxDropsCell != null) {
            map.put("DT_TOT_TX_DROPS_CELL", dtTotTxDropsCell);
        }

        final Long dtTotTxPacketsCell = (dataTraffic != null ? dataTraffic.totTxPacketsCell : null);
        if (dtTotTxPacketsCell != null) {
            map.put("DT_TOT_TX_PACKETS_CELL", dtTotTxPacketsCell);
        }

        final Long dtTotRxDropsWifi = (dataTraffic != null ? dataTraffic.totRxDropsWifi : null);
        if (dtTotRxDropsWifi != null) {
            map.put("DT_TOT_RX_DROPS_WIFI", dtTotRxDropsWifi);
        }

        final Long dtTotRxPacketsWifi = (dataTraffic != null ? dataTraffic.totRxPacketsWifi : null);
        if (dtTotRxPacketsWifi != null) {
            map.put("DT_TOT_RX_PACKETS_WIFI", dtTotRxPacketsWifi);
        }

        final Long dtTotRxDropsCell = (dataTraffic != null ? dataTraffic.totRxDropsCell : null);
        if (dtTotRxDropsCell != null) {
            map.put("DT_TOT_RX_DROPS_CELL", dtTotRxDropsCell);
        }

        final Long dtTotRxPacketsCell = (dataTraffic != null ? dataTraffic.totRxPacketsCell : null);
        if (dtTotRxPacketsCell != null) {
            map.put("DT_TOT_RX_PACKETS_CELL", dtTotRxPacketsCell);
        }

        // The total byte counters come last. Their position in the method does not matter, since
        // the map keeps no order.
        final Long dtTotRxBytesCell = (dataTraffic != null ? dataTraffic.totRxBytesCell : null);
        if (dtTotRxBytesCell != null) {
            map.put("DT_TOT_RX_BYTES_CELL", dtTotRxBytesCell);
        }

        final Long dtTotRxBytesWifi = (dataTraffic != null ? dataTraffic.totRxBytesWifi : null);
        if (dtTotRxBytesWifi != null) {
            map.put("DT_TOT_RX_BYTES_WIFI", dtTotRxBytesWifi);
        }

        final Long dtTotTxBytesCell = (dataTraffic != null ? dataTraffic.totTxBytesCell : null);
        if (dtTotTxBytesCell != null) {
            map.put("DT_TOT_TX_BYTES_CELL", dtTotTxBytesCell);
        }

        final Long dtTotTxBytesWifi = (dataTraffic != null ? dataTraffic.totTxBytesWifi : null);
        if (dtTotTxBytesWifi != null) {
            map.put("DT_TOT_TX_BYTES_WIFI", dtTotTxBytesWifi);
        }
    }

    /**
     * Adds storage and RAM columns, free and used, as Long values. A null section adds nothing,
     * and no total or ratio is computed.
     */
    public static void putDeviceStorageInfo(DeviceStorageInfo storage, HashMap map) {
        Long bytesFree = (storage != null ? storage.storageFreeBytes : null);
        if (bytesFree != null) {
            map.put("DEVICE_STORAGE_FREE_BYTES", bytesFree);
        }

        Long bytesUsed = (storage != null ? storage.storageUsedBytes : null);
        if (bytesUsed != null) {
            map.put("DEVICE_STORAGE_USED_BYTES", bytesUsed);
        }

        Long ramBytesFree = (storage != null ? storage.ramFreeBytes : null);
        if (ramBytesFree != null) {
            map.put("DEVICE_RAM_FREE_BYTES", ramBytesFree);
        }

        Long ramBytesUsed = (storage != null ? storage.ramUsedBytes : null);
        if (ramBytesUsed != null) {
            map.put("DEVICE_RAM_USED_BYTES", ramBytesUsed);
        }
    }

    /**
     * Adds connection columns: the id, the start time, and the transmit and receive byte deltas,
     * each overall and split into Wi-Fi and cellular. A null connection adds nothing.
     */
    public static void putConnectionInfo(ConnectionInfo2 connection, HashMap map) {
        final String connId = (connection != null ? connection.id : null);
        if (connId != null) {
            map.put("CONNECTION_ID", connId);
        }

        // The start time is a Long and can be written even when the connection id is missing.
        final Long connStartTime = connection != null ? connection.startTime : null;
        if (connStartTime != null) {
            map.put("CONNECTION_START_TIME", connStartTime);
        }

        // The overall delta and its Wi-Fi and cellular parts are copied separately, and the mapper
        // does not check that the parts add up to the total.
        final Long deltaBytesTxConn = (connection != null ? connection.deltaBytesTx : null);
        if (deltaBytesTxConn != null) {
            map.put("CONNECTION_DELTA_BYTES_TX", deltaBytesTxConn);
        }

        final Long deltaBytesTxConnWifi = (connection != null ? connection.deltaBytesTxWifi : null);
        if (deltaBytesTxConnWifi != null) {
            map.put("CONNECTION_DELTA_BYTES_TX_WIFI", deltaBytesTxConnWifi);
        }

        final Long deltaBytesTxConnCell = (connection != null ? connection.deltaBytesTxCell : null);
        if (deltaBytesTxConnCell != null) {
            map.put("CONNECTION_DELTA_BYTES_TX_CELL", deltaBytesTxConnCell);
        }

        final Long deltaBytesRxConn = (connection != null ? connection.deltaBytesRx : null);
        if (deltaBytesRxConn != null) {
            map.put("CONNECTION_DELTA_BYTES_RX", deltaBytesRxConn);
        }

        final Long deltaBytesRxConnWifi = (connection != null ? connection.deltaBytesRxWifi : null);
        if (deltaBytesRxConnWifi != null) {
            map.put("CONNECTION_DELTA_BYTES_RX_WIFI", deltaBytesRxConnWifi);
        }

        final Long deltaBytesRxConnCell = (connection != null ? connection.deltaBytesRxCell : null);
        if (deltaBytesRxConnCell != null) {
            map.put("CONNECTION_DELTA_BYTES_RX_CELL", deltaBytesRxConnCell);
        }
    }

    /**
     * Adds network capability columns under NC_ keys. Almost all are Boolean flags converted to
     * 1/0. The two bandwidths are Integers and the capabilities summary is a String. A null
     * section adds nothing.
     */
    public static void putNetworkCapabilityInfo(NetworkCapabilityInfo networkCapability, HashMap map ) {
        // Each flag is read and converted independently, so a capability section with only some
        // flags set yields only those keys.
        Boolean nCaCaptivePortal = networkCapability != null ? networkCapability.captivePortal : null;
        Integer nCaCaptivePortalForUpload = nCaCaptivePortal != null ? (nCaCaptivePortal ? 1 : 0) : null;
        if (nCaCaptivePortalForUpload != null) {
            map.put("NC_IS_CAPTIVE_PORTAL", nCaCaptivePortalForUpload);
        }

        Boolean nCaCbsAvailable = networkCapability != null ? networkCapability.cbsAvailable : null;
        Integer nCaCbsAvailableForUpload = nCaCbsAvailable != null ? (nCaCbsAvailable ? 1 : 0) : null;
        if (nCaCbsAvailableForUpload != null) {
            map.put("NC_IS_CBS_AVAILABLE", nCaCbsAvailableForUpload);
        }

        Boolean nCaDunAvailable = networkCapability != null ? networkCapability.dunAvailable : null;
        Integer nCaDunAvailableForUpload = nCaDunAvailable != null ? (nCaDunAvailable ? 1 : 0) : null;
        if (nCaDunAvailableForUpload != null) {
            map.put("NC_IS_DUN_AVAILABLE", nCaDunAvailableForUpload);
        }

        Boolean nCaEimsAvailable = networkCapability != null ? networkCapability.eimsAvailable : null;
        Integer nCaEimsAvailableForUpload = nCaEimsAvailable != null ? (nCaEimsAvailable ? 1 : 0) : null;
        if (nCaEimsAvailableForUpload != null) {
            map.put("NC_IS_EIMS_AVAILABLE", nCaEimsAvailableForUpload);
        }

        Boolean nCaForegroundApps = networkCapability != null ? networkCapability.foregroundApps : null;
        Integer nCaForegroundAppsForUpload = nCaForegroundApps != null ? (nCaForegroundApps ? 1 : 0) : null;
        if (nCaForegroundAppsForUpload != null) {
            map.put("NC_IS_FOREGROUND_APPS", nCaForegroundAppsForUpload);
        }

        Boolean nCaFotaAvailable = networkCapability != null ? networkCapability.fotaAvailable : null;
        Integer nCaFotaAvailableForUpload = nCaFotaAvailable != null ? (nCaFotaAvailable ? 1 : 0) : null;
        if (nCaFotaAvailableForUpload != null) {
            map.put("NC_IS_FOTA_AVAILABLE", nCaFotaAvailableForUpload);
        }

        Boolean nCaIaAvailable = networkCapability != null ? networkCapability.iaAvailable : null;
        Integer nCaIaAvailableForUpload = nCaIaAvailable != null ? (nCaIaAvailable ? 1 : 0) : null;
        if (nCaIaAvailableForUpload != null) {
            map.put("NC_IS_IA_AVAILABLE", nCaIaAvailableForUpload);
        }

        Boolean nCaImsAvailable = networkCapability != null ? networkCapability.imsAvailable : null;
        Integer nCaImsAvailableForUpload = nCaImsAvailable != null ? (nCaImsAvailable ? 1 : 0) : null;
        if (nCaImsAvailableForUpload != null) {
            map.put("NC_IS_IMS_AVAILABLE", nCaImsAvailableForUpload);
        }

        Boolean nCaInternetAvailable = networkCapability != null ? networkCapability.internetAvailable : null;
        Integer nCaInternetAvailableForUpload = nCaInternetAvailable != null ? (nCaInternetAvailable ? 1 : 0) : null;
        if (nCaInternetAvailableForUpload != null) {
            map.put("NC_IS_INTERNET_AVAILABLE", nCaInternetAvailableForUpload);
        }

        Boolean nCaMmsAvailable = networkCapability != null ? networkCapability.mmsAvailable : null;
        Integer nCaMmsAvailableForUpload = nCaMmsAvailable != null ? (nCaMmsAvailable ? 1 : 0) : null;
        if (nCaMmsAvailableForUpload != null) {
            map.put("NC_IS_MMS_AVAILABLE", nCaMmsAvailableForUpload);
        }

        Boolean nCaRcsAvailable = networkCapability != null ? networkCapability.rcsAvailable : null;
        Integer nCaRcsAvailableForUpload = nCaRcsAvailable != null ? (nCaRcsAvailable ? 1 : 0) : null;
        if (nCaRcsAvailableForUpload != null) {
            map.put("NC_IS_RCS_AVAILABLE", nCaRcsAvailableForUpload);
        }

        Boolean nCaSuplAvailable = networkCapability != null ? networkCapability.suplAvailable : null;
        Integer nCaSuplAvailableForUpload = nCaSuplAvailable != null ? (nCaSuplAvailable ? 1 : 0) : null;
        if (nCaSuplAvailableForUpload != null) {
            map.put("NC_IS_SUPL_AVAILABLE", nCaSuplAvailableForUpload);
        }

        Boolean nCaWifiP2pAvailable = networkCapability != null ? networkCapability.wifiP2pAvailable : null;
        Integer nCaWifiP2pAvailableForUpload = nCaWifiP2pAvailable != null ? (nCaWifiP2pAvailable ? 1 : 0) : null;
        if (nCaWifiP2pAvailableForUpload != null) {
            map.put("NC_IS_WIFI_P2P_AVAILABLE", nCaWifiP2pAvailableForUpload);
        }

        Boolean nCaXcapAvailable = networkCapability != null ? networkCapability.xcapAvailable : null;
        Integer nCaXcapAvailableForUpload = nCaXcapAvailable != null ? (nCaXcapAvailable ? 1 : 0) : null;
        if (nCaXcapAvailableForUpload != null) {
            map.put("NC_IS_XCAP_AVAILABLE", nCaXcapAvailableForUpload);
        }

        // The NOT_ flags keep their negative sense. NC_IS_NOT_METERED = 1 means the source flag
        // notMetered was true, and the mapper does not invert it.
        Boolean nCaNotCongested = networkCapability != null ? networkCapability.notCongested : null;
        Integer nCaNotCongestedForUpload = nCaNotCongested != null ? (nCaNotCongested ? 1 : 0) : null;
        if (nCaNotCongestedForUpload != null) {
            map.put("NC_IS_NOT_CONGESTED", nCaNotCongestedForUpload);
        }

        Boolean nCaNotMetered = networkCapability != null ? networkCapability.notMetered : null;
        Integer nCaNotMeteredForUpload = nCaNotMetered != null ? (nCaNotMetered ? 1 : 0) : null;
        if (nCaNotMeteredForUpload != null) {
            map.put("NC_IS_NOT_METERED", nCaNotMeteredForUpload);
        }

        Boolean nCaNotRestricted = networkCapability != null ? networkCapability.notRestricted : null;
        Integer nCaNotRestrictedForUpload = nCaNotRestricted != null ? (nCaNotRestricted ? 1 : 0) : null;
        if (nCaNotRestrictedForUpload != null) {
            map.put("NC_IS_NOT_RESTRICTED", nCaNotRestrictedForUpload);
        }

        Boolean nCaNotRoaming = networkCapability != null ? networkCapability.notRoaming : null;
        Integer nCaNotRoamingForUpload = nCaNotRoaming != null ? (nCaNotRoaming ? 1 : 0) : null;
        if (nCaNotRoamingForUpload != null) {
            map.put("NC_IS_NOT_ROAMING", nCaNotRoamingForUpload);
        }

        Boolean nCaNotSuspended = networkCapability != null ? networkCapability.notSuspended : null;
        Integer nCaNotSuspendedForUpload = nCaNotSuspended != null ? (nCaNotSuspended ? 1 : 0) : null;
        if (nCaNotSuspendedForUpload != null) {
            map.put("NC_IS_NOT_SUSPENDED", nCaNotSuspendedForUpload);
        }

        Boolean nCaNotVpn = networkCapability != null ? networkCapability.notVpn : null;
        Integer nCaNotVpnForUpload = nCaNotVpn != null ? (nCaNotVpn ? 1 : 0) : null;
        if (nCaNotVpnForUpload != null) {
            map.put("NC_IS_NOT_VPN", nCaNotVpnForUpload);
        }

        Boolean nCaTrusted = networkCapability != null ? networkCapability.trusted : null;
        Integer nCaTrustedForUpload = nCaTrusted != null ? (nCaTrusted ? 1 : 0) : null;
        if (nCaTrustedForUpload != null) {
            map.put("NC_IS_TRUSTED", nCaTrustedForUpload);
        }

        Boolean nCaValidated = networkCapability != null ? networkCapability.validated : null;
        Integer nCaValidatedForUpload = nCaValidated != null ? (nCaValidated ? 1 : 0) : null;
        if (nCaValidatedForUpload != null) {
            map.put("NC_IS_VALIDATED", nCaValidatedForUpload);
        }

        // The transport flags are separate columns, and more than one of them may be 1 in the same
        // map.
        Boolean nCaTransportBluetooth = networkCapability != null ? networkCapability.transportBluetooth : null;
        Integer nCaTransportBluetoothForUpload = nCaTransportBluetooth != null ? (nCaTransportBluetooth ? 1 : 0) : null;
        if (nCaTransportBluetoothForUpload != null) {
            map.put("NC_IS_TRANSPORT_BLUETOOTH", nCaTransportBluetoothForUpload);
        }

        Boolean nCaTransportCellular = networkCapability != null ? networkCapability.transportCellular : null;
        Integer nCaTransportCellularForUpload = nCaTransportCellular != null ? (nCaTransportCellular ? 1 : 0) : null;
        if (nCaTransportCellularForUpload != null) {
            map.put("NC_IS_TRANSPORT_CELLULAR", nCaTransportCellularForUpload);
        }

        Boolean nCaTransportEthernet = networkCapability != null ? networkCapability.transportEthernet : null;
        Integer nCaTransportEthernetForUpload = nCaTransportEthernet != null ? (nCaTransportEthernet ? 1 : 0) : null;
        if (nCaTransportEthernetForUpload != null) {
            map.put("NC_IS_TRANSPORT_ETHERNET", nCaTransportEthernetForUpload);
        }

        Boolean nCaTransportLowpan = networkCapability != null ? networkCapability.transportLowpan : null;
        Integer nCaTransportLowpanForUpload = nCaTransportLowpan != null ? (nCaTransportLowpan ? 1 : 0) : null;
        if (nCaTransportLowpanForUpload != null) {
            map.put("NC_IS_TRANSPORT_LOWPAN", nCaTransportLowpanForUpload);
        }

        Boolean nCaTransportVpn = networkCapability != null ? networkCapability.transportVpn : null;
        Integer nCaTransportVpnForUpload = nCaTransportVpn != null ? (nCaTransportVpn ? 1 : 0) : null;
        if (nCaTransportVpnForUpload != null) {
            map.put("NC_IS_TRANSPORT_VPN", nCaTransportVpnForUpload);
        }

        Boolean nCaTransportWifi = networkCapability != null ? networkCapability.transportWifi : null;
        Integer nCaTransportWifiForUpload = nCaTransportWifi != null ? (nCaTransportWifi ? 1 : 0) : null;
        if (nCaTransportWifiForUpload != null) {
            map.put("NC_IS_TRANSPORT_WIFI", nCaTransportWifiForUpload);
        }

        Boolean nCaTransportWifiAware = networkCapability != null ? networkCapability.transportWifiAware : null;
        Integer nCaTransportWifiAwareForUpload = nCaTransportWifiAware != null ? (nCaTransportWifiAware ? 1 : 0) : null;
        if (nCaTransportWifiAwareForUpload != null) {
            map.put("NC_IS_TRANSPORT_WIFI_AWARE", nCaTransportWifiAwareForUpload);
        }

        // The upstream and downstream bandwidths are Integers in the units the field names give,
        // and no conversion is done here.
        Integer upstreamBandwidthKbps = networkCapability != null ? networkCapability.upstreamBandwidthKbps : null;
        if (upstreamBandwidthKbps != null) {
            map.put("NC_UPSTREAM_BANDWIDTH_KBPS", upstreamBandwidthKbps);
        }

        Integer downstreamBandwidthKbps = networkCapability != null ? networkCapability.downstreamBandwidthKbps : null;
        if (downstreamBandwidthKbps != null) {
            map.put("NC_DOWNSTREAM_BANDWIDTH_KBPS", downstreamBandwidthKbps);
        }

        Boolean networkEnterprise = networkCapability != null ? networkCapability.networkEnterprise : null;
        Integer networkEnterpriseForUpload = networkEnterprise != null ? (networkEnterprise ? 1 : 0) : null;
        if (networkEnterpriseForUpload != null) {
            map.put("NC_IS_NETWORK_ENTERPRISE", networkEnterpriseForUpload);
        }

        Boolean connectedToHeadUnit = networkCapability != null ? networkCapability.connectedToHeadUnit : null;
        Integer connectedToHeadUnitForUpload = connectedToHeadUnit != null ? (connectedToHeadUnit ? 1 : 0) : null;
        if (connectedToHeadUnitForUpload != null) {
            map.put("NC_IS_CONNECTED_TO_HEAD_UNIT", connectedToHeadUnitForUpload);
        }

        // The capabilities summary is a String copied whole to NC_CAPABILITIES, next to the
        // individual flags.
        String capabilities = networkCapability != null ? networkCapability.capabilities : null;
        if (capabilities != null) {
            map.put("NC_CAPABILITIES", capabilities);
        }

        Boolean localNetwork = networkCapability != null ? networkCapability.localNetwork : null;
        Integer localNetworkForUpload = localNetwork != null ? (localNetwork ? 1 : 0) : null;
        if (localNetworkForUpload != null) {
            map.put("NC_IS_LOCAL_NETWORK", localNetworkForUpload);
        }

        // The satellite flag becomes NC_IS_SATELLITE, set to 1 or 0.
        Boolean nCaSatellite = networkCapability != null ? networkCapability.satellite : null;
        Integer nCaSatelliteForUpload = nCaSatellite != null ? (nCaSatellite ? 1 : 0) : null;
        if (nCaSatelliteForUpload != null) {
            map.put("NC_IS_SATELLITE", nCaSatelliteForUpload);
        }
    }

    /**
     * Adds eSIM columns: the enabled flag as 1/0, the OS version String, and the default eUICC
     * card id Integer. A null section adds nothing.
     */
    public static void putEsimInfo(EsimInfo esim, HashMap map) {
        Boolean isEsimEnabled = (esim != null ? esim.esimEnabled : null);
        Integer isEsimEnabledForUpload = (isEsimEnabled != null) ? ((isEsimEnabled) ? 1 : 0) : null;
        if (isEsimEnabledForUpload != null) {
            map.put("IS_ESIM_ENABLED", isEsimEnabledForUpload);
        }

        final String esimOsVersion = (esim != null ? esim.osVersion : null);
        if (esimOsVersion != null) {
            map.put("ESIM_OS_VERSION", esimOsVersion);
        }

        // The default eUICC card id is stored under ESIM_CARD_ID_FOR_DEFAULT_EUICC, separate from
        // SB_CARD_ID, which apply writes from the subscription section.
        final Integer defaultEuiccCardId = (esim != null ? esim.defaultEuiccCardId : null);
        if (defaultEuiccCardId != null) {
            map.put("ESIM_CARD_ID_FOR_DEFAULT_EUICC", defaultEuiccCardId);
        }
    }
}
