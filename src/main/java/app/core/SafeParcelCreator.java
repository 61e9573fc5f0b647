package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzblc;

public final class SafeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readHeader yields the position where this object's data ends. Fields are read until the
        // parcel reaches it.
        int header = ParcelReader.readHeader(parcel);
        // Fields absent from the parcel keep these defaults.
        long longValue = 0L;
        String text = null;
        byte[] bytes = null;
        String[] firstStrings = null;
        String[] secondStrings = null;
        boolean firstFlag = false;
        int intValue = 0;
        boolean secondFlag = false;
        while (parcel.dataPosition() < header) {
            int readInt = parcel.readInt();
            // Each field starts with an int header. The char cast keeps its low 16 bits, which the
            // switch treats as the field id.
            switch ((char) readInt) {
                case 1:
                    firstFlag = ParcelReader.readBoolean(parcel, readInt);
                    continue;
                case 2:
                    text = ParcelReader.readString(parcel, readInt);
                    continue;
                case 3:
                    intValue = ParcelReader.readInt(parcel, readInt);
                    continue;
                case 4:
                    bytes = ParcelReader.createByteArray(parcel, readInt);
                    continue;
                case 5:
                    firstStrings = ParcelReader.createStringArray(parcel, readInt);
                    continue;
                case 6:
                    secondStrings = ParcelReader.createStringArray(parcel, readInt);
                    continue;
                case 7:
                    secondFlag = ParcelReader.readBoolean(parcel, readInt);
                    continue;
                // '\b' is 8, the long field.
                case '\b':
                    longValue = ParcelReader.readLong(parcel, readInt);
                    continue;
                default:
                    // Fields with unlisted ids are skipped instead of failing the read.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    continue;
            }
        }
        ParcelReader.finishHeader(parcel, header);
        // The constructor arguments are positional and do not follow field-id order.
        return new zzblc(firstFlag, text, intValue, bytes, firstStrings, secondStrings, secondFlag, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzblc[size];
    }
}
