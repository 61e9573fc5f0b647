/*
 * Rebuilds a zzbav object from a Parcel in the tagged-field layout that ParcelReader reads.
 * beginHeader gives the position where this object's data stops, and each field starts with an int
 * header whose low 16 bits carry the field id. createFromParcel reads fields in whatever order
 * they appear, keeps each value in a local, and hands unknown ids to skipUnknown. It then calls
 * finishHeader and passes all ten values to the zzbav constructor, while newArray gives Parcelable
 * its typed array.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbav;

public final class AdsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned position bounds the loop below, so reading stops at the end of this object
        // even if more data follows in the parcel.
        int end = ParcelReader.beginHeader(parcel);
        // Fields missing from the parcel keep these defaults: null strings and bundle, zero
        // numbers and false.
        long bytePosition = 0L;
        long field9 = 0;
        String screenClass = null;
        String field2 = null;
        String field4 = null;
        String appId = null;
        String field6 = null;
        Bundle extras = null;
        boolean canRepost = false;
        int field11 = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id; for
            // example, a header of 0x00080005 selects id 5 and fills appId.
            switch(((char)header)) {
                case 2: {
                    field2 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 3: {
                    bytePosition = ParcelReader.readLong(parcel, header);
                    break;
                }
                case 4: {
                    field4 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 5: {
                    appId = ParcelReader.readString(parcel, header);
                    break;
                }
                case 6: {
                    field6 = ParcelReader.readString(parcel, header);
                    break;
                }
                case 7: {
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                }
                case 8: {
                    canRepost = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9: {
                    field9 = ParcelReader.readLong(parcel, header);
                    break;
                }
                case 10: {
                    screenClass = ParcelReader.readString(parcel, header);
                    break;
                }
                case 11: {
                    field11 = ParcelReader.readInt(parcel, header);
                    break;
                }
                // Ids outside 2 to 11 go to skipUnknown with their header, and the loop then moves
                // on to the next field.
                default: {
                    ParcelReader.skipUnknown(parcel, header);
                    break;
                }
            }
        }

        ParcelReader.finishHeader(parcel, end);
        // The argument order differs from the id order: id 3 comes second, id 9 follows canRepost,
        // and ids 10 and 11 come last.
        return new zzbav(field2, bytePosition, field4, appId, field6, extras, canRepost, field9, screenClass, field11);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbav[size];
    }
}
