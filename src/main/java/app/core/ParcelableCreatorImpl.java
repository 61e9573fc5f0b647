/*
 * Parcelable creator that rebuilds zzt instances from a Parcel and creates zzt arrays of a
 * requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzt;

public final class ParcelableCreatorImpl implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new zzt(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of the requested length whose elements are all null.
        return new zzt[i];
    }
}
