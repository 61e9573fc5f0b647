/*
 * Flattens a ScanRecord into a HashMap keyed by upper-case column names. Core fields are put
 * unconditionally, nulls included, so their keys are always present. Optional fields are put only
 * when non-null, so an absent value has no key. The location block is written only when both
 * latitude and longitude are present.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;

public final class RecordToMapConverter implements MapConverter {

    public RecordToMapConverter() {
        super();

    }

    @Override
    public Object convert(Object input) {

        ScanRecord record = (ScanRecord) input;
        // A null input throws here, before any map is built.
        Intrinsics.checkNotNullParameter(record, "input");
        HashMap map = new HashMap<>();
        Objects.toString(record);

        // HashMap accepts null values, so these keys exist even when the record field is null.
        map.put("_id", record.id);
        map.put("TIME", record.time);
        map.put("NAME", record.name);
        map.put("APP_VRS_CODE", record.appVersionCode);
        map.put("DC_VRS_CODE", record.dcVersionCode);
        map.put("DB_VRS_CODE", record.dbVersionCode);
        map.put("ANDROID_VRS", record.androidVersion);
        map.put("ANDROID_SDK", record.androidSdk);
        Integer androidSdkFull = record.androidSdkFull;
        if (androidSdkFull !=null) {
            map.put("ANDROID_SDK_FULL", androidSdkFull);
        }
        map.put("CLIENT_VRS_CODE", record.clientVersionCode);
        map.put("COHORT_ID", record.cohortId);
        map.put("REPORT_CONFIG_REVISION", record.reportConfigRevision);
        map.put("REPORT_CONFIG_ID", record.reportConfigId);
        map.put("CONFIG_HASH", record.configHash);

        String connectionId = record.connectionId;
        if (connectionId !=null) {
            map.put("CONNECTION_ID", connectionId);
        }
        Long connectionStartTime = record.connectionStartTime;
        if (connectionStartTime !=null) {
            map.put("CONNECTION_START_TIME", connectionStartTime);
        }

        LocationInfo locationInfo = record.location;
        if (locationInfo !=null) {
            Double longitude = locationInfo.longitude;
            Double latitude = locationInfo.latitude;
            // Both coordinates are needed for the whole block: with only one of them, no location
            // key is written, not even altitude.
            if (latitude != null && longitude != null) {
                Double altitude = locationInfo.altitude;
                if (altitude != null) {
                    map.put("ALTITUDE", altitude);
                }

                if (latitude !=null) {
                    map.put("LATITUDE", latitude);
                }

                if (longitude != null) {
                    map.put("LONGITUDE", longitude);
                }

                Double accuracy = locationInfo.accuracy;
                if (accuracy != null) {
                    map.put("LOC_ACCURACY", accuracy);
                }

                Long age = locationInfo.age;
                if (age != null) {
                    map.put("LOC_AGE", age);
                }

                Boolean mockingEnabled = locationInfo.mockingEnabled;
                // The Boolean is stored as an integer flag: true gives 1, false gives 0 and null
                // gives no key.
                Integer mockingFlag = mockingEnabled != null ? (mockingEnabled ? 1 : 0) : null;
                if (mockingFlag != null)  {
                    map.put("LOC_MOCKING_ENABLED", mockingFlag);
                }

                Double speed = locationInfo.speed;
                if (speed != null) {
                    map.put("LOC_SPEED", speed);
                }

                Long time = locationInfo.time;
                if (time != null) {
                    map.put("LOC_TIME", time);
                }

                String provider = locationInfo.provider;
                if (provider != null) {
                    map.put("LOC_PROVIDER", provider);
                }

                Double mslAltitudeMeters = locationInfo.mslAltitudeMeters;
                if (mslAltitudeMeters != null) {
                    map.put("LOC_MSL_ALTITUDE_METERS", mslAltitudeMeters);
                }

                Float mslAltitudeAccuracyMeters = locationInfo.mslAltitudeAccuracyMeters;
                if (mslAltitudeAccuracyMeters != null) {
                    map.put("LOC_MSL_ALTITUDE_ACCURACY_METERS", mslAltitudeAccuracyMeters);
                }

                Float altitudeAccuracyMeters = locationInfo.altitudeAccuracyMeters;
                if (altitudeAccuracyMeters != null) {
                    map.put("ALTITUDE_ACCURACY_METERS", altitudeAccuracyMeters);
                }
            }
        }

        // Wi-Fi core fields are put unconditionally, null included.
        map.put("WF_BSSID", record.wifiBssid);
        map.put("WF_SSID", record.wifiSsid);
        map.put("WF_RSSI", record.wifiRssi);
        map.put("WF_FREQUENCY", record.wifiFrequency);
        map.put("WF_CAPABILITIES", record.wifiCapabilities);

        // wifiValue is reused for channel width and then for standard, and each is put only when
        // non-null.
        Integer wifiValue = record.wifiChannelWidth;
        if (wifiValue != null) {
            map.put("WF_CHANNEL_WIDTH", wifiValue);
        }

         wifiValue = record.wifiStandard;
        if (wifiValue != null) {
            map.put("WF_STANDARD", wifiValue);
        }

        String informationElements = record.wifiInformationElements;
        if (informationElements != null) {
            map.put("WF_INFORMATION_ELEMENTS", informationElements);
        }

        return map;
    }
}
