/*
 * Rebuilds a LocationSettingsRequest from a Parcel. It reads an object header that gives the end
 * of the object's data, then reads tagged fields until that position is reached. It finishes by
 * validating the header and constructing the request from the values it collected.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new LocationSettingsRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int headerStartPosition = ParcelReader.readObjectHeader(source);
        // A field missing from the parcel keeps its default: a null request list and false flags.
        ArrayList<LocationRequest> requests = null;
        boolean alwaysShow = false;
        boolean needBleScan = false;

        // The value from readObjectHeader acts as the end position of this object's fields.
        while (source.dataPosition() < headerStartPosition) {
            int field = source.readInt();
            // Casting to char keeps the low 16 bits of the header int, and those bits are matched
            // as the field id.
            switch ((char) field) {
                case 1:
                    requests = ParcelReader.readTypedList(source, field, LocationRequest.CREATOR);
                    break;
                case 2:
                    alwaysShow = ParcelReader.readBoolean(source, field);
                    break;
                case 3:
                    needBleScan = ParcelReader.readBoolean(source, field);
                    break;
                default:
                    // Unknown field ids are skipped rather than failing the read.
                    ParcelReader.skipUnknownField(source, field);
                    break;
            }
        }
        ParcelReader.finishObjectHeader(source, headerStartPosition);
        return new LocationSettingsRequest(requests, alwaysShow,needBleScan);
    }
}
