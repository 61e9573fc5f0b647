/*
 * Rebuilds zzagb instances from a Parcel, leaving all field reading to the zzagb constructor, and
 * allocates typed arrays of them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzagb;

public final class AdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzagb(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzagb[i];
    }
}
