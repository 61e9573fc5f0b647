/*
 * Rebuilds a zzai object from a Parcel written as a sequence of tagged fields. createFromParcel
 * reads the header to learn where the object ends. It then reads one field header at a time and
 * dispatches on its id, skipping unknown ids and calling ensureAtEnd afterwards. newArray supplies
 * zzai arrays of the requested length.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzqb;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String field2 = null;
        String field3 = null;
        zzqb field4 = null;
        String field7 = null;
        zzbh field8 = null;
        zzbh field10 = null;
        zzbh field12 = null;
        // Fields that are absent from the parcel keep these defaults of null, 0 or false.
        long field5 = 0;
        long field9 = 0;
        long field11 = 0;
        boolean field6 = false;
        while (parcel.dataPosition() < end) {
            int i = parcel.readInt();
            // The cast keeps only the low 16 bits of the header as the field id, e.g. a header of
            // 0x00080005 dispatches as id 5; each reader still receives the full header i.
            switch ((char) i) {
                case 2:
                    field2 = ParcelReader.readString(parcel, i);
                    break;
                case 3:
                    field3 = ParcelReader.readString(parcel, i);
                    break;
                case 4:
                    field4 = ParcelReader.readParcelable(parcel, i, zzqb.CREATOR);
                    break;
                case 5:
                    field5 = ParcelReader.readLong(parcel, i);
                    break;
                case 6:
                    field6 = ParcelReader.readBoolean(parcel, i);
                    break;
                case 7:
                    field7 = ParcelReader.readString(parcel, i);
                    break;
                case 8:
                    field8 = ParcelReader.readParcelable(parcel, i, zzbh.CREATOR);
                    break;
                case 9:
                    field9 = ParcelReader.readLong(parcel, i);
                    break;
                case 10:
                    field10 = ParcelReader.readParcelable(parcel, i, zzbh.CREATOR);
                    break;
                case 11:
                    field11 = ParcelReader.readLong(parcel, i);
                    break;
                case 12:
                    field12 = ParcelReader.readParcelable(parcel, i, zzbh.CREATOR);
                    break;
                default:
                    // Unrecognised ids are skipped rather than rejected, so a parcel with extra
                    // fields still loads.
                    ParcelReader.skipField(parcel, i);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Ids 2 to 12 map to the constructor's arguments in id order.
        return new zzai(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzai[i];
    }
}
