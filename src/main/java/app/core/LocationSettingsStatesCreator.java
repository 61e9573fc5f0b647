/*
 * Rebuilds LocationSettingsStates from a Parcel in the safe-parcel layout: a header gives the
 * object's end, and tagged fields are read until that position. Fields 1 to 6 each hold a boolean,
 * passed to the constructor in that order; any other id is skipped.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsStatesCreator implements Parcelable.Creator<LocationSettingsStates> {
    @Override
    public final LocationSettingsStates createFromParcel(Parcel parcel) {
        // Position just past this object's data; the loop must not read beyond it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A flag whose field is absent from the parcel stays false.
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        boolean fifthFlag = false;
        boolean sixthFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    // If an id appears twice, the later value wins.
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    fourthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    fifthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    sixthFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping by the header lets the loop continue past field ids this reader
                    // does not know.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at the object's end; otherwise the data is rejected as
        // malformed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsStates(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag);
    }

    @Override
    public final LocationSettingsStates[] newArray(int i) {
        return new LocationSettingsStates[i];
    }
}
