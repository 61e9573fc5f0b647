package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzagk;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // All field reading happens inside the zzagk parcel constructor.
        return new zzagk(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzagk[size];
    }
}
