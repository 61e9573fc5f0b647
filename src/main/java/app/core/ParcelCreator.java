/*
 * Parcelable creator for zzu: createFromParcel passes the parcel to the zzu constructor, and
 * newArray allocates a zzu array of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzu;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzu(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzu[i];
    }
}
