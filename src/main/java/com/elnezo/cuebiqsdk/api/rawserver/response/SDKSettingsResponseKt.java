/*
 * Maps a raw settings response into an SDKSettings model. Each field the response leaves null
 * takes the matching value from SDKSettings.Companion.getDefault(). The four location request
 * values are gathered first into a CollectionReceiverParams. That object then goes to the
 * SDKSettings constructor with the buffer sizes, dwelling threshold, IPv4 settings, minimum
 * Android version and advertising-identifier flag. The id passes through unchanged, and the expiry
 * date is computed against the environment clock rather than the system clock.
 */
package com.elnezo.cuebiqsdk.api.rawserver.response;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.DateExtensionKt;
import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams;
import com.elnezo.cuebiqsdk.models.settings.SDKSettings;

import java.util.Date;

public final class SDKSettingsResponseKt {
    public static final SDKSettings fromRawToModel(final SDKSettingsResponse response, final String id, final Long serverTimeSeconds) {
        // serverTimeSeconds is added to the current environment time as a duration, so 3600 gives
        // now plus 3,600,000 ms. A null value gives a null expiry rather than a default.
        final Date expiryDate = (serverTimeSeconds != null) ? new Date(((Date)EnvironmentKt.getCurrent().getDate().invoke()).getTime() + DateExtensionKt.secondsToMillis(serverTimeSeconds)) : null;
        final Number locationRequestIntervalInSeconds = response.getLocationRequestIntervalInSeconds();
        // Number.intValue truncates any fractional server value, so 30.7 becomes 30. The default
        // is looked up only when the field is null.
        final int intValue = (locationRequestIntervalInSeconds == null) ? SDKSettings.Companion.getDefault().getCollectionReceiverParams().getLocationRequestIntervalInSeconds() : locationRequestIntervalInSeconds.intValue();
        final Number locationRequestFastestInSeconds = response.getLocationRequestFastestInSeconds();
        final int intValue2 = (locationRequestFastestInSeconds == null) ? SDKSettings.Companion.getDefault().getCollectionReceiverParams().getLocationRequestFastestInSeconds() : locationRequestFastestInSeconds.intValue();
        final Number locationRequestMaxWaitInSeconds = response.getLocationRequestMaxWaitInSeconds();
        final int intValue3 = (locationRequestMaxWaitInSeconds == null) ? SDKSettings.Companion.getDefault().getCollectionReceiverParams().getLocationRequestMaxWaitInSeconds() : locationRequestMaxWaitInSeconds.intValue();
        final Number locationRequestSmallestDisplacementInMeters = response.getLocationRequestSmallestDisplacementInMeters();
        // Smallest displacement keeps its fraction through floatValue, unlike the three interval
        // values, which are narrowed to int.
        final CollectionReceiverParams collectionReceiverParams = new CollectionReceiverParams(intValue, intValue2, intValue3, (locationRequestSmallestDisplacementInMeters == null) ? SDKSettings.Companion.getDefault().getCollectionReceiverParams().getLocationRequestSmallestDisplacementInMeters() : locationRequestSmallestDisplacementInMeters.floatValue());
        final Number maxBufferSize = response.getMaxBufferSize();
        final int intValue4 = (maxBufferSize == null) ? SDKSettings.Companion.getDefault().getMaxBufferSize() : maxBufferSize.intValue();
        final Number minBufferSize = response.getMinBufferSize();
        final int intValue5 = (minBufferSize == null) ? SDKSettings.Companion.getDefault().getMinBufferSize() : minBufferSize.intValue();
        final Number thresholdForDwellingInMeters = response.getThresholdForDwellingInMeters();
        final int intValue6 = (thresholdForDwellingInMeters == null) ? SDKSettings.Companion.getDefault().getThresholdForDwellingInMeters() : thresholdForDwellingInMeters.intValue();
        final Boolean shouldCallIPV4API = response.getShouldCallIPV4API();
        // Unboxing happens only after the null check, so a missing flag falls back to the default
        // instead of throwing.
        final boolean booleanValue = (shouldCallIPV4API == null) ? SDKSettings.Companion.getDefault().getShouldCallIPV4API() : shouldCallIPV4API;
        final Number dwellTimeForIPV4APIInSeconds = response.getDwellTimeForIPV4APIInSeconds();
        // Kept as long, unlike the other numeric settings, matching the type of the default
        // getter.
        final long longValue = (dwellTimeForIPV4APIInSeconds == null) ? SDKSettings.Companion.getDefault().getDwellTimeForIPV4APIInSeconds() : dwellTimeForIPV4APIInSeconds.longValue();
        final Number minAndroidVersionSupported = response.getMinAndroidVersionSupported();
        final int intValue7 = (minAndroidVersionSupported == null) ? SDKSettings.Companion.getDefault().getMinAndroidVersionSupported() : minAndroidVersionSupported.intValue();
        final Boolean shouldCollectIfAdvertisingIdentifierDisabled = response.getShouldCollectIfAdvertisingIdentifierDisabled();
        // Argument order must match the SDKSettings constructor exactly. The several adjacent int
        // values would compile even if swapped.
        return new SDKSettings(id, expiryDate, collectionReceiverParams, intValue4, intValue5, intValue6, booleanValue, longValue, intValue7, (shouldCollectIfAdvertisingIdentifierDisabled == null) ? SDKSettings.Companion.getDefault().getShouldCollectIfAdvertisingIdentifierDisabled() : shouldCollectIfAdvertisingIdentifierDisabled);
    }
}
