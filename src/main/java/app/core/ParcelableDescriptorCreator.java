/*
 * Rebuilds a zzbvi from a parcel by walking its fields up to the end offset returned by the header
 * check, keeping only the file descriptor field and checking that reading stopped exactly at that
 * end.
 */
package app.core;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbvi;

public final class ParcelableDescriptorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field 2 holds the file descriptor; any other field is skipped.
            if (((char) readInt) != 2) {
                ParcelReader.skipUnknownField(parcel, readInt);
                continue;
            }
            parcelFileDescriptor = (ParcelFileDescriptor) ParcelReader.createParcelable(parcel, readInt, ParcelFileDescriptor.CREATOR);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // If field 2 never appears, the zzbvi is built with a null descriptor.
        return new zzbvi(parcelFileDescriptor);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbvi[i];
    }
}
