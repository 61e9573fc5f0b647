/*
 * Parcelable.Creator that validates the object header and then loops over fields until the
 * header's end position. It keeps ints from fields 1, 2 and 5, keeps strings from fields 3 and 4,
 * and skips any other id. Fields absent from the parcel keep their defaults, 0 or null. A repeated
 * id keeps the last value read.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzfoz;

public final class ParcelableResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String text3 = null;
        String text4 = null;
        int value1 = 0;
        int value2 = 0;
        int value5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header as the id; for example, a
            // header of 0x00040002 gives id 2.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                value5 = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            text4 = ParcelReader.createString(parcel, header);
                        }
                    } else {
                        text3 = ParcelReader.createString(parcel, header);
                    }
                } else {
                    value2 = ParcelReader.readInt(parcel, header);
                }
            } else {
                value1 = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is field 1, field 2, field 5, then the strings from fields 3 and 4.
        return new zzfoz(value1, value2, value5, text3, text4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzfoz[i];
    }
}
